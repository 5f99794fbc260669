/*
 * Renders the followed accounts, or a NoDataItem placeholder row. Each account row shows an
 * avatar, a nickname and an unfollow button. Its two click areas pass the row position and the
 * whole SearchResultData to the owner's listener. The row area sends "itemClick" and the unfollow
 * button sends "deleteAtt", and the receiver decides what each type does.
 */
package com.lc.meiyouquan.myattention;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
import com.lc.meiyouquan.model.SearchResultData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MyAttentionAdapter extends AppRecyclerAdapter {

    private OnTriggerListenInView onTriggerListenInView;

    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public MyAttentionAdapter(Context context, OnTriggerListenInView onTriggerListenInView) {
        super(context);
        this.onTriggerListenInView = onTriggerListenInView;
        // Item class picks the holder: SearchResultData gets an account row and NoDataItem gets
        // the placeholder row.
        addItemHolder(SearchResultData.class, MyAttentionItemView.class);
        addItemHolder(NoDataItem.class, NoDataView.class);
    }



    /**
     * Reuses the search_result_item layout, which also has a tag view and a delete area. load sets
     * both on every bind so the row always shows as a followed entry.
     */
    private static class MyAttentionItemView extends AppRecyclerAdapter.ViewHolder<SearchResultData> {
        @BoundView(R.id.search_result_item_head)
        private RoundImageView search_result_item_head;
        @BoundView(R.id.search_result_item_name)
        private TextView search_result_item_name;
        @BoundView(R.id.search_result_item_tag)
        private TextView search_result_item_tag;
        @BoundView(R.id.search_result_item_type)
        private TextView search_result_item_type;
        @BoundView(R.id.search_result_item_click)
        private LinearLayout search_result_item_click;
        @BoundView(R.id.search_result_delete_click)
        private LinearLayout search_result_delete_click;

        public MyAttentionItemView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public int resourceId() {
            return R.layout.search_result_item;
        }

        @Override
        public void load(final int position, final SearchResultData item) {
            Util.getInstense().loadImage(context,item.avatar,search_result_item_head);
            // Visibility is set on each bind because holders are recycled. Setting it every time
            // keeps the unfollow button shown and the tag hidden on reused rows.
            search_result_delete_click.setVisibility(View.VISIBLE);
            search_result_item_name.setText(item.nickname);
            search_result_item_tag.setVisibility(View.GONE);
            // Passes the full item, not only an id. The receiver reads sessionId from it both to
            // open the account's page and to unfollow it.
            search_result_item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyAttentionAdapter)adapter).getOnTriggerListenInView().getPositon(position,"itemClick",item);
                }
            });

            // Same position and item as the row click, but tagged "deleteAtt" so the receiver runs
            // the unfollow request instead.
            search_result_delete_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyAttentionAdapter)adapter).getOnTriggerListenInView().getPositon(position,"deleteAtt",item);
                }
            });

        }
    }
}
