/*
 * Draws the ranking list, with separate holders for RankData rows and for a NoDataItem
 * placeholder. The first three positions use a highlighted podium layout with a colour and frame
 * image for each place, and later positions use a compact row labelled with the rank number. Each
 * RankData row reports taps to the activity's listener with the tag "rank" and the entry's
 * sessionId.
 */
package com.lc.meiyouquan.rank;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
import com.lc.meiyouquan.model.RankData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class RankListAdapter extends AppRecyclerAdapter {
    private OnTriggerListenInView onTriggerListenInView;

    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public RankListAdapter(Object context, OnTriggerListenInView onTriggerListenInView) {
        super(context);
        this.onTriggerListenInView=onTriggerListenInView;
        // Registering NoDataItem lets the activity show an empty-state row in the same list.
        this.addItemHolder(RankData.class,RankListView.class);
        this.addItemHolder(NoDataItem.class, NoDataView.class);
    }
    public static class RankListView extends AppRecyclerAdapter.ViewHolder<RankData>{
        @BoundView(R.id.rank_con_b)
        private LinearLayout rank_con_b;
       @BoundView(R.id.rank_list_item_head)
       private   RoundImageView rank_list_item_head;
        @BoundView(R.id.rank_list_item_name)
        private TextView rank_list_item_name;
        @BoundView(R.id.rank_list_item_kuang)
        private ImageView  rank_list_item_kuang;
        @BoundView(R.id.rank_list_item_click_s)
        private LinearLayout rank_list_item_click_s;
        @BoundView(R.id.rank_list_item_num_s)
        private TextView rank_list_item_num_s;
        @BoundView(R.id.rank_list_item_head_s)
        private   RoundImageView rank_list_item_head_s;
        @BoundView(R.id.rank_list_item_name_s)
        private TextView rank_list_item_name_s;
        @BoundView(R.id.rank_list_item_click)
        private RelativeLayout rank_list_item_click;
        public RankListView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.rank_list_item;
        }

        @Override
        public void load(final int position, final RankData data) {
            // The rank comes from the list position, not from a field of RankData, so rows must
            // arrive in rank order; position 0 is first place.
            if (position<3){
                // Both layouts live in one holder and holders are recycled, so each branch sets
                // both visibilities; otherwise a reused top-three holder would show its podium on
                // a later row.
                rank_list_item_click_s.setVisibility(View.GONE);
                rank_con_b.setVisibility(View.VISIBLE);
                // Positions 0, 1 and 2 pick the first, second and third colours; the same chain
                // picks the frame image below.
                rank_con_b.setBackgroundResource(position==0?R.color.rank_first:position==1?R.color.rank_second:R.color.rank_thred);
                Util.getInstense().loadImage(context,data.avatar,rank_list_item_head);
                rank_list_item_kuang.setImageResource(position==0?R.mipmap.first:position==1?R.mipmap.second:R.mipmap.third);
                rank_list_item_name.setText(data.nickname);
                rank_list_item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((RankListAdapter)adapter).getOnTriggerListenInView().getPositon(position,"rank",data.sessionId);
                    }
                });
            }else{
                rank_list_item_click_s.setVisibility(View.VISIBLE);
                rank_con_b.setVisibility(View.GONE);
                Util.getInstense().loadImage(context,data.avatar,rank_list_item_head_s);
                // The shown rank is one-based, so position 3 reads NO.4.
                rank_list_item_num_s.setText("NO."+(position+1));
                rank_list_item_name_s.setText(data.nickname);
                // Here the listener sits on the compact row, while the top three use
                // rank_list_item_click, matching whichever layout is visible.
                rank_list_item_click_s.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((RankListAdapter)adapter).getOnTriggerListenInView().getPositon(position,"rank",data.sessionId);
                    }
                });
            }

        }
    }
}
