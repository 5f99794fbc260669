/*
 * Makes a new ViewPagerItemView for each instantiated position from the shared column list and
 * removes it when it is destroyed. Taps go back through the listener with the real column index,
 * not the page number.
 */
package com.lc.meiyouquan.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.model.ColumnModel;
import com.lc.meiyouquan.view.ViewPagerItemView;

import java.util.ArrayList;

/**
 * Endless carousel of column pages: the count is Integer.MAX_VALUE and page p shows column
 * p % size, so the pager can start far from either end. A tap reports "viewpager" with the
 * column.
 */
public class HomeViewPagerAdapter extends PagerAdapter {
    private Context context;
    private OnTriggerListenInView onTriggerListenInView;
    private ArrayList<ColumnModel> list;

    public HomeViewPagerAdapter(Context context, OnTriggerListenInView onTriggerListenInView, ArrayList<ColumnModel> list) {
        this.context = context;
        this.onTriggerListenInView = onTriggerListenInView;
        this.list = list;
    }

    @Override
    public int getCount() {
        // An empty list is not allowed: instantiateItem takes the position modulo its size, which
        // throws on zero.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the page onto the list, e.g. with 3 columns page 7 shows column 1 (7 % 3); the
        // final index is captured by the click listener.
        final int index = position % list.size();
        ViewPagerItemView itemView = new ViewPagerItemView(context, list.get(index));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position reported is the column index, so listeners never see the huge page
                // numbers.
                onTriggerListenInView.getPositon(index, "viewpager", list.get(index));
            }
        });
        // A new view every time, so one column can exist as several views at once.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
