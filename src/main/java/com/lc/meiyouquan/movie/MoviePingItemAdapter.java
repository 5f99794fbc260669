/*
 * Backs the vertical comment list inside MovieContentAdapter.MoviePingItemView. Each
 * RecommendData.DanmuData becomes a row with an avatar loaded through Util, a nickname, a time
 * text and the comment content. The listener passed in is stored and exposed by
 * getOnTriggerListenInView, but the rows bind no click handlers, so this list only displays data.
 */
package com.lc.meiyouquan.movie;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.RecommendData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MoviePingItemAdapter extends AppRecyclerAdapter {
    private OnTriggerListenInView onTriggerListenInView;

    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public MoviePingItemAdapter(Object obj, OnTriggerListenInView onTriggerListenInView) {
        super(obj);
        this.onTriggerListenInView = onTriggerListenInView;

        // DanmuData is the only model class registered, so it is the only row type this adapter
        // maps to a holder.
        addItemHolder(RecommendData.DanmuData.class, MoviewPingItemView.class);
    }


    public static class MoviewPingItemView extends AppRecyclerAdapter.ViewHolder<RecommendData.DanmuData> {
        public MoviewPingItemView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.movie_ping_item_head)
        private RoundImageView movie_ping_item_head;
        @BoundView(R.id.movie_ping_item_name)
        private TextView movie_ping_item_name;
        @BoundView(R.id.movie_ping_item_time)
        private TextView movie_ping_item_time;
        @BoundView(R.id.movie_ping_item_content)
        private TextView movie_ping_item_content;

        @Override
        public int resourceId() {
            return R.layout.movie_ping_item_view;
        }

        @Override
        public void load(final int position, final RecommendData.DanmuData data) {
            // avatar is passed to Util.loadImage without the decrypt step applied to picurl fields
            // in other holders.
            Util.getInstense().loadImage(context, data.avatar, movie_ping_item_head);
            movie_ping_item_name.setText(data.nickname);
            // timer is shown as stored, with no formatting applied here.
            movie_ping_item_time.setText(data.timer);
            movie_ping_item_content.setText(data.content);
        }
    }
}
