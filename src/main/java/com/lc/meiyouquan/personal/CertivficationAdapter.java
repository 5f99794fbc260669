/*
 * Binds StringData rows to the certification list items and forwards each row's tap back to a
 * listener supplied by the screen. Before binding, the screen sets two strings: type, the status
 * text to show, and cerType, the label of the row that should carry it. Each holder reads these
 * values back through its adapter, cast to this class.
 */
package com.lc.meiyouquan.personal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.StringData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class CertivficationAdapter extends AppRecyclerAdapter{
    public String type;
    public OnTriggerListenInView onTriggerListenInView;
    public void setType(String type) {
        this.type = type;
    }
    public String cerType;

    public void setCerType(String cerType) {
        this.cerType = cerType;
    }

    public  CertivficationAdapter(Object c, OnTriggerListenInView onTriggerListenInView){
            super(c);
        this.onTriggerListenInView=onTriggerListenInView;
        // Registers CerItemView as the holder used for every StringData item.
        addItemHolder(StringData.class,CerItemView.class);
    }
    /**
     * Holder for one row, inflated from activity_cer_item, with a status badge, a label, a click
     * area and a divider.
     */
    public static class CerItemView extends ViewHolder<StringData>{
        @BoundView(R.id.cer_item_status)
        private TextView cer_item_status;
        @BoundView(R.id.cer_item_tex)
        private TextView cer_item_tex;
        @BoundView(R.id.cer_item_click)
        private LinearLayout cer_item_click;
        @BoundView(R.id.cer_item_line)
        private TextView cer_item_line;
        public CerItemView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.activity_cer_item;
        }

        @Override
        public void load(int position, StringData stringData) {
            // The first row (id 0) has no divider above it, and every later row shows one.
            if(stringData.id==0){
                cer_item_line.setVisibility(View.GONE);
            }else {
                cer_item_line.setVisibility(View.VISIBLE);
            }
            // A null type hides the badge. Otherwise the badge shows only on the row whose label
            // equals cerType, so cerType personal with a rejected status puts the rejected text on
            // row 0. cerType must be set whenever type is non-null.
            if (((CertivficationAdapter)adapter).type==null){
                cer_item_status.setVisibility(View.GONE);
            }else {
                if (((CertivficationAdapter)adapter).cerType.equals(stringData.string)){
                    cer_item_status.setVisibility(View.VISIBLE);
                    cer_item_status.setText(((CertivficationAdapter)adapter).type);
                }
            }
            cer_item_tex.setText(stringData.string);
            // The tap passes the position, the "item" tag that the screen switches on, and this
            // row's data.
            cer_item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((CertivficationAdapter)adapter).onTriggerListenInView.getPositon(position,"item",stringData);
                }
            });
        }
    }
}
