/*
 * RecyclerView adapter that shows one row per FeaturedData element, displaying its title. Tapping
 * a row reports the position, the tag "listItem" and the element to the listener given in the
 * constructor. The list is kept by reference, so the row count and titles follow the caller's
 * list.
 */
package com.lc.meiyouquan.manager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.FeaturedData;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

/**
 * 管理列表适配器
 */
public class BusMaListAdapter extends RecyclerView.Adapter<BusMaListAdapter.ViewHolder>{

    private Context context;
    private ArrayList<FeaturedData> list;
    private OnTriggerListenInView onTriggerListenInView;

    public BusMaListAdapter(Context context, ArrayList<FeaturedData> list, OnTriggerListenInView onTriggerListenInView){
        this.context = context;
        this.list = list;
        this.onTriggerListenInView = onTriggerListenInView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_bus_list_item, parent, false);
        // Each inflated row is passed to the shared screen-scaling helper before its holder is
        // created.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A new listener is attached on every bind; it captures the bound position and reads
        // list.get(position) at tap time, so it reports whatever element is at that index when
        // tapped.
        holder.bus_item_list_item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTriggerListenInView.getPositon(position, "listItem", list.get(position));
            }
        });
        holder.bus_item_list_item_tex.setText(list.get(position).title);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout bus_item_list_item_click;
        private TextView bus_item_list_item_tex;

        /**
         * Child views are looked up once per holder and reused on each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            bus_item_list_item_click = (LinearLayout) itemView.findViewById(R.id.bus_item_list_item_click);
            bus_item_list_item_tex = (TextView) itemView.findViewById(R.id.bus_item_list_item_tex);
        }
    }
}
