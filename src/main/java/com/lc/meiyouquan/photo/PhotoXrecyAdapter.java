/*
 * Adapter for the photo grid that gives FeaturedData items PhotoContentView holders and NoDataItem
 * items NoDataView holders. It keeps the listener and the isShow flag in public fields.
 */
package com.lc.meiyouquan.photo;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
import com.lc.meiyouquan.model.FeaturedData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class PhotoXrecyAdapter extends AppRecyclerAdapter {
    public boolean isShow;

    public void setShow(boolean show) {
        isShow = show;
    }

    public OnTriggerListenInView onTriggerListenInView;

    public PhotoXrecyAdapter(Object object, OnTriggerListenInView onTriggerListenInView) {
        super(object);
        this.onTriggerListenInView = onTriggerListenInView;
        addItemHolder(FeaturedData.class, PhotoContentView.class);
        addItemHolder(NoDataItem.class, NoDataView.class);
    }
}
