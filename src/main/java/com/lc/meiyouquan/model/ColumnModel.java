/*
 * One column with id, title and a PicData list named tuijian that starts empty.
 */
package com.lc.meiyouquan.model;

import java.util.ArrayList;

public class ColumnModel {
    public String id;
    public String title;
    public ArrayList<PicData> tuijian = new ArrayList<>();
}
