/*
 * Recycler item with an id, a title and an int itemWidth.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class PhotoClasslyData extends AppRecyclerAdapter.Item {

    public int id;
    public int itemWidth;
    public String title;
}
