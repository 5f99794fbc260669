/*
 * Response with a title and a list of FeaturedData rows that starts empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class HotModelModel extends BaseModle{
    public String title;
    public ArrayList<FeaturedData> rows = new ArrayList<>();
}
