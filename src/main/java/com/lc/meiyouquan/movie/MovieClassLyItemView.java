/*
 * Draws one cell of the category grid: the title text, plus an underline bar that is shown only on
 * the row whose position equals the owning MovieClasslyAdapter's index. Tapping the title reports
 * the position, the tag "classly" and the item to that adapter's listener.
 */
package com.lc.meiyouquan.movie;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MovieClassLyItemView extends AppRecyclerAdapter.ViewHolder<PhotoClasslyData> {
    public MovieClassLyItemView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @BoundView(R.id.movie_classly_click)
    private TextView movie_classly_click;
    @BoundView(R.id.movie_classly_bar)
    private TextView movie_classly_bar;

    @Override
    public int resourceId() {
        return R.layout.movie_classlydata_item;
    }

    @Override
    public void load(final int position, final PhotoClasslyData data) {
        movie_classly_click.setText(data.title);
        // The cast needs this holder to be created by a MovieClasslyAdapter. The click does not
        // change index, so the bar moves only when a new adapter is built with another index.
        if (((MovieClasslyAdapter) adapter).index == position) {
            movie_classly_bar.setVisibility(View.VISIBLE);
        } else {
            movie_classly_bar.setVisibility(View.GONE);
        }
        movie_classly_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MovieClasslyAdapter) adapter).onTriggerListenInView.getPositon(position, "classly", data);
            }
        });
    }
}
