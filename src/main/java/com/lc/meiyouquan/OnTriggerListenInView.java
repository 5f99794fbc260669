/*
 * Callback passing a selected position, with text and object payloads.
 */
package com.lc.meiyouquan;

public interface OnTriggerListenInView {
       void getPositon(int pos,String txt,Object obj);
}
