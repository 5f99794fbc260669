/*
 * Wraps a list of RecommendData.DanmuData as one recycler item; the list starts empty.
 */
package com.lc.meiyouquan.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class DanmuListData extends AppRecyclerAdapter.Item{
    public ArrayList<RecommendData.DanmuData> list = new ArrayList<>();
}
