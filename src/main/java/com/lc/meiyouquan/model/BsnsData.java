/*
 * Plain record of one entry with title, author names, images, column title, owner id and model id.
 */
package com.lc.meiyouquan.model;

public class BsnsData {
    public int id;
    public String title;
    public String nickname;
    public String thumb;
    public String picurl;
    public String column_title;
    public int userid;
    public String avatar;
    public int modelId;
}
