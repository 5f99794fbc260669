/*
 * Shows a three-page guide in GuideView and keeps a row of page markers in step with the current
 * page. On the last page the markers give way to a button. That button records the guide as seen
 * and opens NavigationActivity when a user id is stored, or LoginActivity otherwise.
 */
package com.lc.meiyouquan;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.view.GuideView;
import com.fenrilio.helper.bound.BoundView;

public class GuideActivity extends BaseActivity {

    @BoundView(value = R.id.go_navigtion_click)
    private LinearLayout go_navigtion_click;
    @BoundView(value = R.id.identification_layout)
    private LinearLayout identification_layout;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are wired in onAsyLayoutInit once the async layout is ready, not here.
        setContentViewAsy(  R.layout.activity_guide);

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        GuideView guideView=findViewById(  R.id.guide_guide_view);
        guideView.setOnScrollSelectedListen(new OnScrollListenInGuideView());
        guideView.addLayoutId(  R.layout.item_guide_one,R.layout.item_guide_two,R.layout.item_guide_three);
        go_navigtion_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.prAccess.saveIsGuide(true);
                // A null or empty stored user id counts as logged out and leads to LoginActivity.
                startVerifyActivity((App.prAccess.readUserId()!=null)&&(!App.prAccess.readUserId().equals("")) ? NavigationActivity.class : LoginActivity.class);
                // Finishing drops the guide from the back stack, so Back from the next screen does
                // not return here.
                finish();
            }
        });
    }

    public class OnScrollListenInGuideView implements OnTriggerListenInView {

        @Override
        public void getPositon(int pos, String txt, Object obj) {
            for (int i = 0; i < identification_layout.getChildCount(); i++) {
                // The last page is found by comparing pos with the marker count, so the layout
                // needs one marker child per page. With three children, pos 2 shows the button,
                // hides the markers and breaks before any restyling. Pos 0 or 1 highlights child
                // pos and outlines the others.
                if(pos==identification_layout.getChildCount()-1){
                    go_navigtion_click.setVisibility(View.VISIBLE);
                    identification_layout.setVisibility(View.GONE);
                    break;
                }else {
                    go_navigtion_click.setVisibility(View.GONE);
                    identification_layout.setVisibility(View.VISIBLE);
                }
                if(i==pos){
                    identification_layout.getChildAt(i).setBackgroundResource(R.drawable.shape_zero_zise);
                }else {
                    identification_layout.getChildAt(i).setBackgroundResource(R.drawable.shape_zero_zise_line);

                }
            }
        }
    }
}
