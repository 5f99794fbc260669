/*
 * Hosts five fragments behind a NavigationManager and keeps tab icons and colours in step with the
 * one shown. At layout time it starts a sign-state request, registers tab highlighting, adds the
 * fragments, routes AppCallBack tab requests through onClick and opens the home tab. The sign
 * response either sends the user to login on code "600" or stores the sign state for showSign,
 * which onResume also calls. Back twice within two seconds exits, and QQ share results are passed
 * to HomeFragment's listener.
 */
package com.lc.meiyouquan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.conn.SignAsyPost;
import com.lc.meiyouquan.fragment.ActivityFragment;
import com.lc.meiyouquan.fragment.HomeFragment;
import com.lc.meiyouquan.fragment.MoiveFragment;
import com.lc.meiyouquan.fragment.PersonalFragment;
import com.lc.meiyouquan.fragment.PhotoFragment;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.SignModel;
import com.lc.meiyouquan.qiandao.SignActivity;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.fragment.navigation.OnNavigationChangeCallBack;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class NavigationActivity extends BaseActivity {
    private NavigationManager<Fragment> navigationManager;
    @BoundView(value = R.id.tab_home_click)
    private LinearLayout tab_home_click;
    @BoundView(value = R.id.tab_photo_click)
    private LinearLayout tab_photo_click;
    @BoundView(value = R.id.tab_moive_click)
    private LinearLayout tab_moive_click;
    @BoundView(value = R.id.tab_activity_click)
    private LinearLayout tab_activity_click;
    @BoundView(value = R.id.tab_personal_click)
    private LinearLayout tab_personal_click;
    @BoundView(value = R.id.navigation_sign_click)
    private LinearLayout navigation_sign_click;
    /**
     * On code "600" every activity that AppManager tracks is handed to AppExit and LoginActivity
     * opens. Any other code stores sign_state as a string so showSign can compare it with "1".
     */
    private   SignAsyPost signAsyPost=new SignAsyPost(new AsyCallBack<SignModel>() {
        @Override
        public void onSuccess(String toast, int type, SignModel m) throws Exception {
           if(m.getCode().equals("600")){
               AppManager.getAppManager().AppExit(getBaseContext());
               startVerifyActivity( LoginActivity.class);
           }else {
               App.prAccess.saveIsSign(m.sign_state+"");
               showSign();
           }
        }

        // On failure nothing changes, and the sign button keeps the state showSign gave it from
        // the stored value.
        @Override
        public void onFail(String toast, int type) throws Exception {

        }
    });
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(  R.layout.navigation_activity_layou);
        // Registering here lets AppManager include this activity when a "600" response calls
        // AppExit.
        AppManager.getAppManager().addActivity(this);

    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // sessionId must be set before execute, because the request carries it.
        signAsyPost.sessionId=App.prAccess.readUserId();
        signAsyPost.execute(false);
        navigationManager= NavigationManagerFactory.createV4(this,R.id.navigation);
        navigationManager.setOnNavigationChangeCallBack(new OnNavigationChangeCallBack() {
            @Override
            public void onNavigationChange(Object oldFragment, int id) {
                checkTab(tab_home_click,R.mipmap.normal_home,ContextCompat.getColor(context,R.color.colorGray_66));
                checkTab(tab_photo_click,R.mipmap.normal_sizhao,ContextCompat.getColor(context,R.color.colorGray_66));
                checkTab(tab_activity_click,R.mipmap.normal_huodong,ContextCompat.getColor(context,R.color.colorGray_66));
                checkTab(tab_personal_click,R.mipmap.normal_me,ContextCompat.getColor(context,R.color.colorGray_66));
                switch (id){
                    case 0:
                        checkTab(tab_home_click,R.mipmap.select_home,ContextCompat.getColor(context,R.color.main_color));
                        break;
              case 1:
                        checkTab(tab_photo_click,R.mipmap.select_sizhao,ContextCompat.getColor(context,R.color.main_color));
                        break;
                  case 2:
                      checkTab(tab_activity_click,R.mipmap.select_huodong,ContextCompat.getColor(context,R.color.main_color));
                      break;
                    case 4:
                        checkTab(tab_personal_click, R.mipmap.select_me,ContextCompat.getColor(context,R.color.main_color));
                        break;
                }
            }

            // The tab layout must hold an ImageView as child 0 and a TextView as child 1, or the
            // casts throw ClassCastException.
            private void checkTab(ViewGroup tabLayout, int resId,int color) {
                ((ImageView)tabLayout.getChildAt(0)).setImageResource(resId);
                ((TextView)tabLayout.getChildAt(1)).setTextColor(color);
            }
        });
        // This order fixes the ids the change callback switches on.
        navigationManager.addFragment(  HomeFragment.class, PhotoFragment.class, ActivityFragment.class, MoiveFragment.class,PersonalFragment.class);
        setAppCallBack(new NavigationCallBack());
        // Opening home through onClick runs the same path as a tap, so the change callback
        // highlights it.
        onClick(tab_home_click);
    }

    /**
     * Maps a clicked view id to its fragment. The sign button opens SignActivity, and any other id
     * does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.navigation_sign_click:
                startVerifyActivity(SignActivity.class);
                break;
            case R.id.tab_home_click:
                navigationManager.show(HomeFragment.class);
                break;
            case R.id.tab_moive_click:
                navigationManager.show(MoiveFragment.class);
                break;
            case R.id.tab_photo_click:
                navigationManager.show(PhotoFragment.class);
                break;
            case R.id.tab_activity_click:
                navigationManager.show(ActivityFragment.class);
                break;
            case R.id.tab_personal_click:
                // The personal tab needs a login. Without one a toast asks the user to log in
                // first, and the current fragment stays shown.
                if(!Util.getInstense().checkLogin())
                {
                    UtilToast.show("请先登录");
                    return;
                }

                navigationManager.show(PersonalFragment.class);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ share results go to the Tencent SDK with HomeFragment's listener, and every
        // result still reaches super.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, HomeFragment.shareListenter);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets other screens switch tabs through the AppCallBack. Each method goes through onClick, so
     * the login check on the personal tab still applies.
     */
    public class NavigationCallBack implements AppCallBack {


        @Override
        public void onHome() {
            onClick(tab_home_click);
        }

        @Override
        public void onPhoto() {
            onClick(tab_photo_click);
        }

        @Override
        public void onMoive() {
            onClick(tab_moive_click);
        }

        @Override
        public void onPersonal() {
            onClick(tab_personal_click);
        }

        @Override
        public void onActivity() {
            onClick(tab_activity_click);
        }
    }
    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows it.
     */
    long firstTime=0;
    @Override
    public void onBackPressed() {

        long secondTime = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast. A press at 11500 ms (1500 ms later) exits.
        // A press at 12500 ms instead (2500 ms later) shows the toast again and becomes the new
        // firstTime.
        if (secondTime - firstTime > 2000) {         //如果两次按键时间间隔大于2秒，则不退出
            UtilToast.show("再按一次退出");
            firstTime = secondTime;//更新firstTime
        } else {   //两次按键小于2秒时，退出应用
            removeALLActivity();
        }
    }
    @Override
    protected void onResume() {

        // Refreshes the sign button from stored state each time this screen returns, for example
        // after SignActivity.
        showSign();
        super.onResume();
    }

   public void showSign(){
       // Skipped while the async layout has not yet bound the view.
       if(navigation_sign_click!=null) {
           // Only a stored "1" hides the sign button; any other value shows it.
           if (App.prAccess.getIsSign().equals("1")&&App.prAccess.getIsSign()!= null) {
               navigation_sign_click.setVisibility(View.GONE);
           } else {
               navigation_sign_click.setVisibility(View.VISIBLE);
           }
       }
   }
}
