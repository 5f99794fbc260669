/*
 * Fills a horizontal strip of MovieMoreData tiles. Each tile shows an optional caption, the image
 * from the decrypted picurl and an animated loading GIF that is removed once the image request
 * finishes, whether it succeeds or fails. Taps report the position, the tag "moreItem" and only
 * the item's id to the listener given at construction, which MovieContentAdapter.MovieMoreView
 * passes down.
 */
package com.lc.meiyouquan.movie;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.MovieMoreData;
import com.lc.meiyouquan.utils.Util;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MovieMoreViewAdapter extends AppRecyclerAdapter {
    private OnTriggerListenInView onTriggerListenInView;

    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public MovieMoreViewAdapter(Object obj, OnTriggerListenInView onTriggerListenInView) {
        super(obj);
        this.onTriggerListenInView = onTriggerListenInView;
        addItemHolder(MovieMoreData.class, MovieMoreItemView.class);
    }

    public static class MovieMoreItemView extends AppRecyclerAdapter.ViewHolder<MovieMoreData> {
        public MovieMoreItemView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.movie_more_view_item_img)
        private ImageView movie_more_view_item_img;
        @BoundView(R.id.movie_more_view_item_tex)
        private TextView movie_more_view_item_tex;
        @BoundView(R.id.movie_more_view_item_click)
        private LinearLayout movie_more_view_item_click;
        @BoundView(R.id.movie_more_view_item_loading)
        private ImageView movie_more_view_item_loading;

        @Override
        public int resourceId() {
            return R.layout.movie_more_view_item;
        }

        @Override
        public void load(final int position, final MovieMoreData data) {
            try {
                String name = data.name;
                // A null name is treated as empty. For example, null becomes "" and the caption is
                // hidden, while "Trailer" makes the caption visible and shows that text.
                if (name == null) {
                    name = "";
                }
                if (name.equals("")) {
                    movie_more_view_item_tex.setVisibility(View.GONE);
                } else {
                    movie_more_view_item_tex.setVisibility(View.VISIBLE);
                    movie_more_view_item_tex.setText(data.name);
                }
                // The GIF placeholder is started before the real request so that it shows while
                // the image loads.
                Glide.with(context).load(R.drawable.loading).asGif().into(movie_more_view_item_loading);
                Glide.with(context).load(Util.getInstense().decrypt(data.picurl)).listener(new RequestListener<String, GlideDrawable>(){

                    // On failure the placeholder is hidden and its GIF request cleared; returning
                    // false lets Glide carry on with its own error handling for the target.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        movie_more_view_item_loading.setVisibility(View.GONE);
                        Glide.clear(movie_more_view_item_loading);
                        return false;
                    }


                    // On success the same cleanup runs; returning false leaves it to Glide to put
                    // the drawable into movie_more_view_item_img.
                    @Override
                    public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        movie_more_view_item_loading.setVisibility(View.GONE);
                        Glide.clear(movie_more_view_item_loading);
                        return false;
                    }
                }).into(movie_more_view_item_img);

                // Only data.id is sent, so the listener receives the id rather than the whole
                // MovieMoreData.
                movie_more_view_item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((MovieMoreViewAdapter) adapter).getOnTriggerListenInView().getPositon(position, "moreItem", data.id);
                    }
                });
            } catch (Exception e) {
                // Any exception, for instance from decrypt, skips the image request and the click
                // binding for this tile.
                e.printStackTrace();
            }
        }
    }
}
