/*
 * Lists MessageData rows, with NoDataItem placeholders, in a recycler list and passes row taps to
 * the listener given to the constructor. The constructor pairs each item class with its holder
 * class. MessageItemView.load fills one row from its item and routes the row click back through
 * the adapter's listener field.
 */
package com.lc.meiyouquan.message;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
import com.lc.meiyouquan.model.MessageData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MessageAdapter extends AppRecyclerAdapter {
    /**
     * Each row reads this on tap and nothing checks it for null, so a null here fails at the first
     * tap.
     */
    public OnTriggerListenInView onTriggerListenInView;

    public MessageAdapter(Object host, OnTriggerListenInView onTriggerListenInView) {
        super(host);
        this.addItemHolder(MessageData.class, MessageItemView.class);
        this.addItemHolder(NoDataItem.class, NoDataView.class);
        this.onTriggerListenInView = onTriggerListenInView;
    }

    /**
     * Usable only inside a MessageAdapter, since the click handler casts its adapter to that type.
     */
    public static class MessageItemView extends ViewHolder<MessageData> {
        @BoundView(R.id.search_result_item_head)
        private RoundImageView search_result_item_head;

        @BoundView(R.id.search_result_item_name)
        private TextView search_result_item_name;

        @BoundView(R.id.search_result_item_tag)
        private TextView search_result_item_tag;

        @BoundView(R.id.search_result_item_line2)
        private TextView search_result_item_line;

        @BoundView(R.id.search_result_item_type)
        private TextView search_result_item_type;

        @BoundView(R.id.search_result_item_click)
        private LinearLayout search_result_item_click;

        @BoundView(R.id.search_result_delete_click)
        private LinearLayout search_result_delete_click;

        public MessageItemView(AppRecyclerAdapter adapter, Context context, View v) {
            super(adapter, context, v);
        }

        @Override
        public void load(final int position, final MessageData data) {

            Util.getInstense().loadImage(context, data.picurl, search_result_item_head);
            // Hidden on every bind, so rows of this list never show the delete control.
            search_result_delete_click.setVisibility(View.GONE);

            // A null sessionId picks the purchase layout; otherwise the row shows the nickname,
            // the follow, photo and video counts, and the isModel text.
            if (data.sessionId == null) {
                search_result_item_tag.setText("购买数量:" + data.costCount);
                search_result_item_name.setText(data.title);
                // Type 1 shows 私照 (private photo); any other value, e.g. 0 or 2, shows 视频 (video).
                search_result_item_type.setText(data.type == 1 ? "私照" : "视频");
            } else {
                search_result_item_tag.setText("关注数量:" + data.costCount + "次|" + "私照数量:" + data.piccount + "|" +
                        "视频数量:" + data.videocount);
                search_result_item_name.setText(data.nickname);
                search_result_item_type.setText(data.isModel);
            }

            // Set anew on each bind so the captured position and data match the item currently in
            // this row.
            search_result_item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MessageAdapter)adapter).onTriggerListenInView.getPositon(position,"item",data);
                }
            });

        }

        @Override
        public int resourceId() {
            return R.layout.search_result_item;
        }
    }
}
