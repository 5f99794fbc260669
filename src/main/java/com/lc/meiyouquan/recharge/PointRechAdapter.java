/*
 * Adapts a list of amount strings for an AdapterView. Each row shows the amount followed by "元".
 * Tapping a row reports its position, the tag "moneyType" and the amount string to the supplied
 * OnTriggerListenInView. Rows are recycled with a ViewHolder stored in the view's tag.
 */
package com.lc.meiyouquan.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class PointRechAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this default empty list with the caller's list, keeping that
     * reference rather than a copy, so getCount and getItem read the caller's list.
     */
    private ArrayList<String> list=new ArrayList<>();
    public OnTriggerListenInView onTriggerListenInView;

    public PointRechAdapter(Context context, ArrayList<String> list,OnTriggerListenInView onTriggerListenInView) {
        this.onTriggerListenInView=onTriggerListenInView;
        this.list = list;
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.money_type_item, parent, false);
            // Scaling runs once per newly inflated row, before its child views are looked up.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            viewHolder.money_type_tex=(TextView)convertView.findViewById(R.id.money_type_tex);
            viewHolder.money_type_click=(LinearLayout)convertView.findViewById(R.id.money_type_click);

            viewHolder.money_type_tex.setText(list.get(position)+"元");

            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // The listener is set on every call, not only on inflate, so a recycled row reports the
        // position and amount it now shows.
        viewHolder.money_type_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriggerListenInView.getPositon(position,"moneyType",list.get(position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView money_type_tex;
        public LinearLayout money_type_click;
    }
}
