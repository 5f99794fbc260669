/*
 * Shows the images picked for upload as a RecyclerView grid. Each row loads its picture URL with
 * Glide and hides the image when the URL is null or empty. A delete icon shows only when the entry
 * has a URL and isShow is true. Tapping it reports the position, the tag "delete" and the entry to
 * the listener.
 */
package com.lc.meiyouquan.upimg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.UpPicData;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class UpImgAdapter extends RecyclerView.Adapter<UpImgAdapter.ViewHolder> {

    private Context context;
    private OnTriggerListenInView onTriggerListenInView;
    private ArrayList<UpPicData> list;
    /**
     * Toggles the delete icons. It takes effect on the next bind, because setIsShow sends no
     * notification.
     */
    public boolean isShow;

    /**
     * Replaces the backing list without notifying, so the caller must refresh the adapter.
     */
    public void setList(ArrayList<UpPicData> list) {
        this.list = list;

    }

    public void setIsShow(boolean isShow){
        this.isShow=isShow;
    }

    public UpImgAdapter(Context context, ArrayList<UpPicData> list, OnTriggerListenInView onTriggerListenInView) {
        this.context = context;
        this.onTriggerListenInView = onTriggerListenInView;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.per_photo_item, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // An entry with no URL never shows a delete icon, whatever isShow is.
            if (list.get(position).picurl != null && !list.get(position).picurl.equals("")) {
                holder.per_photo_item_delete.setVisibility(isShow ? View.VISIBLE : View.GONE);
            } else {
                holder.per_photo_item_delete.setVisibility(View.GONE);
            }
            // Set even when the icon is hidden, and it reports the position captured at bind time
            // with the entry at that position.
            holder.per_photo_item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTriggerListenInView.getPositon(position, "delete", list.get(position));
                }
            });
            if (list.get(position).picurl != null && !list.get(position).picurl.equals("")) {
                holder.per_photo_item_img.setVisibility(View.VISIBLE);
                // Glide loads the URL into the image view, which is shown only for entries with a
                // URL.
                Glide.with(context).load(list.get(position).picurl).into(holder.per_photo_item_img);
            } else {
                holder.per_photo_item_img.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout per_photo_item_click;
        public ImageView per_photo_item_img;
        public ImageView per_photo_item_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            per_photo_item_click = (RelativeLayout) itemView.findViewById(R.id.per_photo_item_click);
            per_photo_item_img = (ImageView) itemView.findViewById(R.id.per_photo_item_img);
            per_photo_item_delete = (ImageView) itemView.findViewById(R.id.per_photo_item_delete);
        }
    }
}
