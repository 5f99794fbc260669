/*
 * Binds RoseContentData rows to item views: type, cash amount prefixed with ￥, and counts suffixed
 * with 支. Only the silver row (银玫瑰) shows an arrow and reports taps to the OnTriggerListenInView
 * as "showItem" with its position and row. The host then calls setShow and notifyDataSetChanged,
 * and onBindViewHolder expands or collapses that row from isShow. The list is held by reference,
 * so changes the host makes appear after a notify.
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
import com.lc.meiyouquan.model.RoseContentData;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

/**
 * 我的玫瑰适配器
 */

class RoseContentAdapter extends RecyclerView.Adapter<RoseContentAdapter.ViewHolder> {


    private OnTriggerListenInView onTriggerListenInView;
    private Context context;
    /**
     * One flag is enough because only the silver row reads it.
     */
    private boolean isShow;
    private ArrayList<RoseContentData> list;

    /**
     * Does not rebind anything itself; the caller must call notifyDataSetChanged afterwards.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    public RoseContentAdapter(Context context, ArrayList<RoseContentData> list,OnTriggerListenInView onTriggerListenInView) {
        this.onTriggerListenInView=onTriggerListenInView;
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.activity_rosecon_item, parent, false);
        // Each inflated row passes through the screen scale helper before being wrapped, so each
        // holder is scaled once, at creation.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.rosecon_type_tex.setText(list.get(position).type);
        holder.rosecon_rmb_tex.setText("￥" + list.get(position).rmb);
        holder.rosecon_sum_tex.setText((list.get(position).rosSum)+"支");
        // The type text decides the arrow: visible and clickable for 银玫瑰, INVISIBLE for others, so
        // their layout still keeps the arrow's space.
        if (list.get(position).type.equals("银玫瑰")){
            holder.rosecon_show_img.setVisibility(View.VISIBLE);
            holder.rosecon_show_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time; the handler checks the type of the row
                    // passed with it.
                    onTriggerListenInView.getPositon(position,"showItem",list.get(position));
                }
            });
        }else {
            holder.rosecon_show_img.setVisibility(View.INVISIBLE);
        }

        // Expanded means the source layout is shown, the down arrow is set and the sum line is
        // hidden; every other case, including silver with isShow false, gets the collapsed form
        // with the upward arrow.
        if (list.get(position).type.equals("银玫瑰") && isShow){
            holder.rosecon_from_layout.setVisibility(View.VISIBLE);
            holder.rosecon_show_img.setImageResource(R.mipmap.down);
            holder.rosecon_sum_line.setVisibility(View.GONE);
        }else {
            holder.rosecon_from_layout.setVisibility(View.GONE);
            holder.rosecon_show_img.setImageResource(R.mipmap.upward);
            holder.rosecon_sum_line.setVisibility(View.VISIBLE);
        }
        // Source counts are written for every row, though the source layout is visible only while
        // the silver row is expanded.
        holder.rosecon_frompic_tex.setText((list.get(position).fromPic)+"支");
        holder.rosecon_fromvip_tex.setText((list.get(position).fromVIP)+"支");
        holder.rosecon_norcord_tex.setText((list.get(position).noRcord)+"支");
        holder.rosecon_rcord_tex.setText((list.get(position).rcord)+"支");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the item's views once per holder so binding does no repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView rosecon_type_tex;//玫瑰类型
        private TextView rosecon_rmb_tex;//玫瑰对应的金额
        private TextView rosecon_sum_tex;//玫瑰总数
        private ImageView rosecon_show_img;//展开箭头
        private LinearLayout rosecon_from_layout;//来源隐藏布局
        private TextView rosecon_frompic_tex;//从照片中来的玫瑰支数
        private TextView rosecon_fromvip_tex;//从会员中来的玫瑰支数
        private TextView rosecon_norcord_tex;//未提现的玫瑰支数
        private TextView rosecon_rcord_tex;//已提现的玫瑰支数
        private TextView rosecon_sum_line;
        private LinearLayout rosecon_show_click;


        public ViewHolder(View itemView) {
            super(itemView);
            rosecon_sum_line=(TextView)itemView.findViewById(R.id.rosecon_sum_line);
            rosecon_type_tex = (TextView) itemView.findViewById(R.id.rosecon_type_tex);
            rosecon_rmb_tex = (TextView) itemView.findViewById(R.id.rosecon_rmb_tex);
            rosecon_sum_tex = (TextView) itemView.findViewById(R.id.rosecon_sum_tex);
            rosecon_from_layout = (LinearLayout) itemView.findViewById(R.id.rosecon_from_layout);
            rosecon_frompic_tex = (TextView) itemView.findViewById(R.id.rosecon_frompic_tex);
            rosecon_fromvip_tex = (TextView) itemView.findViewById(R.id.rosecon_fromvip_tex);
            rosecon_norcord_tex = (TextView) itemView.findViewById(R.id.rosecon_norcord_tex);
            rosecon_rcord_tex = (TextView) itemView.findViewById(R.id.rosecon_rcord_tex);
            rosecon_show_click = (LinearLayout) itemView.findViewById(R.id.rosecon_show_click);
            rosecon_show_img = (ImageView) itemView.findViewById(R.id.rosecon_show_img);
        }
    }

}
