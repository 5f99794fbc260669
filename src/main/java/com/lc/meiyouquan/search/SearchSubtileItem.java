/*
 * Data for one section heading row: a background title and a subtitle.
 */
package com.lc.meiyouquan.search;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class SearchSubtileItem extends AppRecyclerAdapter.Item {

    public String backTitle;
    public String subTitle;
}
