/*
 * Carries the category list that MovieClasslyView hands to its inner grid adapter on each bind.
 */
package com.lc.meiyouquan.movie;

import com.lc.meiyouquan.model.PhotoClasslyData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class MovieClasslyItem extends AppRecyclerAdapter.Item {
    public ArrayList<PhotoClasslyData> photoClasslyDatas = new ArrayList<>();
}
