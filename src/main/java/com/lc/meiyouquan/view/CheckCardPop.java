/*
 * Shows a popup listing CardCheckData entries and reports the user's pick through the
 * OnTriggerListenInView passed in. An entry with both account and realname null becomes an "add"
 * row that reports "addCard". Any other entry shows its account, masked when long, plus its name,
 * and reports "checkCard" with the entry itself. A row click reports first and then dismisses,
 * while the back button only dismisses. The adapter reads the list field on every bind, so it
 * works on the caller's list itself.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BasePopup;
import com.lc.meiyouquan.model.CardCheckData;
import com.lc.meiyouquan.utils.Util;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;

public class CheckCardPop extends BasePopup {
    @BoundView(R.id.recycle_pop)
    private RecyclerView recycle_pop;
    @BoundView(R.id.pop_back_click)
    private LinearLayout pop_back_click;
    private Context context;
    private ArrayList<CardCheckData> list;
    private OnTriggerListenInView onTriggerListenInView;
    private CheckCardPopAdapter checkCardPopAdapte;
    private String type;

    /**
     * 创建选择卡片弹窗
     *
     * @param context
     */
    public CheckCardPop(Context context, OnTriggerListenInView onTriggerListenInView, ArrayList<CardCheckData> list,String type) {
        // pop_back_click and recycle_pop are dereferenced right after super returns, so they must
        // be bound by then.
        super(context, R.layout.repair_pop_layout);
        pop_back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.list = list;
        this.type = type;
        this.context = context;
        this.onTriggerListenInView = onTriggerListenInView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycle_pop.setLayoutManager(layoutManager);
        checkCardPopAdapte = new CheckCardPopAdapter();
        recycle_pop.setAdapter(checkCardPopAdapte);
    }

    private class CheckCardPopAdapter extends RecyclerView.Adapter<CheckCardPopAdapter.ViewHolder> {

        @Override
        public CheckCardPopAdapter.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
            // Inflating against viewGroup with attachToRoot false applies the row's layout params
            // but leaves attaching to RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.chcard_pop_item, viewGroup, false);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
            return new CheckCardPopAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CheckCardPopAdapter.ViewHolder viewholder, final int i) {
            // A placeholder row needs both fields null. An entry with only account null goes to
            // the else branch, where account.length() needs a non-null account.
            if (list.get(i).account == null && list.get(i).realname == null ){
                viewholder.chcard_pop_item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // i is the position at bind time. The extra here is an empty string rather
                        // than an entry, so listeners must check ext before casting objExt.
                        onTriggerListenInView.getPositon(i, "addCard","");
                        dismiss();
                    }
                });
                // With type "card", the row reads "添加card".
                viewholder.chcard_pop_item_cnum_tex.setText("添加"+type);
                // Both branches set the color and the name text because recycled holders keep
                // whatever a previous row set. Without this, an add row's blue color or empty name
                // would show up on a card row.
                viewholder.chcard_pop_item_cnum_tex.setTextColor(ContextCompat.getColor(context,R.color.colorBlue_35affb));
                viewholder.chcard_pop_item_name_tex.setText("");
            }else {
                viewholder.chcard_pop_item_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onTriggerListenInView.getPositon(i, "checkCard",list.get(i));
                        dismiss();
                    }
                });
                // Only accounts longer than 8 characters are masked by hideCard; shorter ones are
                // shown as they are.
                if (list.get(i).account.length() > 8){
                    // hideCard keeps four characters at each end, so "6222021234567890" shows as
                    // "6222 **** **** 7890".
                    viewholder.chcard_pop_item_cnum_tex.setText(Util.getInstense().hideCard(list.get(i).account));
                }else {
                    viewholder.chcard_pop_item_cnum_tex.setText(list.get(i).account);
                }
                viewholder.chcard_pop_item_cnum_tex.setTextColor(ContextCompat.getColor(context,R.color.colorGray_33));
                viewholder.chcard_pop_item_name_tex.setText(list.get(i).realname);
            }



        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView chcard_pop_item_name_tex;
            private TextView chcard_pop_item_cnum_tex;
            private LinearLayout chcard_pop_item_click;

            public ViewHolder(View view) {
                super(view);
                chcard_pop_item_name_tex = (TextView) view.findViewById(R.id.chcard_pop_item_name_tex);
                chcard_pop_item_cnum_tex = (TextView) view.findViewById(R.id.chcard_pop_item_cnum_tex);
                chcard_pop_item_click = (LinearLayout) view.findViewById(R.id.chcard_pop_item_click);
            }
        }
    }
}
