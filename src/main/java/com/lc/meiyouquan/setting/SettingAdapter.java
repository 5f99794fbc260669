/*
 * Recycler adapter for the settings list. Each StringData row shows its text, and the row with id
 * 1 also shows the app version. A single isOpen flag, set from outside through setOpen, picks the
 * on or off image when rows are bound. Row taps go to the listener given to the constructor.
 */
package com.lc.meiyouquan.setting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.StringData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class SettingAdapter extends AppRecyclerAdapter{
    public  OnTriggerListenInView onTriggerListenInView;
    /**
     * Every row reads this at bind time, so a change takes effect only after rows are bound again.
     */
    private boolean isOpen; //开关状态

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public SettingAdapter(Object object, OnTriggerListenInView onTriggerListenInView) {
        super(object);
        this.onTriggerListenInView=onTriggerListenInView;
        addItemHolder(StringData.class,SettingItemView.class);
    }
    public static class SettingItemView extends AppRecyclerAdapter.ViewHolder<StringData> {
        @BoundView(R.id.setting_item_line)
        private TextView setting_item_line;
        @BoundView(R.id.setting_item_tex)
        private TextView setting_item_tex;
        @BoundView(R.id.setting_item_tex2)
        private TextView setting_item_tex2;
        @BoundView(R.id.setting_item_img)
        private ImageView setting_item_img;
        @BoundView(R.id.setting_item_click)
        private LinearLayout setting_item_click;

        public SettingItemView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.settint_activity_item;
        }

        @Override
        public void load(final int position,final StringData item) {
            // The line is shown and the image hidden on each bind, so these states are reset
            // whenever a view is reused.
            setting_item_line.setVisibility(View.VISIBLE);
            setting_item_img.setVisibility(View.GONE);
            // The version text is versionName, a dot, then versionCode; for example, versionName
            // 1.2 and code 15 give "1.2.15". If the package lookup fails, the exception is printed
            // and the text is left as it was.
            if (item.id == 1){
                try {
                    setting_item_tex2.setText(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "." + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            setting_item_tex.setText(item.string);
            setting_item_img.setImageResource(((SettingAdapter)adapter).isOpen ?R.mipmap.on:R.mipmap.off);
            setting_item_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SettingAdapter)adapter).onTriggerListenInView.getPositon(position,"item",item);
                }
            });
        }
    }
}
