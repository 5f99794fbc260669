/*
 * Binds one featured picture card inside a category page. It loads the decrypted picture only when
 * the adapter's isShow is set, then loads the avatar and nickname and hides the collection button.
 * Its three tap targets report "share", "content" and "head" with the item to the adapter's
 * listener, which match the cases PhotoActivity's OnClickInPhoto handles.
 */
package com.lc.meiyouquan.photo;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.FeaturedData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RoundImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class PhotoContentView extends AppRecyclerAdapter.ViewHolder<FeaturedData> {

    public PhotoContentView(AppRecyclerAdapter adapter, Context context, View view) {
        super(adapter, context, view);
    }

    @Override
    public int resourceId() {
        return R.layout.home_featured_item;
    }

    @BoundView(R.id.home_collection_click)
    private LinearLayout home_collection_click;
    @BoundView(R.id.home_featured_share)
    private LinearLayout home_featured_share;
    @BoundView(R.id.home_featured_img)
    private RoundImageView home_featured_img;
    @BoundView(R.id.home_featured_head)
    private RoundImageView home_featured_head;
    @BoundView(R.id.home_featured_name)
    private TextView home_featured_name;
    @BoundView(R.id.home_featured_head_click)
    private LinearLayout home_featured_head_click;

    @Override
    public void load(final int position, final FeaturedData item) {

        // Any exception here, such as a failed decrypt, is printed and ends binding for this card,
        // so the click listeners after it are not attached.
        try {
            // When isShow is false the picture load is skipped and only the avatar, name and
            // listeners are bound.
            if (((PhotoXrecyAdapter)adapter).isShow)
                GlideLoader.getInstance().get(Util.getInstense().decrypt(item.picurl), home_featured_img);
            GlideLoader.getInstance().get(item.avatar, home_featured_head);
            home_featured_name.setText(item.nickname);
            // The collection button is hidden for every card on this screen.
            home_collection_click.setVisibility(View.GONE);
            home_featured_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PhotoXrecyAdapter) adapter).onTriggerListenInView.getPositon(position, "share", item);
                }
            });
            home_featured_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((PhotoXrecyAdapter) adapter).onTriggerListenInView.getPositon(position, "content", item);
                }
            });
            home_featured_head_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((PhotoXrecyAdapter) adapter).onTriggerListenInView.getPositon(position, "head", item);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
