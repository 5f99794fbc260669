/*
 * Screen titled from the "title" extra, with a back button and a create button that opens
 * CreateMyAlbumActivity and waits for its result. The no-data view is shown on start, and
 * getPositon does nothing with the list events it receives. After a successful create it passes
 * the result back to its own caller and closes.
 */
package com.lc.meiyouquan.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.model.FeaturedData;
import com.fenrilio.helper.bound.BoundView;

import java.util.ArrayList;

/**
 * 女神管理
 */

public class GoddessManagerActivity extends BaseActivity implements View.OnClickListener, OnTriggerListenInView {
    @BoundView(R.id.bus_left_click)
    private LinearLayout bus_left_click;
    @BoundView(R.id.bus_title_name)
    private TextView     bus_title_name;
    @BoundView(R.id.bus_right_click)
    private LinearLayout bus_right_click;
    @BoundView(R.id.activity_godness_creat_click)
    private LinearLayout activity_godness_creat_click;
    @BoundView(R.id.activity_godness_nodata)
    private LinearLayout activity_godness_nodata;
    private int                      page   = 1;
    private boolean                  isRef  = true;
    private ArrayList<FeaturedData> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewAsy(R.layout.activity_godness_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        initLisener();
    }

    private void initLisener() {
        activity_godness_creat_click.setOnClickListener(this);
    }

    private void initTitle() {
        bus_left_click.setOnClickListener(this);
        // The right-hand title button is hidden on this screen.
        bus_right_click.setVisibility(View.GONE);
        // The title text comes from the caller through the "title" extra.
        bus_title_name.setText(getIntent().getStringExtra("title"));
        // The empty-state view is shown every time the title is set up.
        activity_godness_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the create button and the back button get this listener, so these two ids are the
        // only ones handled.
        if (v.getId() == R.id.activity_godness_creat_click) {
            //创建专辑
            Intent intent = new Intent(this, CreateMyAlbumActivity.class);
            // "business" makes CreateMyAlbumActivity show the avatar slot of the business's model
            // and require it when submitting.
            intent.putExtra("from", "business");
            // The request code Code.GoddessManagerActivity lets onActivityResult tell this request
            // apart from others.
            startActivityForResult(intent,Code.GoddessManagerActivity);
        }else if (v.getId() == R.id.bus_left_click){
            finish();
        }
    }

    @Override
    public void getPositon(int position, String from, Object object) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 40011 is the result CreateMyAlbumActivity sets after a successful submit. This screen
        // then closes as well and passes it on to BusinessManagerActivity, which reloads its list.
        // Any other result leaves it open.
        if (requestCode == Code.GoddessManagerActivity && resultCode == Code.CreateMyAlbumActivity) {
            setResult(Code.CreateMyAlbumActivity);
            finish();
        }
    }
}
