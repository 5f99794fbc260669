/*
 * Album page data with model profile fields and measurements, plus the album's entries in row,
 * which starts as an empty list.
 */
package com.lc.meiyouquan.model;

import java.util.ArrayList;

public class AlbumContentData {
    public int id;
    public String spacePic;
    public int modelId;
    public String name;
    public String avatar;
    public int xiong;
    public int yao;
    public int tun;
    public int height;
    public String max;
    public String min;
    public String charge;
    public int guanzhu;
    public String isShow;
    /**
     * Spelled sessionid here, all lower-case, unlike the sessionId fields of several other
     * classes.
     */
    public String sessionid;
    public String modelName;
    public ArrayList<ModelItemData> row = new ArrayList<ModelItemData>();
    public int check;
}
