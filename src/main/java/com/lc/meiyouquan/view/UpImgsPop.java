/*
 * A popup list of image-upload options. Each row shows one string from the list, and tapping it
 * reports the position and text with the tag "UpImgsItem" through OnTriggerListenInView, then
 * closes the popup. The inner adapter reads the outer list and context directly, so it holds no
 * data of its own.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BasePopup;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class UpImgsPop extends BasePopup {
    @BoundView(R.id.upimg_recy)
    private RecyclerView upimg_recy;

    private UpImgsPopAdapter upImgsPopAdapter;
    private ArrayList<String> list;
    /**
     * This is kept for the adapter, which inflates and scales each row with it.
     */
    private Context context;
    private OnTriggerListenInView onTriggerListenInView;
    public UpImgsPop(Context context, ArrayList<String> list, final OnTriggerListenInView onTriggerListenInView) {
        super(context, R.layout.upimg_pop_layout);
        this.list = list;
        this.context = context;
        this.onTriggerListenInView = onTriggerListenInView;
        // The popup takes focus and touches, but touches outside it are not treated as its own.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);


        LinearLayoutManager llm = new LinearLayoutManager(context);
        upimg_recy.setLayoutManager(llm);

        upImgsPopAdapter = new UpImgsPopAdapter();
        upimg_recy.setAdapter(upImgsPopAdapter);
    }

    /**
     * Whatever drawable is passed in is ignored. The background is always set to a no-argument
     * ColorDrawable, which is transparent.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(new ColorDrawable());
    }


    private class UpImgsPopAdapter extends RecyclerView.Adapter<UpImgsPopAdapter.ViewHolder>{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, then scaled by ScaleScreenHelperFactory like
            // other layouts in these views.
            View view = LayoutInflater.from(context).inflate(R.layout.upimg_pop_item,null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // The first row hides its divider line and every other row shows it, so no line
            // appears above the top item.
            if (position == 0) {
                holder.upimgs_item_line.setVisibility(View.GONE);
            } else {
                holder.upimgs_item_line.setVisibility(View.VISIBLE);
            }

            holder.upimgs_item_tex.setText(list.get(position));
            holder.upimgs_item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup closes after reporting, so each open allows one choice.
                    onTriggerListenInView.getPositon(position, "UpImgsItem",list.get(position));
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the list the caller passed in, read on each call.
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView upimgs_item_tex,upimgs_item_line;
            private LinearLayout upimgs_item_click;

            public ViewHolder(View itemView) {
                super(itemView);
                upimgs_item_tex = (TextView) itemView.findViewById(R.id.upimgs_item_tex);
                upimgs_item_click = (LinearLayout) itemView.findViewById(R.id.upimgs_item_click);
                upimgs_item_line = (TextView) itemView.findViewById(R.id.upimgs_item_line);

            }
        }
    }
}
