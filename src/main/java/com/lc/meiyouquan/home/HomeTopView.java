/*
 * Binds the home header row: a search bar, an auto-playing banner and a paged column strip. Banner
 * picture URLs are built by decrypting each BannerData.picurl in order, so a tap on banner index i
 * maps back to bannerModels at i. All clicks go to the listener held by the owning
 * HomeFragmentAdapter. The whole bind sits in a try block that only prints any exception.
 */
package com.lc.meiyouquan.home;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.BannerData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.DepthPageTransformer;
import com.lc.meiyouquan.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class HomeTopView extends AppRecyclerAdapter.ViewHolder<HomeTopItem> {

	@BoundView(R.id.home_banner_view)
	private Banner home_banner_view;
	@BoundView(R.id.home_viewpager_item)
	private ViewPager home_viewpager_item;
    @BoundView(R.id.home_searchbar_item_click)
    private LinearLayout home_searchbar_item_click;

	private HomeViewPagerAdapter homeViewPagerAdapter;
	private Context context;
	public final static String TAG = "HomeTopView:";

	public HomeTopView(AppRecyclerAdapter adapter, Context context, View itemView) {
		super(adapter, context, itemView);
		this.context = context;

	}

	@Override
	public int resourceId() {
		return R.layout.home_top_item;
	}

	@Override
	public void load(int position, final HomeTopItem item) {
		try {
            // The search bar reports position 1, the tag "searchBar" and an empty string as
            // payload.
            home_searchbar_item_click.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((HomeFragmentAdapter) adapter).onTriggerListenInView.getPositon(1,"searchBar","");
                }
            });


            ArrayList<String> list_path = new ArrayList<>();

            // 广告数据轮播图
            for (BannerData bannerData:item.bannerModels){
                // The URL list must stay parallel to bannerModels, because the banner's click
                // index is used to look up the tapped entry there.
                list_path.add("" + Util.getInstense().decrypt(bannerData.picurl));
            }

            home_banner_view.setImageLoader(new GlideImageLoader());
            // 设置轮播模式
            home_banner_view.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            // 设置图片集合
            home_banner_view.setImages(list_path);
            // 设置自动轮播，默认为true
            home_banner_view.isAutoPlay(true);
            // 设置轮播时间
            home_banner_view.setDelayTime(3000);
            // 设置指示器位置（当banner模式中有指示器时）
            home_banner_view.setIndicatorGravity(BannerConfig.CENTER);
            home_banner_view.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    ((HomeFragmentAdapter) adapter).onTriggerListenInView
                            .getPositon(1, "banner", item.bannerModels.get(position));

                }
            });

            // 开始轮播
            home_banner_view.start();

			AnimationSet set = new AnimationSet(true);
			ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f,
					1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(300);
			set.addAnimation(scaleAnimation);
			set.setFillAfter(true);
			home_viewpager_item.setPageTransformer(true,
					new DepthPageTransformer());
			// The pager is only set up for two or more columns; with zero or one it keeps any
			// adapter from an earlier bind.
			if (item.columnModels.size() > 1) {
				homeViewPagerAdapter = new HomeViewPagerAdapter(context,
						((HomeFragmentAdapter) adapter).onTriggerListenInView,
						item.columnModels);
				// The negative margin, -20 scaled to the screen, lets neighbouring pages overlap
				// slightly.
				home_viewpager_item.setPageMargin(ScaleScreenHelperFactory
						.getInstance().getWidthHeight(-20));
				home_viewpager_item.setAdapter(homeViewPagerAdapter);
				// Keeps two pages on each side alive, so neighbours are already laid out when
				// swiped in.
				home_viewpager_item.setOffscreenPageLimit(2);
				// Starts far from page zero, for example page 90 for three columns, which leaves
				// many pages to swipe back through.
				home_viewpager_item.setCurrentItem(item.columnModels.size()*30);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
