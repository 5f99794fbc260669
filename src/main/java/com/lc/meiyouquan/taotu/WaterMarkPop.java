/*
 * A popup that shows a description text and closes when its tap area is clicked.
 */
package com.lc.meiyouquan.taotu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BasePopup;
import com.fenrilio.helper.bound.BoundView;

public class WaterMarkPop extends BasePopup {
    @BoundView(R.id.pop_wartermark_click)
    private LinearLayout pop_wartermark_click;
    @BoundView(R.id.pic_despect)
    private TextView pic_despect;

    public WaterMarkPop(Context context, String desp) {
        // The bound views are used right after super returns, so that call must inflate the layout
        // and fill them.
        super(context, R.layout.pop_watermark_layout);
        // Prefixing "" makes a null description show as "null".
        pic_despect.setText("" + desp);
        pop_wartermark_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

}
