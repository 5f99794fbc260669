/*
 * Extends BaseModle with two FeaturedData lists, rows and row, both starting empty, and a title
 * string.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class VIPModel extends BaseModle {

    public ArrayList<FeaturedData> rows = new ArrayList<>();
    public ArrayList<FeaturedData> row = new ArrayList<>();

    public String title;

}
