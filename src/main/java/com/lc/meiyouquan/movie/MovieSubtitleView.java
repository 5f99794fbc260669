/*
 * Shows a section header title in one of two grays, chosen by comparing the title with one fixed
 * string.
 */
package com.lc.meiyouquan.movie;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MovieSubtitleView extends AppRecyclerAdapter.ViewHolder<MovieSubtitleItem> {
    public MovieSubtitleView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @BoundView(R.id.movie_subtitle)
    private TextView movie_subtitle;

    @Override
    public int resourceId() {
        return R.layout.movie_suttilte_item;
    }

    @Override
    public void load(final int position, final MovieSubtitleItem data) {
        // title must not be null, since equals is called on it. Only an exact match gets
        // colorGray_bc and any other text gets colorGray_33; both branches set a color, so a
        // recycled view never keeps the old one.
        if (data.title.equals("已经没有更多了")) {
            movie_subtitle.setTextColor(ContextCompat.getColor(context, R.color.colorGray_bc));
        } else {
            movie_subtitle.setTextColor(ContextCompat.getColor(context, R.color.colorGray_33));
        }
        movie_subtitle.setText(data.title);
    }
}
