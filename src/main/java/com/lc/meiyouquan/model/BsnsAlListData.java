/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.lc.meiyouquan.model;

public class BsnsAlListData{

}
