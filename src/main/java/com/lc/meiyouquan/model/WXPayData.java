/*
 * Holds payment request fields, all strings except timestamp, which is an int.
 */
package com.lc.meiyouquan.model;

public class WXPayData {

    public String appid;
    public String sign;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public int timestamp;

}
