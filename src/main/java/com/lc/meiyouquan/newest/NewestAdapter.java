/*
 * Binds the feed rows for NewestActivity's list: each ModelItemData becomes a row with avatar,
 * name, kind, text, and either a three-column thumbnail grid or a single video image, and a
 * NoDataItem becomes the empty-list view. Taps on the avatar, the video image, the collect area
 * and the share area go to the listener given at construction, tagged "head", "video", "sc" and
 * "fx", along with the row position and item. The grid adapter receives the same listener.
 */
package com.lc.meiyouquan.newest;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
import com.lc.meiyouquan.model.ModelItemData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.CostomGridview;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class NewestAdapter extends AppRecyclerAdapter {
    /**
     * Listener for row taps, read by the holders through getOnTriggerListenInView.
     */
    private OnTriggerListenInView onTriggerListenInView;

    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    /**
     * Registers which holder class binds each item class: ModelItemData rows use ModelItemView and
     * NoDataItem uses NoDataView.
     */
    public NewestAdapter(Object object,OnTriggerListenInView onTriggerListenInView) {
        super(object);
        this.onTriggerListenInView=onTriggerListenInView;
        addItemHolder(ModelItemData.class, ModelItemView.class);
        addItemHolder(NoDataItem.class, NoDataView.class);
    }

    /**
     * Holder for one feed row; its views are bound from newest_activity_item by the BoundView
     * annotations.
     */
    public static class ModelItemView extends ViewHolder<ModelItemData> {
        @BoundView(R.id.newest_activity_item_head)
        private RoundImageView newest_activity_item_head;
        @BoundView(R.id.newest_activity_item_name)
        private TextView newest_activity_item_name;
        @BoundView(R.id.newest_activity_item_type)
        private TextView newest_activity_item_type;
        @BoundView(R.id.newest_activity_item_content)
        private TextView newest_activity_item_content;
        @BoundView(R.id.newest_activity_item_gv)
        private CostomGridview newest_activity_item_gv;
        @BoundView(R.id.newest_activity_item_time)
        private TextView newest_activity_item_time;
        @BoundView(R.id.newest_activity_item_sc)
        private TextView newest_activity_item_sc;
        @BoundView(R.id.newest_activity_item_fx)
        private TextView newest_activity_item_fx;
        @BoundView(R.id.newest_activity_item_img)
        private ImageView newest_activity_item_img;
        @BoundView(R.id.newest_activity_item_fx_click)
        private LinearLayout newest_activity_item_fx_click;
        @BoundView(R.id.newest_activity_item_sc_click)
        private LinearLayout newest_activity_item_sc_click;

        /**
         * A new grid adapter is created on every bind, replacing the one this recycled holder had
         * before.
         */
        private NewestGridViewAdapter gridViewAdapter;

        public ModelItemView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.newest_activity_item;
        }

        /**
         * Binds one row. A null descript or an empty thumb_picarr is bound as empty; any other
         * exception is caught and printed, which leaves the row partly bound.
         */
        @Override
        public void load(int position, ModelItemData item) {
            try {
                Util.getInstense().loadImage(context,item.avatar,newest_activity_item_head);

                newest_activity_item_name.setText(item.nickname);
                // Type "1" is shown as an album (专辑), and any other value as a video (视频).
                newest_activity_item_type.setText((item.type).equals("1") ? "专辑" : "视频");

                // A null descript is shown as an empty one.
                if (item.descript == null || item.descript.equals("")) {
                    newest_activity_item_content.setVisibility(View.GONE);
                }else{
                    newest_activity_item_content.setVisibility(View.VISIBLE);
                    newest_activity_item_content.setText(item.descript);
                }

                // Album rows with an empty picurl take their first thumbnail as picurl; this
                // changes the item itself, so the change remains on later binds.
                if (item.type.equals("1")) {
                    if (item.picurl.equals("") && !item.thumb_picarr.isEmpty()) {
                        item.picurl = item.thumb_picarr.get(0);
                    }

                    newest_activity_item_img.setVisibility(View.GONE);
                    newest_activity_item_gv.setVisibility(View.VISIBLE);

                    // The grid always has three columns and receives the whole thumbnail list
                    // together with the item.
                    newest_activity_item_gv.setNumColumns(3);
                    gridViewAdapter = new NewestGridViewAdapter(context, ((NewestAdapter)adapter).getOnTriggerListenInView(), item.thumb_picarr,item);
                    newest_activity_item_gv.setAdapter(gridViewAdapter);
                } else {
                    newest_activity_item_img.setVisibility(View.VISIBLE);
                    newest_activity_item_gv.setVisibility(View.GONE);
                    // The video path shows only the first thumbnail, decrypted before loading; with
                    // none, the image is cleared.
                    Glide.with(context)
                            .load(item.thumb_picarr.isEmpty() ? null : Util.getInstense().decrypt(item.thumb_picarr.get(0)))
                            .into(newest_activity_item_img);
                }

                newest_activity_item_time.setText(item.timer);
                newest_activity_item_sc.setText(item.shoucang);
                newest_activity_item_fx.setText(item.fenxiang);

                // Each listener captures this bind's position and item; rebinding the holder
                // replaces all four listeners.
                newest_activity_item_head.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((NewestAdapter) adapter).getOnTriggerListenInView().getPositon(position, "head", item);
                    }
                });

                // The image is visible only on video rows, so "video" taps come only from those
                // rows.
                newest_activity_item_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((NewestAdapter) adapter).getOnTriggerListenInView().getPositon(position, "video", item);
                    }
                });

                newest_activity_item_sc_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((NewestAdapter) adapter).getOnTriggerListenInView().getPositon(position, "sc", item);
                    }
                });

                newest_activity_item_fx_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((NewestAdapter) adapter).getOnTriggerListenInView().getPositon(position, "fx", item);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
