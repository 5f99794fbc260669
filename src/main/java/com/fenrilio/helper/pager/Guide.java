/*
 * Holds inflated pages in a list that a private adapter serves to the pager. addLayoutId inflates
 * and scales each layout, appends it, then either installs the adapter the first time or tells it
 * the count changed, and finally reports the current page to onPageSelected. Swipes reach the same
 * hook through the listener set in the constructor.
 */
package com.fenrilio.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide pages: a ViewPager with one page per layout given to addLayoutId. Subclasses hear page
 * changes through onPageSelected, which is also called for the current page once the pages are
 * added.
 */
public class Guide extends ViewPager {
    /**
     * Pages in the order they were added; adapter positions index straight into this list, and the
     * code only appends to it.
     */
    private final List<View> pages = new ArrayList<>();
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each position returns its stored view itself, so isViewFromObject can match pages by
            // identity.
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A listener of its own: ViewPager's protected onPageScrolled has the listener's signature.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Guide.this.onPageSelected(position);
            }
        });
    }

    public void addLayoutId(int... layoutIds) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int layoutId : layoutIds) {
            // Inflated against the pager so its layout params fit, but not attached (false); the
            // adapter adds it to the container when the page is needed.
            View page = inflater.inflate(layoutId, this, false);
            if (page instanceof ViewGroup) {
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) page);
            }
            pages.add(page);
        }
        // The adapter is set only on the first call; later batches only refresh its count, so the
        // pager is not reset.
        if (getAdapter() == null) {
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Reported even when the page did not change, e.g. position 0 right after the first call.
        onPageSelected(getCurrentItem());
    }

    /**
     * Empty here; subclasses override it to react to the shown page.
     */
    public void onPageSelected(int position) {
    }
}
