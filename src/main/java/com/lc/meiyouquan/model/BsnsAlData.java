/*
 * Plain record of one entry with id, title, order id, owner id, hot flag and picture.
 */
package com.lc.meiyouquan.model;

public class BsnsAlData {
    public int id;
    public String title;
    public int orderid;
    public int userid;
    public int is_hot;
    public String pic;
}
