/*
 * Feeds a GridView from a list of encrypted image strings. getView inflates a cell only when no
 * recycled one is offered and keeps its ImageView in a ViewHolder stored as the view's tag. On
 * every bind it decrypts that position's string through the Util singleton, hands the result to
 * Glide and installs a fresh click listener. All cells share the one album item, so the listener
 * gets the same object for any cell, plus the cell's position.
 */
package com.lc.meiyouquan.newest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.ModelItemData;
import com.lc.meiyouquan.utils.Util;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

/**
 * Thumbnail grid of one album row. The thumbnails are encrypted URLs and are decrypted before
 * loading. A tap on any cell reports "gv" with the whole album item, which opens the album.
 */
public class NewestGridViewAdapter extends BaseAdapter {
    private Context context;
    private OnTriggerListenInView onTriggerListenInView;
    /**
     * Held as passed; getCount and getView read it on each call, so changes show after
     * notifyDataSetChanged.
     */
    private ArrayList<String> list;
    private ModelItemData item;

    public NewestGridViewAdapter(Context context, OnTriggerListenInView onTriggerListenInView, ArrayList<String> list, ModelItemData item) {
        this.context = context;
        this.onTriggerListenInView = onTriggerListenInView;
        this.list = list;
        this.item = item;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is available; otherwise the tag set below
        // holds the cached ImageView.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.newest_gv_item, parent, false);
            // Scaled once when inflated; recycled cells keep their scaled sizes.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            holder.newest_gv_item_img = (ImageView) convertView.findViewById(R.id.newest_gv_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide cancels any load still pending on a recycled ImageView, so fast scrolling does not
        // leave an old thumbnail; the "" + concatenation turns a null result into the text "null".
        Glide.with(context).load("" + Util.getInstense().decrypt(list.get(position))).into(holder.newest_gv_item_img);
        // Set again on each bind so a recycled cell reports its current position, not the one it
        // was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriggerListenInView.getPositon(position, "gv", item);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public ImageView newest_gv_item_img;
    }
}
