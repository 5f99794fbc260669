/*
 * Shows category titles in a grid, marks the selected one with a visible bar, and passes taps to
 * the owner's listener. The owning screen chooses the selection by setting index and then
 * refreshing the whole adapter. Each tap reports its row position, the type "classly" and the
 * item's id.
 */
package com.lc.meiyouquan.movielist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class MovieClassAdapter extends AppRecyclerAdapter {

    private OnTriggerListenInView onTriggerListenInView;
    /**
     * Position of the highlighted category. load compares each row's position against it, so a
     * change shows only after the adapter is refreshed. It starts at 0, so the first row is
     * highlighted until something sets it.
     */
    public int index;

    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public void setIndex(int i){
        this.index = i;
    }
    public MovieClassAdapter(Object context, OnTriggerListenInView onTriggerListenInView) {
        super(context);
        this.onTriggerListenInView = onTriggerListenInView;
        // Maps PhotoClasslyData items to MovieClassView, the only row type this adapter renders.
        addItemHolder(PhotoClasslyData.class,MovieClassView.class);
    }

    public static class MovieClassView extends AppRecyclerAdapter.ViewHolder<PhotoClasslyData>{
        @BoundView(R.id.movie_classly_click)
        private TextView movie_classly_click;
        @BoundView(R.id.movie_classly_bar)
        private TextView movie_classly_bar;

        public MovieClassView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public int resourceId() {
            return R.layout.movie_classlydata_item;
        }

        @Override
        public void load(final int position, final PhotoClasslyData item) {
            movie_classly_click.setText(item.title);

            // Only the row whose position equals the adapter's index shows the bar, and GONE
            // leaves no space for it on other rows. Both branches set visibility because holders
            // are reused, and a recycled row would otherwise keep its old bar.
            if(((MovieClassAdapter) adapter).index == position){
                movie_classly_bar.setVisibility(View.VISIBLE);
            }else{
                movie_classly_bar.setVisibility(View.GONE);
            }
            // The position and item are captured at bind time. The owner therefore gets the row's
            // position, the type "classly" and item.id as the object.
            movie_classly_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MovieClassAdapter) adapter).getOnTriggerListenInView().getPositon(position,"classly",item.id);
                }
            });

        }
    }
}
