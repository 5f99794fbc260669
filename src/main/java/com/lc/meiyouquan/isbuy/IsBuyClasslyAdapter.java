/*
 * Lays out a horizontal strip of category titles in which one row is marked as selected. The
 * adapter keeps the selected position in index. Each bound row shows its underline bar only when
 * its position equals that index, and sizes the bar to the title's laid-out width. Tapping a row
 * that is not selected hands its position and the category id to the listener; changing the
 * selection is left to the caller.
 */
package com.lc.meiyouquan.isbuy;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class IsBuyClasslyAdapter extends AppRecyclerAdapter {

    public OnTriggerListenInView onTriggerListenInView;
    /**
     * Position of the selected category; the default of 0 selects the first row. setIndex only
     * stores the value, so bars change only when rows are bound again.
     */
    public int index;

    public IsBuyClasslyAdapter(Object tag , OnTriggerListenInView onTriggerListenInView) {
        super(tag);
        addItemHolder(PhotoClasslyData.class, IsBuyClasslyView.class);
        this.onTriggerListenInView = onTriggerListenInView;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static class IsBuyClasslyView extends ViewHolder<PhotoClasslyData>{

        @BoundView(R.id.isbuy_classly_tex)
        private TextView isbuy_classly_tex;
        @BoundView(R.id.isbuy_classly_bar)
        private TextView isbuy_classly_bar;

        public IsBuyClasslyView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.isbuy_classly_item;
        }

        @Override
        public void load(final int position, final PhotoClasslyData item) {
            isbuy_classly_tex.setText(item.title);
            // Before layout the title's width is still zero, so the bar is sized in a global
            // layout callback, once the text has been measured.
            isbuy_classly_tex.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Once: setWidth asks for another layout, which would call this again.
                    isbuy_classly_tex.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    isbuy_classly_bar.setWidth(isbuy_classly_tex.getWidth());
                }
            });
            if(((IsBuyClasslyAdapter)adapter).index == position){
                isbuy_classly_bar.setVisibility(View.VISIBLE);
            }else{
                isbuy_classly_bar.setVisibility(View.GONE);
            }
            isbuy_classly_tex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the row that is already selected does nothing. Any other tap
                    // reports the position, the tag "classly" and item.id; index is left as it was
                    // here.
                    if(((IsBuyClasslyAdapter)adapter).index != position){
                        ((IsBuyClasslyAdapter)adapter).onTriggerListenInView.getPositon(position,"classly",item.id);
                    }
                }
            });

        }
    }
}
