/*
 * Binds a list of BsnsData records to cards inflated from home_featured_item in a RecyclerView.
 * Each card's main image and avatar come from record fields that pass through Util's decrypt
 * before GlideLoader loads them. The field used for the main image depends on the string given to
 * setFrom. Taps on the image and on the share area go to the OnTriggerListenInView with the
 * position, a type string of itemClick or share, and the record.
 */
package com.lc.meiyouquan.business;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.BsnsData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class BsnsAdapter extends RecyclerView.Adapter<BsnsAdapter.ViewHolder> {

    private Context context;
    private OnTriggerListenInView onTriggerListenInView;
    private ArrayList<BsnsData> list;

    /**
     * Chooses the field for the main image: "business" uses picurl, "godness" uses thumb, and any
     * other value loads nothing into it. It must be set before the first bind, because
     * onBindViewHolder calls equals on it.
     */
    private String from;

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * The list is held by reference, so the owner changes rows by editing that same list and then
     * notifying the adapter.
     */
    public BsnsAdapter(Context context, OnTriggerListenInView onTriggerListenInView,
                       ArrayList<BsnsData> list) {
        this.context = context;
        this.onTriggerListenInView = onTriggerListenInView;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.home_featured_item, parent, false);
        // Screen scaling is applied to the inflated tree once, when the holder is created, so
        // recycled holders are not scaled again on each bind.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (from.equals("business")) {
            GlideLoader.getInstance().get(
                    Util.getInstense().decrypt(list.get(position).picurl),
                    holder.home_featured_img);
        } else if (from.equals("godness")) {
            GlideLoader.getInstance().get(
                    Util.getInstense().decrypt(list.get(position).thumb),
                    holder.home_featured_img);
        }

        GlideLoader.getInstance().get(
                Util.getInstense().decrypt(list.get(position).avatar),
                holder.home_featured_head);
        holder.home_featured_name.setText(list.get(position).title);
        // The collection button in the shared layout is hidden for every row of this list.
        holder.home_collection_click.setVisibility(View.GONE);
        // The listener keeps the position from bind time and reads the record from the list only
        // when the tap happens; both click types send that same position and record.
        holder.home_featured_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriggerListenInView.getPositon(position, "itemClick", list.get(position));
            }
        });
        holder.home_featured_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriggerListenInView.getPositon(position, "share", list.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView home_featured_img;
        private RoundImageView home_featured_head;
        private TextView home_featured_name;
        private LinearLayout home_collection_click;
        private LinearLayout home_featured_share;

        public ViewHolder(View itemView) {
            super(itemView);
            home_featured_img = (RoundImageView) itemView.findViewById(R.id.home_featured_img);
            home_featured_head = (RoundImageView) itemView.findViewById(R.id.home_featured_head);
            home_featured_name = (TextView) itemView.findViewById(R.id.home_featured_name);
            home_collection_click = (LinearLayout) itemView.findViewById(R.id.home_collection_click);
            home_featured_share = (LinearLayout) itemView.findViewById(R.id.home_featured_share);


        }
    }
}
