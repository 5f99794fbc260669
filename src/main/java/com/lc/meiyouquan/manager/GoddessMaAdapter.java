/*
 * Binds a list of FeaturedData into rows that show a cover picture and an avatar loaded from
 * decrypted addresses, a title, and a marker whose icon depends on isHot being 1. The marker is
 * visible only while canEdit is set. Taps on the share area and on the marker area go to the
 * OnTriggerListenInView as "share" or "itemClick", together with the position and the item.
 */
package com.lc.meiyouquan.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.FeaturedData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class GoddessMaAdapter extends RecyclerView.Adapter<GoddessMaAdapter.ViewHodler> {
    public OnTriggerListenInView onTriggerListenInView;
    /**
     * The caller's list object itself is kept, not copied, so changes the caller makes show up
     * once it notifies the adapter.
     */
    public ArrayList<FeaturedData> list;
    public Context        context;
    public boolean        canEdit;

    /**
     * Only rows bound after the change use the new mode; rows already on screen keep the old one
     * until the caller notifies the adapter.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public GoddessMaAdapter(Context context, OnTriggerListenInView onTriggerListenInView, ArrayList<FeaturedData> list) {
        this.list = list;
        this.onTriggerListenInView = onTriggerListenInView;
        this.context = context;
    }


    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.activity_bus_item, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) inflate);
        return new ViewHodler(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, final int position) {
        if (canEdit){
            holder.bus_item_select_img.setVisibility(View.VISIBLE);
        }else{
            holder.bus_item_select_img.setVisibility(View.GONE);
        }
        // isHot of 1 picks the selected icon and any other value the normal one; the icon is set
        // even while the marker is hidden.
        holder.bus_item_select_img.setImageResource(list.get(position).isHot ==1 ? R.mipmap.select_fen : R.mipmap.normal_fen);
        Util.getInstense().loadImage(context, Util.getInstense().decrypt(list.get(position).picurl), holder.bus_item_img);
        Util.getInstense().loadImage(context, Util.getInstense().decrypt(list.get(position).avatar), holder.bus_item_avatar);
        holder.bus_item_title.setText(list.get(position).title);
        // The listeners capture the position at bind time, so a row moved without rebinding
        // reports its old position.
        holder.bus_item_share_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriggerListenInView.getPositon(position, "share", list.get(position));
            }
        });
        holder.bus_item_select_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriggerListenInView.getPositon(position, "itemClick", list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {

        private RoundImageView  bus_item_img;
        private RoundImageView  bus_item_avatar;
        private TextView bus_item_title;
        private LinearLayout bus_item_share_click;
        private RelativeLayout bus_item_select_click;
        private ImageView bus_item_select_img;

        public ViewHodler(View itemView) {
            super(itemView);
            bus_item_img = (RoundImageView) itemView.findViewById(R.id.bus_item_img);
            bus_item_avatar = (RoundImageView) itemView.findViewById(R.id.bus_item_avatar);
            bus_item_title = (TextView) itemView.findViewById(R.id.bus_item_title);
            bus_item_share_click = (LinearLayout) itemView.findViewById(R.id.bus_item_share_click);
            bus_item_select_click = (RelativeLayout) itemView.findViewById(R.id.bus_item_select_click);
            bus_item_select_img = (ImageView) itemView.findViewById(R.id.bus_item_select_img);
        }
    }
}
