/*
 * Shows a list of StringData rows, each with its string, a divider above every row except the
 * first, and a selected or normal icon depending on whether the row's id equals the stored index.
 * Taps are not handled here: each row's clickable area sends its position, the tag "item" and its
 * StringData to the OnTriggerListenInView given at construction, which decides what a selection
 * means.
 */
package com.lc.meiyouquan.take;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.StringData;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class DrawalAdapter extends RecyclerView.Adapter<DrawalAdapter.ViewHolder> {
    private Context context;
    private ArrayList<StringData> list;
    private OnTriggerListenInView onTriggerListenInView;
    /**
     * Compared against each row's id, not its position; the default 0 marks a row as selected only
     * if some row has id 0.
     */
    private int index = 0;

    public DrawalAdapter(Context context, ArrayList<StringData> list, OnTriggerListenInView onTriggerListenInView) {
        this.context = context;
        this.list = list;
        this.onTriggerListenInView = onTriggerListenInView;
    }

    /**
     * Only stores the value; rows already on screen keep their old icon until the caller makes
     * them rebind, for example with notifyDataSetChanged.
     */
    public void setIndex(int index) {
        this.index = index;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_drawal_item, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The first row gets no divider, so a three-row list shows dividers only above rows 1 and
        // 2.
        if (position == 0) {
            holder.drawal_item_line.setVisibility(View.GONE);
        } else {
            holder.drawal_item_line.setVisibility(View.VISIBLE);
        }

        if (index == list.get(position).id) {
            holder.drawal_item_select_img.setImageResource(R.mipmap.mieyou_select_pink);
        } else {
            holder.drawal_item_select_img.setImageResource(R.mipmap.meiyou_normal_pink);
        }

        holder.drawal_item_tex.setText(list.get(position).string);

        // The position sent is the one captured when the row was bound, so after the list changes
        // the rows must be rebound for taps to report current positions.
        holder.drawal_item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onTriggerListenInView.getPositon(position,"item",list.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView drawal_item_line, drawal_item_tex;
        private LinearLayout drawal_item_click;
        private ImageView drawal_item_select_img;

        public ViewHolder(View itemView) {
            super(itemView);
            drawal_item_line = itemView.findViewById(R.id.drawal_item_line);
            drawal_item_click = itemView.findViewById(R.id.drawal_item_click);
            drawal_item_select_img = itemView.findViewById(R.id.drawal_item_select_img);
            drawal_item_tex = itemView.findViewById(R.id.drawal_item_tex);

        }
    }
}
