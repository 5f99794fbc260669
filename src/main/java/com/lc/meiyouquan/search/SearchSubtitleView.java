/*
 * Binds one section heading row by copying the item's backTitle and subTitle into the two text
 * views of search_subtitle_item. It sets no click handling, so heading rows do nothing when
 * tapped.
 */
package com.lc.meiyouquan.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class SearchSubtitleView extends AppRecyclerAdapter.ViewHolder<SearchSubtileItem> {

    @BoundView(R.id.search_subtitle_item_back)
    private TextView search_subtitle_item_back;

    @BoundView(R.id.search_subtitle_item_name)
    private TextView search_subtitle_item_name;

    public SearchSubtitleView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @Override
    public int resourceId() {
        return R.layout.search_subtitle_item;
    }

    @Override
    public void load(int position, SearchSubtileItem data) {
        // Both texts are set on every load, so a reused holder never keeps another heading's
        // words.
        search_subtitle_item_back.setText(data.backTitle);
        search_subtitle_item_name.setText(data.subTitle);
    }
}
