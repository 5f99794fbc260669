/*
 * Recycler row item holding the ranking entries for HomeRankView, which reads only the first
 * three; the list starts empty.
 */
package com.lc.meiyouquan.home;

import com.lc.meiyouquan.model.RankData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class HomeRankItem extends AppRecyclerAdapter.Item {
    public ArrayList<RankData> list = new ArrayList<>();
}
