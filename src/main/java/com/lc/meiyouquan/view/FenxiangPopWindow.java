/*
 * Builds a share popup that lists five fixed share targets in a five-column grid and reports the
 * tapped target to the listener passed in. The constructor fills the item list first, then
 * attaches the layout manager and adapter, then adds the items and wires the close areas. Row
 * clicks reach the caller through the adapter, which holds the same listener the popup keeps.
 * Dismissing always sets the public popupType flag to false; nothing here sets it to true.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BasePopup;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;

public class FenxiangPopWindow extends BasePopup {
    @Override
    public void setSoftInputMode(int mode) {
        super.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    @BoundView(R.id.fenxiang_pop_recy)
    private RecyclerView fenxiang_pop_recy;
    @BoundView(R.id.fenxiang_pop_click)
    private LinearLayout fenxiang_pop_click;
    @BoundView(R.id.fenxiang_back_click)
    private LinearLayout fenxiang_back_click;

    public OnTriggerListenInView getOnTriggerListenInView() {
        return onTriggerListenInView;
    }

    private OnTriggerListenInView onTriggerListenInView;

    public FenxiangPopWindow(Context context,OnTriggerListenInView onTriggerListenInView) {
        super(context, R.layout.fenxiang_pop_layout);
        this.onTriggerListenInView = onTriggerListenInView;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        initData();
        // Five columns match the five items from initData, so all the targets sit in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(context,5);
        fenxiang_pop_recy.setLayoutManager(layoutManager);
        fenxiangPopAdapter = new FenxiangPopAdapter(context,onTriggerListenInView);
        fenxiang_pop_recy.setAdapter(fenxiangPopAdapter);
        fenxiangPopAdapter.addList(items);
        setOnClickInFenxiangPop();
    }

    private ArrayList<FenxiangPopItem> items = new ArrayList<>();
    private FenxiangPopItem item;
    /**
     * Appends the targets in a fixed order, each with an icon, a label and the type key later sent
     * to the listener. The loop only walks indices 0 to 4, and items is never cleared, so calling
     * this again would append a second set of five.
     */
    private void initData() {
        for (int i = 0; i < 5; i++) {
            switch (i) {
                case 0:
                    item = new FenxiangPopItem();
                    item.img = R.mipmap.pyqshare;
                    item.name = "朋友圈";
                    item.type = "pengyouquan";
                    items.add(item);
                    break;
                case 1:
                    item = new FenxiangPopItem();
                    item.img = R.mipmap.wxshare;
                    item.name = "微信好友";
                    item.type = "weixin";
                    items.add(item);
                    break;
                case 2:
                    item = new FenxiangPopItem();
                    item.img = R.mipmap.qzoneshare;
                    item.name = "QQ空间";
                    item.type = "QQkongjian";
                    items.add(item);
                    break;
                case 3:
                    item = new FenxiangPopItem();
                    item.img = R.mipmap.qqshare;
                    item.name = "QQ好友";
                    item.type = "QFriend";
                    items.add(item);
                    break;
                case 4:
                    item = new FenxiangPopItem();
                    item.img = R.mipmap.wbshare;
                    item.name = "微博";
                    item.type = "weibo";
                    items.add(item);
                    break;

            }
        }
    }

    /**
     * Both the back control and the outer click area only close the popup and do not notify the
     * listener.
     */
    private void setOnClickInFenxiangPop() {
        fenxiang_back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenxiangPopWindow.this.dismiss();
            }
        });
        fenxiang_pop_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenxiangPopWindow.this.dismiss();
            }
        });
    }

    private FenxiangPopAdapter fenxiangPopAdapter;
    /**
     * Carries the listener to the view holders, which reach it by casting their adapter.
     * Registering FenxiangPopItem with FenxiangPopView makes every item render with that holder.
     */
    private class FenxiangPopAdapter extends AppRecyclerAdapter {
        private OnTriggerListenInView onTriggerListenInView;

        public FenxiangPopAdapter(Object object,OnTriggerListenInView onTriggerListenInView) {
            super(object);
            this.onTriggerListenInView = onTriggerListenInView;
            addItemHolder(FenxiangPopItem.class, FenxiangPopView.class);
        }
    }

    public static class FenxiangPopView extends AppRecyclerAdapter.ViewHolder<FenxiangPopItem> {
        @BoundView(R.id.fenxiang_pop_item_img)
        private ImageView fenxiang_pop_item_img;
        @BoundView(R.id.fenxiang_pop_item_tex)
        private TextView fenxiang_pop_item_tex;
        @BoundView(R.id.fenxiang_pop_item_click)
        private LinearLayout fenxiang_pop_item_click;

        public FenxiangPopView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.fenxiang_pop_item;
        }

        @Override
        public void load(final int position, final FenxiangPopItem item) {
            fenxiang_pop_item_img.setImageResource(item.img);
            fenxiang_pop_item_tex.setText(item.name);
            fenxiang_pop_item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((FenxiangPopAdapter)adapter).onTriggerListenInView.getPositon(position,item.type,item.type);
                }
            });

        }
    }

    /**
     * Inner (non-static) class, so each instance needs an enclosing popup. Its private fields are
     * still readable by the popup and the holder because they all share one top-level class.
     */
    public class FenxiangPopItem extends AppRecyclerAdapter.Item{
        private int img;
        private String name;
        private String type;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        popupType = false;
    }

    public boolean popupType;
}
