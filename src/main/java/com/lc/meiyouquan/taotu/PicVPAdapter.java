package com.lc.meiyouquan.taotu;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.model.RecommendData;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.RecommendVPItemView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

/**
 * One page per picture of the album, each a RecommendVPItemView showing the decrypted picurl,
 * decoded at most screen size. Page touches are reported to the listener: a tap sends "click"
 * with 1 (show the bars) or 0 (hide them), alternately; a swipe sends "toRight" (finger moving
 * left, towards the next page) or "toLeft". Swipes are seen even while the pager is locked.
 */
public class PicVPAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<RecommendData> list;
    private OnTriggerListenInView onTriggerListenInView;
    private int width;
    private int height;
    private int touchSlop;
    private boolean isShow = false;
    private float downX;
    private float lastX;

    public PicVPAdapter(Context context, ArrayList<RecommendData> list, OnTriggerListenInView onTriggerListenInView, int width, int height) {
        this.context = context;
        this.list = list;
        this.onTriggerListenInView = onTriggerListenInView;
        this.width = width;
        this.height = height;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        RecommendVPItemView itemView = new RecommendVPItemView(context, onTriggerListenInView, list.get(position), position + 1, list.size());
        ScaleScreenHelperFactory.getInstance().loadViewGroup(itemView);
        // The page's layout (recommend_vp_item) is a bare container, its only child; the picture
        // fills it.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ((ViewGroup) itemView.getChildAt(0)).addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Glide.with(context).load("" + Util.getInstense().decrypt(list.get(position).picurl)).override(width, height).fitCenter().into(imageView);
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        lastX = downX;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        lastX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        lastX = event.getX();
                        onTouchEnd(position, true);
                        break;
                    // The pager takes over a drag it scrolls, so the page gets CANCEL instead
                    // of UP.
                    case MotionEvent.ACTION_CANCEL:
                        onTouchEnd(position, false);
                        break;
                }
                return true;
            }
        });
        container.addView(itemView);
        return itemView;
    }

    private void onTouchEnd(int position, boolean isUp) {
        float dx = lastX - downX;
        if (Math.abs(dx) < touchSlop) {
            if (isUp) {
                isShow = !isShow;
                onTriggerListenInView.getPositon(position, "click", isShow ? 1 : 0);
            }
        } else if (dx < 0) {
            onTriggerListenInView.getPositon(position, "toRight", list.get(position));
        } else {
            onTriggerListenInView.getPositon(position, "toLeft", list.get(position));
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
