/*
 * Plain holder of three public string fields, with no behavior or defaults.
 */
package com.lc.meiyouquan.model;

public class RoseData {

    public String endTime;
    public String amount;
    public String rose_str;


}
