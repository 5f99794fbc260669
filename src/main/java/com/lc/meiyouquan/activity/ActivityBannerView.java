/*
 * Binds a BannerListData row to an auto-playing image carousel. Each picture URL is passed through
 * Util's decrypt and loaded with Glide through GlideImageLoader. A tap reports the tapped slide
 * back through the owning ActivityFragmentAdapter's listener. Any exception during binding is
 * printed, and the row is left as it was.
 */
package com.lc.meiyouquan.activity;

import android.content.Context;
import android.view.View;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.BannerData;
import com.lc.meiyouquan.model.BannerListData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;

public class ActivityBannerView extends AppRecyclerAdapter.ViewHolder<BannerListData> {

    @BoundView(R.id.activity_banner)
    private Banner activity_banner;
    /**
     * Reused across binds of this holder and cleared at the start of each load, so a recycled row
     * never keeps the previous banner's URLs.
     */
    private ArrayList<String> urls = new ArrayList<>();

    public ActivityBannerView(AppRecyclerAdapter adapter, Context context, View convertView) {
        super(adapter, context, convertView);
    }

    @Override
    public int resourceId() {
        return R.layout.activity_banner_item;
    }

    @Override
    public void load(int position, BannerListData datas) {
        try {
            urls.clear();
            for (BannerData data : datas.banner) {
                // URLs keep the same order as datas.banner, so a carousel index maps straight back
                // to the BannerData at that index.
                urls.add(Util.getInstense().decrypt(data.picurl));
            }
            //设置图片加载器和banner样式
            activity_banner.setImageLoader(new GlideImageLoader());
            activity_banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            //设置图片集合
            activity_banner.setImages(urls);
            //设置自动轮播
            activity_banner.isAutoPlay(true);
            //设置轮播时间
            activity_banner.setDelayTime(1500);
            //设置指示器位置（当banner模式中有指示器时）
            activity_banner.setIndicatorGravity(BannerConfig.CENTER);
            //开始轮播
            activity_banner.start();

            // The position here is the slide index within datas.banner, not the adapter row; the
            // listener receives it with the tag "banner" and the matching BannerData. The cast
            // requires this holder to be registered only by ActivityFragmentAdapter.
            activity_banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    ((ActivityFragmentAdapter) adapter).onTriggerListenInView.getPositon(position, "banner", datas.banner.get(position));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
