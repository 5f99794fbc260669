/*
 * Adapter for the category strip: it maps each PhotoClasslyData to a PhotoClasslyView and holds
 * the highlighted index and the listener that the tabs call.
 */
package com.lc.meiyouquan.photo;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class PhotoRecyAdapter extends AppRecyclerAdapter {

    public PhotoRecyAdapter(Object sender, OnTriggerListenInView onTriggerListenInView) {
        super(sender);
        this.onTriggerListenInView = onTriggerListenInView;
        addItemHolder(PhotoClasslyData.class, PhotoClasslyView.class);
    }

    /**
     * Read by PhotoClasslyView.load; after setIndex the caller redraws the adapter, as
     * PhotoActivity does, to move the highlight.
     */
    public int index = 0;
    public int itemWidth;

    public  OnTriggerListenInView onTriggerListenInView;

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;

    }

    public int getItemWidth() {
     return itemWidth;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
