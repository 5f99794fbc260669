/*
 * Plain holder of public fields: a type string, integer counts and one float amount.
 */
package com.lc.meiyouquan.model;

public class RoseContentData {

    public String type;// 1:非模特 2:模特
    public int rosSum;
    public int rcord;
    public float rmb;

    public int fromPic;
    public int fromVIP;
    public int noRcord;

}
