/*
 * RecyclerView adapter for a list of payout accounts. Each row shows the account type and number,
 * the withdrawable amount, and a selected or normal mark taken from the select flag. Rows are
 * inflated from activity_dinfo_item and scaled by ScaleScreenHelperFactory, and a row tap reports
 * its position and CardData to the listener.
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
import com.lc.meiyouquan.model.CardData;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CardData> list;
    private OnTriggerListenInView onTriggerListenInView;
    public CardAdapter( Context context, ArrayList<CardData> list, OnTriggerListenInView onTriggerListenInView){
        this.context = context;
        // The list is stored by reference, so later changes by the caller appear after a notify
        // call. getItemCount reads its size each time.
        this.list = list;
        this.onTriggerListenInView = onTriggerListenInView;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_dinfo_item,parent,false);
        // Scaling is applied once per inflated view, not on each bind.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (list.get(position).select) {
            holder.dinfo_item_select_img.setImageResource(R.mipmap.select_fen);
        }else{
            holder.dinfo_item_select_img.setImageResource(R.mipmap.normal_fen);
        }
        holder.dinfo_item_name_tex.setText(list.get(position).type+"　"+list.get(position).count);
        holder.dinfo_item_money_tex.setText("可提现金额"+list.get(position).money+"元");
        holder.dinfo_item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, while the item is fetched from
                // the list at tap time.
                onTriggerListenInView.getPositon(position,"item",list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dinfo_item_money_tex,dinfo_item_name_tex;
        private ImageView dinfo_item_select_img;
        private LinearLayout dinfo_item_click;
        public ViewHolder(View itemView) {
            super(itemView);
            dinfo_item_money_tex = (TextView) itemView.findViewById(R.id.dinfo_item_money_tex);
            dinfo_item_name_tex = (TextView) itemView.findViewById(R.id.dinfo_item_name_tex);
            dinfo_item_select_img = (ImageView) itemView.findViewById(R.id.dinfo_item_select_img);
            dinfo_item_click = (LinearLayout) itemView.findViewById(R.id.dinfo_item_click);
        }
    }
}
