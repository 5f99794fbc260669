/*
 * Binds one ActivityListData row. It decrypts the cover URL and loads it with Glide while a
 * looping loading GIF plays on top, fills in the title and time, and reports taps on the whole row
 * to ActivityFragmentAdapter's listener with the tag "list". Binding errors are caught and
 * printed, which can leave the row partly filled.
 */
package com.lc.meiyouquan.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.ActivityListData;
import com.lc.meiyouquan.utils.Util;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class ActivityListView extends AppRecyclerAdapter.ViewHolder<ActivityListData> {

    @BoundView(R.id.activity_list_click)
    private LinearLayout activity_list_click;

    @BoundView(R.id.activity_list_img)
    private ImageView activity_list_img;

    @BoundView(R.id.activity_list_title)
    private TextView activity_list_title;

    @BoundView(R.id.activity_list_time)
    private TextView activity_list_time;

    @BoundView(R.id.activity_list_loading)
    private ImageView activity_list_loading;

    public ActivityListView(AppRecyclerAdapter adapter, Context context, View convertView) {
        super(adapter, context, convertView);
    }

    @Override
    public int resourceId() {
        return R.layout.activity_list_item;
    }

    @Override
    public void load(final int position, final ActivityListData datas) {
        try {
            // The loading GIF plays over the cover until the cover request ends, whether it
            // succeeds or fails. A reused row shows it again for its new cover.
            activity_list_loading.setVisibility(View.VISIBLE);
            Glide.with(context).load(R.drawable.loading).asGif().into(activity_list_loading);
            // Both callbacks return false so Glide still does its normal handling of the target;
            // they only hide the spinner and clear its GIF request so it stops animating.
            Glide.with(context).load(Util.getInstense().decrypt(datas.picurl)).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    activity_list_loading.setVisibility(View.GONE);
                    Glide.clear(activity_list_loading);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    activity_list_loading.setVisibility(View.GONE);
                    Glide.clear(activity_list_loading);
                    return false;
                }
            }).into(activity_list_img);
            activity_list_title.setText(datas.title);
            // No extra spacing is added, and the line height is multiplied by 1.5.
            activity_list_title.setLineSpacing(0, (float) 1.5);
            activity_list_time.setText(datas.timer);

            // A new listener is set on each bind, so the captured position and datas always match
            // the row's latest content.
            activity_list_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActivityFragmentAdapter) adapter).onTriggerListenInView.getPositon(position, "list", datas);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
