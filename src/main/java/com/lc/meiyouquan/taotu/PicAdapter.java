/*
 * Shows a list of comment entries, each row with an avatar image and a text line, inside a
 * RecyclerView. Rows are inflated from a layout and passed through the screen-scale helper.
 * Tapping a row reports its position, the tag "item" and the entry's name to a shared static
 * listener. Items can be appended or removed one at a time, with matching insert and remove
 * notifications. The view holder implements the animator library's hooks: new rows fade in, and
 * removed rows slide up while fading out.
 */
package com.lc.meiyouquan.taotu;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.RecommendData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.holder.AnimateViewHolder;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.MyViewHolder> {
    /**
     * Used to inflate rows and to load avatars.
     */
    public Context context;
    public ArrayList<RecommendData.DanmuData> list;
    /**
     * Static, so every PicAdapter instance shares the listener given to the most recent
     * constructor call.
     */
    public static OnTriggerListenInView onTriggerListenInView;
    /**
     * Points to the same list object as list at construction, not to a copy, so later changes to
     * list show through it until setList swaps list.
     */
    public ArrayList<RecommendData.DanmuData> oldList;

    /**
     * Only swaps the backing list and sends no change notification, so the caller must notify the
     * adapter afterwards.
     */
    public void setList(ArrayList<RecommendData.DanmuData> list) {
        this.list = list;
    }

    public PicAdapter(Context context, OnTriggerListenInView onTriggerListenInView, ArrayList<RecommendData.DanmuData> list) {
        this.context = context;
        this.onTriggerListenInView = onTriggerListenInView;
        this.list = list;
        oldList = list;
    }

    /**
     * Appends at the end and notifies only that slot; after adding to a list of 3 the size is 4,
     * so index 3 is reported as inserted.
     */
    public void addData(RecommendData.DanmuData danmuData) {
        list.add(danmuData);
        notifyItemInserted(list.size() - 1);
    }

    /**
     * Returns false only when the list is empty, and otherwise removes the row at position and
     * notifies its removal.
     */
    public boolean removeData(int position) {
        if (list.size() >= 1) {
            list.remove(position);
            notifyItemRemoved(position);
            return true;
        } else
            return false;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.recommend_danmu_item, parent, false);
        // The inflated row goes through the screen-scale helper before the holder looks up its
        // child views.
        ScaleScreenHelperFactory.getInstance().loadViewGroup(view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        RecommendData.DanmuData danmuData = list.get(position);
        // Concatenating with "" turns a null avatar into the string "null" rather than passing
        // null to the loader.
        Util.getInstense().loadImage(context, danmuData.avatar + "", holder.roundImageView);
        holder.textView.setText(danmuData.content);
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured at bind time, so it reflects the row's index
                // when it was last bound.
                onTriggerListenInView.getPositon(position, "item", danmuData.name);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements AnimateViewHolder {
        private RoundImageView roundImageView;
        private TextView textView;
        private LinearLayout click;

        public MyViewHolder(View itemView) {
            super(itemView);
            roundImageView = (RoundImageView) itemView.findViewById(R.id.recommend_danmu_head);
            textView = (TextView) itemView.findViewById(R.id.recommend_danmu_tex);
            click = (LinearLayout) itemView.findViewById(R.id.recommend_danmu_item_click);
        }


        /**
         * Starts added rows fully transparent so that animateAddImpl can fade them in.
         */
        @Override
        public void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
            ViewCompat.setAlpha(itemView, 0);
        }

        @Override
        public void preAnimateRemoveImpl(RecyclerView.ViewHolder holder) {

        }

        /**
         * Fades to full opacity over 300 ms and passes the listener so the item animator learns
         * when the add is done.
         */
        @Override
        public void animateAddImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
            ViewCompat.animate(itemView)
                    .alpha(1)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }

        /**
         * Moves the row up by 30% of its height while fading out, so a 200 px row ends 60 px
         * higher, fully transparent.
         */
        @Override
        public void animateRemoveImpl(RecyclerView.ViewHolder holder, ViewPropertyAnimatorListener listener) {
            ViewCompat.animate(itemView)
                    .translationY(-itemView.getHeight() * 0.3f)
                    .alpha(0)
                    .setDuration(300)
                    .setListener(listener)
                    .start();
        }
    }

}
