/*
 * Row holder that shows the featured entries as a two-column grid. Each load builds a fresh
 * HomeFeathredAdapter over item.list and passes it the listener taken from the owning
 * HomeFragmentAdapter, so this holder must be hosted by that adapter class or the cast fails.
 */
package com.lc.meiyouquan.home;

import android.content.Context;
import android.view.View;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.view.CostomGridview;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class HomeFeathredView extends AppRecyclerAdapter.ViewHolder<HomeFeathredItem> {


    @BoundView(R.id.home_featured_grid)
    private CostomGridview home_featured_grid;
    private HomeFeathredAdapter homeFeathredAdapter;
    

    public HomeFeathredView(AppRecyclerAdapter adapter, Context context, View itemView) {
        super(adapter, context, itemView);

    }


    @Override
    public int resourceId() {
        return R.layout.home_feathred_item;
    }

    @Override
    public void load(int position, HomeFeathredItem item) {
        home_featured_grid.setNumColumns(2);
        // item.list must be set before load, because a null list makes the grid adapter's getCount
        // throw.
        homeFeathredAdapter = new HomeFeathredAdapter(context,((HomeFragmentAdapter) adapter).onTriggerListenInView,item.list);
    	home_featured_grid.setAdapter(homeFeathredAdapter);
    }

}
