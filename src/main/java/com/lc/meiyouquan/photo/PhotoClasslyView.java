/*
 * Binds one category tab of the strip: it sets the title and marks the tab whose position equals
 * the adapter's index with a visible bar and darker text. A tap stores the tab's measured width on
 * the item and reports the position to the adapter's listener with type "classly", which moves the
 * pager.
 */
package com.lc.meiyouquan.photo;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class PhotoClasslyView extends AppRecyclerAdapter.ViewHolder<PhotoClasslyData> {
    private static final String TAG = "PhotoClasslyView:";

    public PhotoClasslyView(AppRecyclerAdapter adapter, Context context, View view) {
        super(adapter, context, view);
    }

    @Override
    public int resourceId() {
        return R.layout.photo_classly_item;
    }

    @BoundView(R.id.photo_classly_bar)
    private TextView photo_classly_bar;
    @BoundView(R.id.photo_classly_tex)
    private TextView photo_classly_tex;
    @BoundView(R.id.photo_classly_click)
    private LinearLayout photo_classly_click;

    @Override
    public void load(final int position, final PhotoClasslyData item) {
        photo_classly_tex.setText(item.title);
        // The adapter's index is set by PhotoActivity from pager scrolls and strip taps; a redraw
        // of the adapter rebinds every tab against it.
        if (((PhotoRecyAdapter) adapter).index == position) {
            // The bar's width is copied from the tab after layout, because getWidth returns 0
            // before the view is measured.
            photo_classly_click.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Once: setWidth asks for another layout, which would call this again.
                    photo_classly_click.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    photo_classly_bar.setWidth(photo_classly_click.getWidth());
                }
            });
            photo_classly_bar.setVisibility(View.VISIBLE);
            photo_classly_tex.setTextColor(ContextCompat.getColor(context, R.color.colorGray_33));
        } else {
            // INVISIBLE keeps the bar's space, so selected and unselected tabs keep the same
            // height.
            photo_classly_bar.setVisibility(View.INVISIBLE);
            photo_classly_tex.setTextColor(ContextCompat.getColor(context, R.color.colorGray_99));
        }
        photo_classly_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getWidth is read at tap time, when the tab has already been laid out.
                item.itemWidth = photo_classly_click.getWidth();

                ((PhotoRecyAdapter) adapter).onTriggerListenInView.getPositon(position, "classly", item);
            }
        });
    }
}
