/*
 * Plain holder of an integer id plus time, qq and tel strings.
 */
package com.lc.meiyouquan.model;

public class TelData  {

    public int id;
    public String time;
    public String qq;
    public String tel;
}
