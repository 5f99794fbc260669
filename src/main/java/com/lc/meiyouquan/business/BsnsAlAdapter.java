/*
 * Binds BsnsAlData records to the same home_featured_item card layout used elsewhere. It shows
 * only a centred title and a picture whose URL passes through Util's decrypt before GlideLoader
 * loads it. The avatar, collection and share views in that layout are hidden on every bind, and no
 * click handlers are attached, so the hosting screen handles taps itself.
 */
package com.lc.meiyouquan.business;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.BsnsAlData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class BsnsAlAdapter extends RecyclerView.Adapter<BsnsAlAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored, but this adapter never calls it.
     */
    private OnTriggerListenInView onTriggerListenInView;
    private ArrayList<BsnsAlData> list;

    public BsnsAlAdapter(Context context, OnTriggerListenInView onTriggerListenInView,
                       ArrayList<BsnsAlData> list) {
        this.context = context;
        this.onTriggerListenInView = onTriggerListenInView;
        // The list is kept by reference, so each bind reads whatever the owner's list holds at
        // that moment.
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.home_featured_item, parent, false);
        // Screen scaling is applied once, when the view is inflated, not on each rebind.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) v);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        GlideLoader.getInstance().get(
                Util.getInstense().decrypt(list.get(position).pic),
                holder.home_featured_img);
        holder.home_featured_name.setText(list.get(position).title);
        // The layout is shared, so this grid sets centred gravity and hides the views below in
        // code on each bind.
        holder.home_featured_name.setGravity(Gravity.CENTER);
        holder.home_collection_click.setVisibility(View.GONE);
        holder.home_featured_share.setVisibility(View.GONE);
        holder.home_featured_head.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // Counts the shared list directly, so rows the activity adds appear once the adapter is
        // notified or replaced.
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
