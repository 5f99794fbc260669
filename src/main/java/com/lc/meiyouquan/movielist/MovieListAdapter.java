/*
 * Renders video entries, or a single NoDataItem placeholder row when the owner finds no videos.
 * Each video row shows a cover, the uploader's avatar and nickname, a title and a label for the
 * video kind. A tap on the cover reaches the owner's listener with the row position, the type
 * "list" and the nickname.
 */
package com.lc.meiyouquan.movielist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
import com.lc.meiyouquan.movie.MovieDada;
import com.lc.meiyouquan.utils.Util;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MovieListAdapter extends AppRecyclerAdapter {


    private OnTriggerListenInView onTriggerListenInView;

    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public MovieListAdapter(Object context, OnTriggerListenInView onTriggerListenInView) {
        super(context);
        this.onTriggerListenInView = onTriggerListenInView;
        // Two registrations let one adapter hold either video rows or the placeholder row. Each
        // item's class selects its holder.
        addItemHolder(MovieDada.class, MovieListItemView.class);
        addItemHolder(NoDataItem.class, NoDataView.class);
    }


    public static class MovieListItemView extends AppRecyclerAdapter.ViewHolder<MovieDada> {

        @BoundView(R.id.movie_content_img)
        private ImageView movie_content_img;
        @BoundView(R.id.movie_content_title)
        private TextView movie_content_title;
        @BoundView(R.id.movie_content_name)
        private TextView movie_content_name;
        @BoundView(R.id.movie_content_head)
        private ImageView movie_content_head;
        @BoundView(R.id.movie_content_type)
        private TextView movie_content_type;

        public MovieListItemView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public int resourceId() {
            return R.layout.movie_content_item;
        }

        @Override
        public void load(final int position, final MovieDada item) {

            // Glide shows the placeholder drawable until the cover from picurl has loaded.
            Glide.with(context).load(item.picurl).placeholder(R.mipmap.baise_zhan).into(movie_content_img);
            Util.getInstense().loadImage(context,item.avatar,movie_content_head);
            // The title text comes from item.typeName.
            movie_content_title.setText(item.typeName);
            movie_content_name.setText(item.nickname);
            // A type of exactly "1" gets the VR label and any other value gets the normal label.
            // item.type must not be null, because equals is called on it.
            movie_content_type.setText(item.type.equals("1")?"VR视频":"普通视频");


           // Only the cover image is clickable. It passes the nickname rather than the whole item,
           // so the receiver cannot tell which video was tapped beyond its position.
           movie_content_img.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   ((MovieListAdapter)adapter).getOnTriggerListenInView().getPositon(position,"list",item.nickname);
               }
           });

        }
    }

}
