/*
 * Photo page response with a title, module categories and FeaturedData modelpic entries; both
 * lists are null until set.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class PhotoModel extends BaseModle{
    public String title;
    public ArrayList<PhotoClasslyData> module;
    public ArrayList<FeaturedData> modelpic;
}
