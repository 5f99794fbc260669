/*
 * Adapter for the category grid that maps PhotoClasslyData to MovieClassLyItemView and stores the
 * listener and selected index its cells read when they bind.
 */
package com.lc.meiyouquan.movie;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class MovieClasslyAdapter extends AppRecyclerAdapter {
    public OnTriggerListenInView onTriggerListenInView;
    public int index = 0;
    public MovieClasslyAdapter(Object obj, OnTriggerListenInView onTriggerListenInView,int index) {
        super(obj);
        this.index = index;
        this.onTriggerListenInView = onTriggerListenInView;
        addItemHolder(PhotoClasslyData.class, MovieClassLyItemView.class);
    }
}
