/*
 * Renders the sections of a movie content screen in one list: a VideoData row with avatar, name
 * and follow button, subtitle rows, a horizontal strip for MovieMoreListData, a vertical comment
 * list for DanmuListData and a NoDataItem placeholder. The one listener given to the constructor
 * is handed down to the nested adapters, so taps in nested lists and in this list all reach the
 * same callback, each with a string tag. The isGuan flag is shared by every VideoData row and is
 * read only while a row binds.
 */
package com.lc.meiyouquan.movie;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
import com.lc.meiyouquan.model.DanmuListData;
import com.lc.meiyouquan.model.MovieMoreListData;
import com.lc.meiyouquan.model.VideoData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MovieContentAdapter extends AppRecyclerAdapter {
    private OnTriggerListenInView onTriggerListenInView;

    /**
     * Changing it through setGuan does not redraw anything by itself; rows pick up the new icon
     * the next time they are bound.
     */
    public boolean isGuan = false;

    public void setGuan(boolean guan) {
        isGuan = guan;
    }

    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public MovieContentAdapter(Object obj, OnTriggerListenInView onTriggerListenInView) {
        super(obj);
        this.onTriggerListenInView = onTriggerListenInView;
        addItemHolder(VideoData.class, MovieGuanItemView.class);
        addItemHolder(MovieSubtitleItem.class, MovieSubtitleView.class);
        addItemHolder(MovieMoreListData.class, MovieMoreView.class);
        addItemHolder(DanmuListData.class, MoviePingItemView.class);
        addItemHolder(NoDataItem.class, NoDataView.class);
    }


    /**
     * Wraps a vertical list of comment rows. It reuses the same layout and inner RecyclerView id
     * as MovieMoreView and differs only in orientation and adapter.
     */
    public static class MoviePingItemView extends AppRecyclerAdapter.ViewHolder<DanmuListData> {
        public MoviePingItemView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.content_more_recy)
        private RecyclerView content_more_recy;
        private MoviePingItemAdapter moviePingItemAdapter;

        @Override
        public int resourceId() {
            return R.layout.moviecontent_more_item;
        }

        @Override
        public void load(final int position, final DanmuListData data) {
            LinearLayoutManager manager = new LinearLayoutManager(context);
            content_more_recy.setLayoutManager(manager);
            // A new nested adapter is made on every bind, filled from data.list and given this
            // adapter's listener. The cast means this holder only works inside a
            // MovieContentAdapter.
            moviePingItemAdapter = new MoviePingItemAdapter(context, ((MovieContentAdapter)adapter).getOnTriggerListenInView());
            content_more_recy.setAdapter(moviePingItemAdapter);
            moviePingItemAdapter.addList(data.list);
        }
    }

    public static class MovieMoreView extends AppRecyclerAdapter.ViewHolder<MovieMoreListData> {
        public MovieMoreView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        private static final String TAG = "MovieMoreView:";
        @BoundView(R.id.content_more_recy)
        private RecyclerView content_more_recy;
        private MovieMoreViewAdapter movieMoreViewAdapter;

        @Override
        public int resourceId() {
            return R.layout.moviecontent_more_item;
        }

        @Override
        public void load(final int position, final MovieMoreListData data) {
            // Horizontal and not reversed, so the strip scrolls sideways starting from the first
            // entry of data.list.
            LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            content_more_recy.setLayoutManager(manager);
            movieMoreViewAdapter = new MovieMoreViewAdapter(context, ((MovieContentAdapter)adapter).getOnTriggerListenInView());
            content_more_recy.setAdapter(movieMoreViewAdapter);
            // data.list fills the strip, and MovieMoreViewAdapter reports taps on it with the tag
            // "moreItem".
            movieMoreViewAdapter.addList(data.list);
        }
    }

    public static class MovieGuanItemView extends AppRecyclerAdapter.ViewHolder<VideoData> {
        public MovieGuanItemView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }


        @BoundView(R.id.moviecontent_head)
        private RoundImageView moviecontent_head;
        @BoundView(R.id.moviecontent_name)
        private TextView moviecontent_name;
        @BoundView(R.id.moviecontent_guanzhu_click)
        private LinearLayout moviecontent_guanzhu_click;
        @BoundView(R.id.moviecontent_guanzhu_img)
        private ImageView moviecontent_guanzhu_img;

        @Override
        public int resourceId() {
            return R.layout.moviecontent_guanzhu_item;
        }

        @Override
        public void load(final int position, final VideoData data) {
            Util.getInstense().loadImage(context,data.avatar,moviecontent_head);
            moviecontent_name.setText(data.nickname);
            // Pink icon when the adapter-wide flag is true, gray otherwise. Both branches are
            // needed because a recycled view would otherwise keep the previous icon.
            if (((MovieContentAdapter)adapter).isGuan){
                moviecontent_guanzhu_img.setImageResource(R.mipmap.guanzhu_pink);
            } else {
                moviecontent_guanzhu_img.setImageResource(R.mipmap.guanzhu_hui);
            }
            // The tap sends the tag "guanzhu" with the bound position and VideoData; it does not
            // flip isGuan here.
            moviecontent_guanzhu_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MovieContentAdapter)adapter).getOnTriggerListenInView().getPositon(position, "guanzhu", data);
                }
            });

        }
    }
}
