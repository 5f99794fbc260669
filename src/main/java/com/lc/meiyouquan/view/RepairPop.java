/*
 * A popup listing one string per row, where tapping a row reports its position and text through
 * OnTriggerListenInView. The constructor turns each list entry into a PopItem for the nested
 * adapter, and the adapter's PopView binds the text and click handler. Only the back area closes
 * the popup; row taps leave it open.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BasePopup;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;

/*

          维修费弹出框

 */
public class RepairPop extends BasePopup implements View.OnClickListener {

    /**
     * These fields are used right after super returns, so they must be bound to the inflated
     * layout by then.
     */
    @BoundView(R.id.pop_back_click)
    private LinearLayout pop_back_click;

    @BoundView(R.id.recycle_pop)
    private RecyclerView recycle_pop;

    private RecyclePopAdapter recyclePopAdapter;
    private ArrayList<String> list;
    private OnTriggerListenInView onTriggerListenInView;

    public RepairPop(Context context, ArrayList<String> list, final OnTriggerListenInView onTriggerListenInView) {
        super(context, R.layout.repair_pop_layout);
        this.list = list;
        this.onTriggerListenInView = onTriggerListenInView;
        pop_back_click.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycle_pop.setLayoutManager(layoutManager);
        recyclePopAdapter = new RecyclePopAdapter(context, onTriggerListenInView);
        recycle_pop.setAdapter(recyclePopAdapter);
        // Items are added in list order, so adapter position i matches list index i.
        for (int i = 0; i < list.size(); i++) {
            RecyclePopAdapter.PopItem popItem = new RecyclePopAdapter.PopItem();
            popItem.name = list.get(i);
            recyclePopAdapter.addItem(popItem);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_back_click:
                dismiss();
                break;
        }
    }

    /**
     * Holds the listener so each PopView can reach it by casting its adapter.
     */
    public static class RecyclePopAdapter extends AppRecyclerAdapter {

        private final Object object;
        private final OnTriggerListenInView onTriggerListenInView;

        public RecyclePopAdapter(Object object, OnTriggerListenInView onTriggerListenInView) {
            super(object);
            this.object = object;
            this.onTriggerListenInView = onTriggerListenInView;
            // Maps PopItem data to PopView rows; items of any other type have no holder here.
            addItemHolder(PopItem.class, PopView.class);
        }

        public static class PopItem extends Item {
            public String name;
        }

        public static class PopView extends ViewHolder<PopItem> {

            @BoundView(R.id.repair_pop_tex)
            private TextView repair_pop_tex;

            public PopView(AppRecyclerAdapter adapter,
                           Context context, View itemView) {
                super(adapter, context, itemView);
            }

            @Override
            public int resourceId() {
                return R.layout.repair_pop_item_layout;
            }

            @Override
            public void load(final int position, final PopItem item) {
                // The listener is replaced on every bind so it captures the current position and
                // item, never a recycled row's. It reports the tag "popwindow".
                repair_pop_tex.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((RecyclePopAdapter) adapter).onTriggerListenInView.getPositon(position, "popwindow", item.name);
                    }
                });
                repair_pop_tex.setText(item.name);

            }
        }
    }
}
