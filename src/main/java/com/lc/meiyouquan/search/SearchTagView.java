/*
 * Binds one search row whose tags appear in a grid. Each bind sets the grid to four columns and
 * gives it a new SearchTagAdapter built from the row's model and tag type.
 */
package com.lc.meiyouquan.search;

import android.content.Context;
import android.view.View;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.view.CostomGridview;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * 标签视图
 */

public class SearchTagView extends AppRecyclerAdapter.ViewHolder<SearchTagItem> {
    @BoundView(R.id.search_tag_gv)
    private CostomGridview search_tag_gv;

    private SearchTagAdapter searchTagAdapter;
    public SearchTagView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public int resourceId() {
        return R.layout.search_tag_item;
    }

    @Override
    public void load(int position, SearchTagItem item) {
        search_tag_gv.setNumColumns(4);
        // The cast requires the owning adapter to be a SearchAdapter. Its listener is passed down
        // so tag taps reach the same handler.
        searchTagAdapter = new SearchTagAdapter(context,((SearchAdapter)adapter).getOnTriggerListenInView(),item.model,item.tagType);
        search_tag_gv.setAdapter(searchTagAdapter);

    }
}
