/*
 * Hosts the category grid as one row of the main movie list. It builds a three-column grid whose
 * adapter takes the listener and selected index from the enclosing MovieFragmentAdapter.
 */
package com.lc.meiyouquan.movie;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;

public class MovieClasslyView extends AppRecyclerAdapter.ViewHolder<MovieClasslyItem> {
    public MovieClasslyView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);
    }

    @BoundView(R.id.movie_class_recy)
    private RecyclerView movie_class_recy;
    private MovieClasslyAdapter movieClasslyAdapter;
    private ArrayList<PhotoClasslyData> photoClasslyDatas = new ArrayList<>();

    @Override
    public int resourceId() {
        return R.layout.movie_classly_item;
    }

    @Override
    public void load(final int position, final MovieClasslyItem data) {

        GridLayoutManager manager = new GridLayoutManager(context,3);
        movie_class_recy.setLayoutManager(manager);
        // Each bind builds a fresh adapter from the fragment adapter's current index, which is how
        // a changed selection reaches the cells. The cast requires this holder to live in a
        // MovieFragmentAdapter.
        movieClasslyAdapter = new MovieClasslyAdapter(context,((MovieFragmentAdapter) adapter).getOnTriggerListenInView(),((MovieFragmentAdapter) adapter).index);
        movie_class_recy.setAdapter(movieClasslyAdapter);
        // The field points at the item's own list rather than a copy.
        photoClasslyDatas = data.photoClasslyDatas;
        movieClasslyAdapter.addList(photoClasslyDatas);

    }
}
