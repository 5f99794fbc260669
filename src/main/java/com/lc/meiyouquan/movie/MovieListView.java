/*
 * Binds one MovieDada row of the main list. The cover comes from the decrypted picurl through
 * Glide, the avatar comes through Util, typeName fills both the title and the type label, and the
 * collection button is hidden. Three tap targets report to the MovieFragmentAdapter listener with
 * the row position, the whole MovieDada and the tags "movie", "share" and "head".
 */
package com.lc.meiyouquan.movie;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.utils.Util;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MovieListView extends AppRecyclerAdapter.ViewHolder<MovieDada> {
    public MovieListView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @BoundView(R.id.movie_content_img)
    private ImageView movie_content_img;
    @BoundView(R.id.movie_content_head)
    private ImageView movie_content_head;
    @BoundView(R.id.movie_content_name)
    private TextView movie_content_name;
    @BoundView(R.id.movie_content_share)
    private LinearLayout movie_content_share;
    @BoundView(R.id.movie_content_title)
    private TextView movie_content_title;
    @BoundView(R.id.movie_content_type)
    private TextView movie_content_type;
    @BoundView(R.id.movie_collection_click)
    private LinearLayout movie_collection_click;

    @Override
    public int resourceId() {
        return R.layout.movie_content_item;
    }

    @Override
    public void load(final int position, final MovieDada data) {
        try {
            // Decryption runs first, so if it throws, the avatar, the texts and all three click
            // listeners are skipped for this bind.
            Glide.with(context).load(Util.getInstense().decrypt(data.picurl)).into(movie_content_img);
            Util.getInstense().loadImage(context, data.avatar, movie_content_head);
            movie_content_title.setText(data.typeName);
            movie_content_name.setText(data.nickname);
            movie_content_type.setText(data.typeName);
            // Hidden on every bind, so the collection action is not offered in this list.
            movie_collection_click.setVisibility(View.GONE);
            // The cast assumes this holder is hosted by a MovieFragmentAdapter, where it is
            // registered for MovieDada.
            movie_content_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MovieFragmentAdapter) adapter).getOnTriggerListenInView().getPositon(position, "movie", data);
                }
            });
            movie_content_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MovieFragmentAdapter) adapter).getOnTriggerListenInView().getPositon(position, "share", data);
                }
            });
            // Each target sends a different tag with the same data, which is the only way the
            // listener can tell the three taps apart.
            movie_content_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MovieFragmentAdapter) adapter).getOnTriggerListenInView().getPositon(position, "head", data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
