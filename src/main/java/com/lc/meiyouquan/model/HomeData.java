/*
 * Home screen payload with ranking entries in model, plus banner, module and hotModel lists that
 * all start empty.
 */
package com.lc.meiyouquan.model;

import com.lc.meiyouquan.base.BaseModle;

import java.util.ArrayList;

public class HomeData extends BaseModle{
    public RankListData model;
    public ArrayList<BannerData> banner = new ArrayList<>();
    public ArrayList<ColumnModel> module = new ArrayList<>();
    public ArrayList<FeaturedData> hotModel = new ArrayList<>();
}
