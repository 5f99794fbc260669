/*
 * Entry with picture, name and id, usable as a recycler item.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MovieMoreData extends AppRecyclerAdapter.Item {
    public String picurl;
    public String name;
    public int id;
}
