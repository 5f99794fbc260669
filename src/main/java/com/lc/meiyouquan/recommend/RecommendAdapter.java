package com.lc.meiyouquan.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.ModelHomeData;
import com.lc.meiyouquan.utils.Util;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

/**
 * One full-screen page per recommended model: the cover (facePic, decrypted), the name and a
 * line of details. Type 1 (followed models) shows height and measurements; type 2 (a business's
 * recommendation) shows the album title. The list is held by reference; the listener is kept but
 * the screen's touch handling is the list's own.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
    private Context context;
    private OnTriggerListenInView onTriggerListenInView;
    private ArrayList<ModelHomeData> list;
    private int type = 1;

    public RecommendAdapter(Context context, OnTriggerListenInView onTriggerListenInView, ArrayList<ModelHomeData> list) {
        this.context = context;
        this.onTriggerListenInView = onTriggerListenInView;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_daily_item, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows take no clicks: taps and swipes must reach the list's own touch listener, which
        // steps through the models.
        ModelHomeData data = list.get(position);
        Glide.with(context).load("" + Util.getInstense().decrypt(data.facePic)).into(holder.recommend_daily_item_img);
        holder.recommend_daily_item_name.setText(data.nickname != null ? data.nickname : data.modelName);
        if (type == 2) {
            holder.recommend_daily_item_info.setText(data.title);
        } else {
            holder.recommend_daily_item_info.setText("身高" + data.height + "cm  " + data.xiong + "/" + data.yao + "/" + data.tun);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView recommend_daily_item_img;
        private TextView recommend_daily_item_name;
        private TextView recommend_daily_item_info;

        public ViewHolder(View itemView) {
            super(itemView);
            recommend_daily_item_img = (ImageView) itemView.findViewById(R.id.recommend_daily_item_img);
            recommend_daily_item_name = (TextView) itemView.findViewById(R.id.recommend_daily_item_name);
            recommend_daily_item_info = (TextView) itemView.findViewById(R.id.recommend_daily_item_info);
        }
    }
}
