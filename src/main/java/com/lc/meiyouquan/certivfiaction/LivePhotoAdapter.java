/*
 * Binds UpPicData entries into per_photo_item rows and shows a thumbnail, which is obtained by
 * decrypting quan_thumbnail and loading the result with Glide. Taps, long presses and the delete
 * icon each report the bind-time position and the item to onTriggerListenInView, tagged
 * "liveItem", "liveItemLong" and "liveItemDelete". The list and the delete-mode flag come from
 * setters that neither copy nor refresh anything. The caller must therefore call setList before
 * the adapter is used and notify it after changes.
 */
package com.lc.meiyouquan.certivfiaction;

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
import com.lc.meiyouquan.utils.Util;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class LivePhotoAdapter extends RecyclerView.Adapter<LivePhotoAdapter.ViewHolder> {

    private Context context;
    private ArrayList<UpPicData> list;
    private OnTriggerListenInView onTriggerListenInView;
    private boolean isShow;

    public void setList(ArrayList<UpPicData> list) {
        this.list = list;
    }

    /**
     * Only rows bound after this call see the new value; the adapter issues no refresh itself.
     */
    public void setIsShow(boolean isShow){
        this.isShow = isShow;
    }

    LivePhotoAdapter(Context context, OnTriggerListenInView onTriggerListenInView) {
        this.context = context;
        this.onTriggerListenInView = onTriggerListenInView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.per_photo_item, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The delete icon needs both a non-empty thumbnail and isShow; an entry with a null or
        // empty thumbnail never shows it.
        if (list.get(position).quan_thumbnail != null && !list.get(position).quan_thumbnail.equals(""))
            holder.per_photo_item_delete.setVisibility(isShow?View.VISIBLE:View.GONE);
        else  holder.per_photo_item_delete.setVisibility(View.GONE);

        holder.per_photo_item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTriggerListenInView.getPositon(position,"liveItem",list.get(position));
            }
        });

        // Returning false leaves the long press unconsumed, so lifting the finger afterwards also
        // delivers the ordinary click, which reports "liveItem" as well.
        holder.per_photo_item_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onTriggerListenInView.getPositon(position,"liveItemLong",list.get(position));
                return false;
            }
        });

        holder.per_photo_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriggerListenInView.getPositon(position,"liveItemDelete",list.get(position));
            }
        });
        // A null or empty decrypt result hides the image. If decrypt or loading throws, the trace
        // is printed and the image keeps whatever visibility it had from this holder's earlier
        // bind.
        try {
            String picurl  = Util.getInstense().decrypt(list.get(position).quan_thumbnail);
            if (picurl != null && !picurl.equals("")){
                holder.per_photo_item_img.setVisibility(View.VISIBLE);
                Glide.with(context).load(picurl).into(holder.per_photo_item_img);
            }else holder.per_photo_item_img.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout per_photo_item_click;
        private ImageView per_photo_item_img;
        private ImageView per_photo_item_delete;

        public ViewHolder(View itemView) {
            super(itemView);

            per_photo_item_click= (RelativeLayout) itemView.findViewById(R.id.per_photo_item_click);
            per_photo_item_img = (ImageView) itemView.findViewById(R.id.per_photo_item_img);
            per_photo_item_delete= (ImageView) itemView.findViewById(R.id.per_photo_item_delete);
        }
    }
}
