/*
 * Binds each RoseData in a list to one row of activity_take_item, showing rose_str, amount and
 * endTime in three text views. The adapter keeps the caller's list object rather than a copy, so
 * the row count and contents follow whatever the owner puts in it after a notify call. Each holder
 * looks up its text views once, and rebinding only replaces their text.
 */
package com.lc.meiyouquan.take;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.RoseData;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class TakeRecordAdapter extends RecyclerView.Adapter<TakeRecordAdapter.ViewHolder> {

    private Context context;
    private OnTriggerListenInView onTriggerListenInView;
    /**
     * This is the caller's own list object, so changes made by its owner appear here once the
     * adapter is notified.
     */
    private ArrayList<RoseData> list;

    public TakeRecordAdapter(Context context, OnTriggerListenInView onTriggerListenInView, ArrayList<RoseData> list) {
        this.context = context;
        this.onTriggerListenInView = onTriggerListenInView;
        this.list = list;
    }

    @Override
    public TakeRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params but leaves
        // attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_take_item, parent, false);
        // Each newly inflated row goes through loadViewGroup once, before the holder caches its
        // views; the cast requires the row's root to be a ViewGroup.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
//Tag:item数据传入
        holder.activity_take_item_con.setText(list.get(position).rose_str);
        holder.activity_take_item_sum.setText(list.get(position).amount);
        holder.activity_take_item_time.setText(list.get(position).endTime);
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so it matches the rows after each notify.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView activity_take_item_time;
        private TextView activity_take_item_con;
        private TextView activity_take_item_sum;


        public ViewHolder(View itemView) {
            super(itemView);

            // The lookups run once per holder, and recycled holders reuse these references in
            // onBindViewHolder.
            activity_take_item_time = (TextView) itemView.findViewById(R.id.activity_take_item_time);
            activity_take_item_con = (TextView) itemView.findViewById(R.id.activity_take_item_con);
            activity_take_item_sum = (TextView) itemView.findViewById(R.id.activity_take_item_sum);

        }
    }
}
