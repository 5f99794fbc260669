/*
 * Draws an empty-state row from a NoDataItem and falls back to a default image and message when
 * the item leaves them unset.
 */
package com.lc.meiyouquan.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class NoDataView extends AppRecyclerAdapter.ViewHolder<NoDataItem> {
    @BoundView(R.id.nodata)
    private TextView nodata;
    @BoundView(R.id.nodata_img)
    private ImageView nodata_img;

    public NoDataView(AppRecyclerAdapter adapter, Context context, View convertView) {
        super(adapter, context, convertView);
    }

    @Override
    public int resourceId() {
        return R.layout.nodata_layout;
    }

    @Override
    public void load(int position, NoDataItem datas) {
        // The default text is written back into the item, so later binds of the same item see it
        // as already set.
        if (datas.string == null)
            datas.string = "暂无数据";
        if (datas.imgRes != -1)
            nodata_img.setImageResource(datas.imgRes);
        else
            nodata_img.setImageResource(R.mipmap.titlelogo);
        nodata.setText(datas.string);
    }
}
