/*
 * Wraps a whole banner list as one recycler item, with the list starting empty.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class BannerListData extends AppRecyclerAdapter.Item {
    public ArrayList<BannerData> banner = new ArrayList<BannerData>();
}
