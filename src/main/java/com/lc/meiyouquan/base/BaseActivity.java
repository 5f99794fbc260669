/*
 * Common base for the app's screens. On creation it caches the App instance, registers the
 * activity with AppManager, and lets StautBarUtils decide whether the status bar becomes
 * transparent; on destroy it hands itself back to AppManager. The remaining methods drive a shared
 * title bar, so the content view must contain the base_* view ids, or findViewById returns null
 * and the call throws. onLeftClick finishes the screen, while onRightClick is left empty for
 * subclasses.
 */
package com.lc.meiyouquan.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.conn.LoginCountAsyPost;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.activity.AppV4Activity;
import com.fenrilio.helper.http.AsyCallBack;

public class BaseActivity extends AppV4Activity {
    /**
     * Returns the single instance built when InstanceHolder is first loaded; class initialization
     * makes that construction happen once, even across threads.
     */
    public static BaseActivity getInstense() {
        return InstanceHolder.INSTANCE;
    }
    private BaseActivity oContext;
    private App application;
    /**
     * Starts true and is replaced by setStautBarIsGone's result in onCreate, so setStautBarColor
     * acts only when that call returned true.
     */
    private boolean isGone = true;//是否有状态栏，有隐藏， 没有不隐藏
    private LoginCountAsyPost loginCountAsyPost = new LoginCountAsyPost(new AsyCallBack<>());

    private static class InstanceHolder {//lazy load  单例模式并发安全
        private static final BaseActivity INSTANCE = new BaseActivity();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (application == null) {//得到Progect实例
            application = (App) getApplication();
        }
        oContext = this;
        addActivity();
        isGone = StautBarUtils.getInstense().setStautBarIsGone(getWindow(), isGone);//设置透明
    }

    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    protected void onDestroy() {
        // Pairs with addActivity in onCreate, so each created activity is passed to AppManager at
        // both ends of its life.
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    public void removeALLActivity()// 将所有的Activity 从堆栈中删除
    {
        AppManager.getAppManager().finishAllActivity();
    }

    public void setStautBarColor(int color) {
        // The spacer view base_status_back is sized to the status bar height so content is not
        // drawn under a transparent bar; color is a resource id, not an ARGB value.
        if (isGone) {
            ((TextView) findViewById(R.id.base_status_back)).setHeight(StautBarUtils.getInstense().getStatusBarHeight
                    (getBaseContext()));
            ((TextView) findViewById(R.id.base_status_back)).setBackgroundResource(color);
        }
    }

    public void setLineGone() {
        findViewById(R.id.base_title_line).setVisibility(View.GONE);
    }

    public void setLineColor(int res) {
        findViewById(R.id.base_title_line).setBackgroundResource(res);
    }

    public void setTitleName(String name) {
        ((TextView) findViewById(R.id.base_title)).setText(name);
    }

    public void setTitleNameColor(int res) {
        ((TextView) findViewById(R.id.base_title)).setTextColor(res);
    }

    public void setTitleBackColor(int res) {
        ((RelativeLayout) findViewById(R.id.base_title_click)).setBackgroundResource(res);
    }

    public void setLeftImg(int res) {
        ((ImageView) findViewById(R.id.base_left_img)).setImageResource(res);
    }

    public void setRightImg(int res) {
        ((ImageView) findViewById(R.id.base_right_img)).setImageResource(res);
    }

    public void setRightTex(String str, int color) {
        ((TextView) findViewById(R.id.base_right_name)).setText(str);
        // Passing -1 changes only the text and keeps the current text color.
        if (color != -1) {
            ((TextView) findViewById(R.id.base_right_name)).setTextColor(color);
        }
    }

    public String getTitleName() {
        return ((TextView) findViewById(R.id.base_title)).getText().toString();
    }

    public void visRightImg() {
        findViewById(R.id.base_right_click).setVisibility(View.VISIBLE);
    }

    public void goneLeftImg() {
        findViewById(R.id.base_left_img).setVisibility(View.GONE);
    }

    public void goneRightImg() {
        findViewById(R.id.base_right_img).setVisibility(View.GONE);
    }

    public void goneRightTex() {
        findViewById(R.id.base_right_name).setVisibility(View.GONE);
    }

    public void onLeftClick(View v) {
        finish();
    }

    /**
     * Empty by default; WebViewShowActivity overrides it to start a share.
     */
    public void onRightClick(View v) {

    }
}
