/*
 * Binds featured entries as video cards, and uses an empty-state holder for a NoDataItem. Each
 * card decrypts its picture URL and loads it through Glide with a placeholder. It also fills the
 * avatar and nickname and hides the type label. Taps on collect, picture and share go through the
 * adapter's getter to the single listener, tagged "collection", "movie" and "share".
 */
package com.lc.meiyouquan.isbuy;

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
import com.lc.meiyouquan.model.FeaturedData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class IsBuyVideoAdapter extends AppRecyclerAdapter {
    public OnTriggerListenInView onTriggerListenInView;
    public boolean isShow;
    public String type;

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * The view holder reaches the listener only through this getter, never through the field
     * directly.
     */
    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    public IsBuyVideoAdapter(Object tag , OnTriggerListenInView onTriggerListenInView , String type) {
        super(tag);
        this.onTriggerListenInView = onTriggerListenInView;
        this.type = type;
        addItemHolder(FeaturedData.class, IsBuyVideoView.class);
        addItemHolder(NoDataItem.class, NoDataView.class);
    }
    public static class IsBuyVideoView extends ViewHolder<FeaturedData>{

        @BoundView(R.id.movie_content_img)
        private ImageView movie_content_img;
        @BoundView(R.id.movie_content_head)
        private RoundImageView movie_content_head;
        @BoundView(R.id.movie_content_name)
        private TextView movie_content_name;
        @BoundView(R.id.movie_content_type)
        private TextView movie_content_type;
        @BoundView(R.id.movie_content_share)
        private LinearLayout movie_content_share;
        @BoundView(R.id.movie_collection_click)
        private LinearLayout movie_collection_click;
        public IsBuyVideoView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.movie_content_item;
        }

        @Override
        public void load(final int position, final FeaturedData item) {
            try {
                // The placeholder shows until Glide finishes. The picture always comes from
                // picurl, whatever type the adapter was built with.
                Glide.with(context).load(Util.getInstense().decrypt(item.picurl)).placeholder(R.mipmap.baise_zhan).into(movie_content_img);
                Util.getInstense().loadImage(context,item.avatar,movie_content_head);
                movie_content_name.setText(item.nickname);
                // The type label is hidden on every card in this list.
                movie_content_type.setVisibility(View.GONE);
                // Each tap passes the position and the whole item, so the listener does not have
                // to look the entry up again.
                movie_collection_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((IsBuyVideoAdapter)adapter).getOnTriggerListenInView().getPositon(position,"collection",item);
                    }
                });
                movie_content_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((IsBuyVideoAdapter)adapter).getOnTriggerListenInView().getPositon(position,"movie",item);
                    }
                });
                movie_content_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((IsBuyVideoAdapter)adapter).getOnTriggerListenInView().getPositon(position,"share",item);
                    }
                });
            }catch (Exception e){
                // A failure in decrypting or binding is only printed, and the card stays partly
                // filled.
                e.printStackTrace();
            }
        }
    }
}
