/*
 * Recycler adapter for the activity list that maps each data class to the holder that draws it and
 * keeps the click listener that those holders call back into.
 */
package com.lc.meiyouquan.activity;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
import com.lc.meiyouquan.model.ActivityListData;
import com.lc.meiyouquan.model.BannerListData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class ActivityFragmentAdapter extends AppRecyclerAdapter {
    /**
     * Read directly by ActivityBannerView and ActivityListView after they cast their adapter, so
     * it must be set before any row is tapped.
     */
    public OnTriggerListenInView onTriggerListenInView;

    public ActivityFragmentAdapter(Object model, OnTriggerListenInView onTriggerListenInView) {
        super(model);
        this.onTriggerListenInView = onTriggerListenInView;
        addItemHolder(BannerListData.class, ActivityBannerView.class);
        addItemHolder(ActivityListData.class, ActivityListView.class);
        addItemHolder(NoDataItem.class, NoDataView.class);
    }
}
