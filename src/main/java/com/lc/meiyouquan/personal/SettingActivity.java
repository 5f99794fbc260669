/*
 * Builds the settings menu as a list of StringData rows, each with a numeric id that the click
 * handler switches on, plus a logout button. initData fills the rows before the adapter is
 * created, and App.isFirstTime drops the change-password row (id 4). The adapter also gets a
 * boolean open flag read from App.prAccess.readLoadType(); a click on id 0 flips it, saves it and
 * redraws. Logout, clearing the cache and the phone-binding prompt each go through an UpdataDialog
 * confirmation first.
 */
package com.lc.meiyouquan.personal;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.WebViewShowActivity;
import com.lc.meiyouquan.login.CodeLoginActivity;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.StringData;
import com.lc.meiyouquan.setting.ReSetPWActivity;
import com.lc.meiyouquan.setting.SettingAdapter;
import com.lc.meiyouquan.view.UpdataDialog;
import com.tencent.bugly.beta.Beta;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.util.UtilData;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

// 设置界面
public class SettingActivity extends BaseActivity {

    @BoundView(R.id.setting_recy)
    private RecyclerView setting_recy;
    @BoundView(R.id.setting_save_click)
    private LinearLayout setting_save_click;

    private SettingAdapter settingAdapter;
    /**
     * Menu rows in display order; the adapter receives this list once, in onAsyLayoutInit.
     */
    private ArrayList<StringData> datas = new ArrayList<>();
    /**
     * Scratch slot for the row being built inside initData's loops.
     */
    private StringData data;
    /**
     * Mirrors the stored load-type setting and is kept in step with App.prAccess and the adapter
     * whenever it is toggled.
     */
    private boolean open;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.setting_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // The rows must exist before addList below hands them to the adapter.
        initData();
        setLineGone();
        open = App.prAccess.readLoadType();
        setStautBarColor(R.color.main_color);
        setLeftImg(R.mipmap.top_return);
        setTitleName("设置");
        setTitleBackColor(R.color.colorWhite);
        setTitleNameColor(ContextCompat.getColor(context, R.color.colorGray_33));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        setting_recy.setLayoutManager(layoutManager);
        settingAdapter = new SettingAdapter(this, new OnClickInSetting());
        settingAdapter.setOpen(open);
        setting_recy.setAdapter(settingAdapter);
        settingAdapter.addList((List) datas);

        setting_save_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming blanks the stored user id and pic id, resets the VIP type to "0",
                // closes every activity and opens login; the back button does nothing in this
                // dialog.
                new UpdataDialog(context, "您确定退出么","退出") {

                    @Override
                    public void onBack() {

                    }

                    @Override
                    public void onAffirm() {
                        App.prAccess.saveUserId("");
                        App.prAccess.saveVipType("0");
                        App.prAccess.savePicId("");
                        dismiss();
                        removeALLActivity();
                        startVerifyActivity(LoginActivity.class);
                    }
                }.show();
            }
        });
    }

    private void initData() {
        datas.clear();
        // Three rows without change-password, or four with it in second place; the ids run 1, 4,
        // 2, 3, so clicks are matched by id and not by position.
        if (App.isFirstTime) {
            for (int i = 0; i < 3; i++) {
                data = new StringData();
                switch (i) {
                    case 0:
                        data.id = 1;
                        data.string = "检查更新";
                        break;
                    case 1:
                        data.id = 2;
                        data.string = "关于我们";
                        break;
                    case 2:
                        data.id = 3;
                        data.string = "清除缓存";
                        break;
                }
                datas.add(data);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                data = new StringData();
                switch (i) {
                    case 0:
                        data.id = 1;
                        data.string = "检查更新";
                        break;
                    case 1:
                        data.id = 4;
                        data.string = "修改密码";
                        break;
                    case 2:
                        data.id = 2;
                        data.string = "关于我们";
                        break;
                    case 3:
                        data.id = 3;
                        data.string = "清除缓存";
                        break;
                }
                datas.add(data);
            }
        }
    }

    private class OnClickInSetting implements OnTriggerListenInView {

        @Override
        public void getPositon(int position, String type, Object object) {
            // Switching on the row id lets one handler serve both the three-row and the four-row
            // layouts.
            switch (((StringData) object).id) {
                case 0:
                    open = !open;
                    App.prAccess.saveLoadType(open);
                    settingAdapter.setOpen(open);
                    settingAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    try {
                        // Asks Beta to check for an upgrade, then logs versionName.versionCode,
                        // e.g. "1.2.5" for name 1.2 and code 5; the catch covers getPackageInfo
                        // not finding the package.
                        Beta.checkUpgrade();
                        Log.e("getPositon: ", context.getPackageManager().getPackageInfo(
                                context.getPackageName(), 0).versionName+"."+context.getPackageManager().getPackageInfo(
                                context.getPackageName(), 0).versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    Intent intent1 = new Intent();
                    // The about page opens in WebViewShowActivity with a fixed url and title.
                    intent1.putExtra("url","https://app.example/modelapp/public/index.php/index/about/index");
                    intent1.putExtra("title","关于我们");
                    startVerifyActivity(WebViewShowActivity.class, intent1);
                    break;
                case 3:
                    // The cache is cleared only after the user confirms in the dialog.
                    new UpdataDialog(context, "您确定清除么","清除") {

                        @Override
                        public void onBack() {
                            dismiss();
                        }

                        @Override
                        public void onAffirm() {
                            UtilData.clearAllCache();
                            UtilToast.show("清理完成");
                            dismiss();
                        }
                    }.show();
                    break;
                case 4:
                    // Whether the phone is bound and whether a password is set come from the
                    // "isBind" and "isSet" extras this activity was started with.
                    boolean isBind = getIntent().getStringExtra("isBind").equals("1");
                    if (isBind) {
                        Intent intent = new Intent();
                        // isSet is forwarded as a string, and the "" + prefix turns a missing
                        // extra into the text "null".
                        intent.putExtra("isSet", "" + getIntent().getStringExtra("isSet"));
                        startVerifyActivity(ReSetPWActivity.class, intent);
                    } else {
                        new UpdataDialog(SettingActivity.this,"您还没有绑定手机号","马上绑定") {
                            @Override
                            public void onBack() {
                                dismiss();
                            }

                            @Override
                            public void onAffirm() {
                                // A user without a bound phone is sent to CodeLoginActivity with
                                // type "band" and their user id.
                                Intent intent = new Intent();
                                intent.putExtra("type", "band");
                                intent.putExtra("sessionId", App.prAccess.readUserId());
                                startVerifyActivity(CodeLoginActivity.class, intent);
                                dismiss();
                            }
                        }.show();
                    }
                    break;
            }
        }
    }
}
