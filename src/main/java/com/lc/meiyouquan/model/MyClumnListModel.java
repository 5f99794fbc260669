/*
 * Response with a FeaturedData list and two status strings; data starts null, not empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class MyClumnListModel extends BaseModle {
    public ArrayList<FeaturedData> data;
    public String is_column;
    public String is_model;
    public MyClumnListModel(){

    }
}
