/*
 * Draws the category strip: each PhotoClasslyData becomes a title with an underline bar that is
 * shown only for the item whose id equals the adapter's index. Taps are forwarded to the shared
 * listener with the tag "classly". The activity changes index with setIndex and calls
 * notifyDataSetChanged to move the highlight.
 */
package com.lc.meiyouquan.rank;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

//排行榜分类导航;
public class RankClasslyAdapter extends AppRecyclerAdapter {
  /**
   * Holds a category id, not a position; at its default of 0, no item is highlighted unless some
   * id is 0.
   */
  public   int index = 0;
    private OnTriggerListenInView onTriggerListenInView;

    public RankClasslyAdapter(Object context, OnTriggerListenInView onTriggerListenInView) {
        super(context);
        this.onTriggerListenInView=onTriggerListenInView;
        this.addItemHolder(PhotoClasslyData.class,RankClasslyView.class);
    }

    //设置当前选中的分类；
    public void setIndex(int index) {
        this.index = index;
    }

    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public static class RankClasslyView extends AppRecyclerAdapter.ViewHolder<PhotoClasslyData>{
        @BoundView(R.id.photo_classly_tex)
        private TextView photo_classly_tex;
        @BoundView(R.id.photo_classly_bar)
        private  TextView photo_classly_bar;
        @BoundView(R.id.photo_classly_click)
        private LinearLayout photo_classly_click;
        public RankClasslyView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.photo_classly_item;
        }

        @Override
        public void load(final int position, final PhotoClasslyData data) {
            photo_classly_tex.setText(data.title);
            photo_classly_click.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Once: setWidth asks for another layout, which would call this again.
                    photo_classly_click.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The bar is made exactly as wide as the tappable area; the width is read
                    // after layout because before that it is still 0.
                    photo_classly_bar.setWidth(photo_classly_click.getWidth());
                }
            });
            // This compares against the item's id, so setIndex must be given a category id.
            if(((RankClasslyAdapter)adapter).index==data.id){
                photo_classly_bar.setVisibility(View.VISIBLE);
                photo_classly_tex.setTextColor(ContextCompat.getColor(context,R.color.colorGray_33));
            }else{
                // INVISIBLE rather than GONE keeps the bar's space, so selected and unselected
                // items keep the same height.
                photo_classly_bar.setVisibility(View.INVISIBLE);
                photo_classly_tex.setTextColor(ContextCompat.getColor(context,R.color.colorGray_99));
            }
            // The whole data item is sent, and the activity casts it to PhotoClasslyData when the
            // tag is "classly".
            photo_classly_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((RankClasslyAdapter)adapter).getOnTriggerListenInView().getPositon(position,"classly",data);
                }
            });
        }
    }
}
