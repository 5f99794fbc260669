/*
 * Shows a first-run guide popup that steps through two hints on successive taps and, on the third
 * tap, records that the guide was seen and closes itself.
 */
package com.lc.meiyouquan.recommend;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BasePopup;
import com.fenrilio.helper.bound.BoundView;

public class FirstPop extends BasePopup {
    @BoundView(R.id.first_click)
    private RelativeLayout first_click;
    @BoundView(R.id.first_text)
    private TextView first_text;

    /**
     * Counts taps on the popup: 0 and 1 pick the hint to show, 2 saves the flag and dismisses, and
     * any later value matches no branch.
     */
    private int tapCount=0;

    public FirstPop(final Context context) {
        super(context, R.layout.pop_first_layout);
        first_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tapCount==0){
                    first_text.setText("向左滑动可以进入当前模特的主页哦");
                }
                if (tapCount==1){
                    first_text.setText("点击右上角的关闭推荐按钮,可以关闭推荐页面");
                }
                if (tapCount==2){
                    // Saves the string "true", not a boolean, as the first-load flag.
                    App.prAccess.saveFirstLoad("true");
                    dismiss();
                }
                tapCount++;
            }
        });
    }
}
