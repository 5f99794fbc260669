/*
 * Recycler row item carrying the featured entries that HomeFeathredView hands to its grid adapter;
 * the list has no default and starts null.
 */
package com.lc.meiyouquan.home;

import com.lc.meiyouquan.model.FeaturedData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class HomeFeathredItem extends AppRecyclerAdapter.Item {
    public ArrayList<FeaturedData> list;
}
