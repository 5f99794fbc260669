/*
 * Picture record whose only constructor requires a thumb; id and type start at 0.
 */
package com.lc.meiyouquan.model;

public class PicData {
    public int id;
    public String thumb;
    public int type;
    public PicData(String thumb){
        this.thumb = thumb;
    }
}
