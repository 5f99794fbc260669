/*
 * Grid adapter that shows each SignData as a SignDateListView cell with its day label, an image
 * chosen by isSign and a text colour that sets cells with status 1 or 2 apart from the others.
 */
package com.lc.meiyouquan.qiandao;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.SignData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class SignActivityAdapter extends AppRecyclerAdapter {
    public SignActivityAdapter(Object object) {
        super(object);
        addItemHolder(SignData.class, SignDateListView.class);
    }

    public static class SignDateListView extends ViewHolder<SignData> {
        @BoundView(R.id.sign_select_img)
        private ImageView sign_select_img;
        @BoundView(R.id.sign_select_tex)
        private TextView sign_select_tex;

        public SignDateListView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.sign_activity_item;
        }

        @Override
        public void load(int i, SignData signData) {
            // isSign 1 shows mipmap gou, 2 shows mipmap cha, and any other value, such as 0 or the
            // -1 padding cells, gets the colorWhite resource. Only 1 and 2 get colorGray_33 text;
            // every other value gets colorGray_99.
            sign_select_img.setImageResource(signData.isSign == 1 ? R.mipmap.gou : signData.isSign == 2 ? R.mipmap.cha : R.color.colorWhite);
            if (signData.isSign == 1 || signData.isSign == 2) {
                sign_select_tex.setTextColor(ContextCompat.getColor(context, R.color.colorGray_33));
            } else {
                sign_select_tex.setTextColor(ContextCompat.getColor(context, R.color.colorGray_99));
            }
            sign_select_tex.setText(signData.day);
        }
    }
}
