/*
 * Wraps a MovieMoreData list as one recycler item; the list starts empty.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class MovieMoreListData extends AppRecyclerAdapter.Item{
    public ArrayList<MovieMoreData> list = new ArrayList<>();
}
