/*
 * Plain holder of an id, title, content and an integer noice_type.
 */
package com.lc.meiyouquan.model;

public class ShowData {

    public int id;
    public String title;
    public String content;
    public int noice_type;

}
