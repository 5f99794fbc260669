/*
 * Recycler row item for the home header, holding the banner entries and column models that
 * HomeTopView renders; both lists start empty, not null.
 */
package com.lc.meiyouquan.home;

import com.lc.meiyouquan.model.BannerData;
import com.lc.meiyouquan.model.ColumnModel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class HomeTopItem extends AppRecyclerAdapter.Item {
    public ArrayList<BannerData> bannerModels = new ArrayList<>();
    public ArrayList<ColumnModel> columnModels = new ArrayList<>();
}
