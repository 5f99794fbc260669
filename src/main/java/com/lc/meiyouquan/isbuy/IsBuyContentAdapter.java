/*
 * Binds featured entries into cards, and uses an empty-state holder when the list holds a
 * NoDataItem. The card picture comes from an encrypted field, which is decrypted before Glide
 * loads it. The type given at construction decides which field is used. The adapter-wide isShow
 * flag decides whether each card shows a collection button. Every tap is reported back through one
 * listener method, as the position, a tag string and the whole item.
 */
package com.lc.meiyouquan.isbuy;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
import com.lc.meiyouquan.model.FeaturedData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class IsBuyContentAdapter extends AppRecyclerAdapter {

    public OnTriggerListenInView onTriggerListenInView;
    /**
     * Read at each bind, so a change only shows on rows bound after setShow.
     */
    public boolean isShow;
    /**
     * Picks the picture field in load: "model" selects facePic, and any other value selects
     * picurl.
     */
    public String type;

    public IsBuyContentAdapter(Object tag , OnTriggerListenInView onTriggerListenInView , String type) {
        super(tag);
        this.onTriggerListenInView = onTriggerListenInView;
        this.type = type;
        addItemHolder(FeaturedData.class, IsBuyContentView.class);
        // Lets a NoDataItem share the list with real entries and be drawn with NoDataView.
        addItemHolder(NoDataItem.class, NoDataView.class);
    }
    public void setShow(boolean show) {
        isShow = show;
    }

    public static class IsBuyContentView extends ViewHolder<FeaturedData>{

        @BoundView(R.id.home_featured_head_click)
        private LinearLayout home_featured_head_click;
        @BoundView(R.id.home_featured_img)
        private RoundImageView home_featured_img;
        @BoundView(R.id.home_featured_head)
        private RoundImageView home_featured_head;
        @BoundView(R.id.home_featured_name)
        private TextView home_featured_name;
        @BoundView(R.id.home_featured_share)
        private LinearLayout home_featured_share;
        @BoundView(R.id.home_collection_click)
        private LinearLayout home_collection_click;
        public IsBuyContentView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.home_featured_item;
        }

        @Override
        public void load(final int position, final FeaturedData item) {
            try {
                // If type is null, a String switch throws NullPointerException. The catch below
                // then swallows it, and the card is left without its picture, name or click
                // handlers.
                switch (((IsBuyContentAdapter)adapter).type){
                    case "model":
                        Glide.with(context).load(Util.getInstense().decrypt(item.facePic)).into(home_featured_img);
                        break;
                    default:
                        Glide.with(context).load(Util.getInstense().decrypt(item.picurl)).into(home_featured_img);
                        break;
                }
                Util.getInstense().loadImage(context,item.avatar,home_featured_head);
                home_featured_name.setText(item.nickname);
                // Every card follows the same adapter-wide flag. With isShow false the collection
                // button is GONE, so no collection taps can arrive.
                home_collection_click.setVisibility(((IsBuyContentAdapter)adapter).isShow ? View.VISIBLE : View.GONE);
                // The listener tells the actions apart only by these tags: "share", "feathred",
                // "collection" and "head". Each must match the listener's checks exactly, spelling
                // included.
                home_featured_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((IsBuyContentAdapter)adapter).onTriggerListenInView.getPositon(position,"share",item);
                    }
                });
                home_featured_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((IsBuyContentAdapter)adapter).onTriggerListenInView.getPositon(position,"feathred",item);
                    }
                });
                home_collection_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((IsBuyContentAdapter)adapter).onTriggerListenInView.getPositon(position,"collection",item);
                    }
                });
                home_featured_head_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((IsBuyContentAdapter)adapter).onTriggerListenInView.getPositon(position,"head",item);
                    }
                });
            }catch (Exception e){
                // Any exception thrown during binding is printed, and the steps after the failing
                // one are skipped for this card.
                e.printStackTrace();
            }
        }
    }
}
