/*
 * Drives the main movie list, mapping banner data, the category grid item, subtitles, MovieDada
 * rows and a no-data placeholder to their holders. It keeps the listener that nested holders
 * report taps to. It also keeps the selected category index, which MovieClasslyView reads when it
 * rebuilds its grid, so after setIndex the highlight changes only once that row is bound again.
 */
package com.lc.meiyouquan.movie;

import android.content.Context;
import android.view.View;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.base.NoDataView;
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

public class MovieFragmentAdapter extends AppRecyclerAdapter {

    private static final String TAG = "MovieFragmentAdapter:";


    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    private OnTriggerListenInView onTriggerListenInView;
    public int index;
    public void  setIndex(int index){
        this.index = index;
    }

    public MovieFragmentAdapter(Object obj,  OnTriggerListenInView onTriggerListenInView) {
        super(obj);
        this.onTriggerListenInView = onTriggerListenInView;
        addItemHolder(BannerListData.class, MovieBannerView.class);
        addItemHolder(MovieClasslyItem.class, MovieClasslyView.class);
        addItemHolder(MovieSubtitleItem.class, MovieSubtitleView.class);
        addItemHolder(MovieDada.class, MovieListView.class);
        addItemHolder(NoDataItem.class, NoDataView.class);
    }

    public static class MovieBannerView extends AppRecyclerAdapter.ViewHolder<BannerListData> {
        public MovieBannerView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.activity_banner)
        private Banner activity_banner;
        private ArrayList<String> urls = new ArrayList<>();

        @Override
        public int resourceId() {
            return R.layout.activity_banner_item;
        }

        @Override
        public void load(final int position,final BannerListData data) {
            try {
                // Cleared first because the holder is reused, so a second bind replaces the URLs
                // instead of appending to them.
                urls.clear();
                for (BannerData bannerData : data.banner) {
                    // Each picurl is decrypted in list order, so urls[i] matches data.banner[i],
                    // which the click handler relies on.
                    urls.add(Util.getInstense().decrypt(bannerData.picurl));
                }
                activity_banner.setImageLoader(new GlideImageLoader());
                activity_banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                activity_banner.setImages(urls);
                //设置允许轮播
                activity_banner.isAutoPlay(true);
                //设置轮播间隔1.5秒
                activity_banner.setDelayTime(1500);
                activity_banner.setIndicatorGravity(BannerConfig.CENTER);
                // start() runs after all settings, so the banner begins with the loader, style,
                // images, autoplay and delay already applied.
                activity_banner.start();
                activity_banner.setOnBannerListener(new OnBannerListener() {
                    // Here position is the banner page index; it shadows the row position and
                    // picks the matching BannerData from data.banner.
                    @Override
                    public void OnBannerClick(int position) {
                        ((MovieFragmentAdapter)adapter).getOnTriggerListenInView().getPositon(position, "banner", data.banner.get(position));
                    }
                });
            } catch (Exception e) {
                // Any exception, such as one thrown by decrypt, skips the remaining setup, so the
                // banner may be left unstarted for this bind.
                e.printStackTrace();
            }
        }
    }
}
