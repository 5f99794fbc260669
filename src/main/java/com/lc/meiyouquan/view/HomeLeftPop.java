/*
 * Fills a menu popup with the user's avatar and nickname and routes each menu tap. If a user is
 * logged in when it is built, it requests the profile. The callback either sends the user to login
 * when the code is "600" or stores the profile and the isSet/isBind flags and fills the header.
 * Most taps go to the caller's listener with the tag "pop" and an action word. Help and settings
 * open their screens directly, and settings carries the fetched flags.
 */
package com.lc.meiyouquan.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BasePopup;
import com.lc.meiyouquan.conn.PersonalInfoAsyPost;
import com.lc.meiyouquan.faq.FAQActivity;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.PersonalData;
import com.lc.meiyouquan.model.PersonalModel;
import com.lc.meiyouquan.personal.SettingActivity;
import com.lc.meiyouquan.utils.Util;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class HomeLeftPop extends BasePopup {
    private static final String TAG = HomeLeftPop.class.getCanonicalName();
    @BoundView(R.id.pop_click)
    private LinearLayout pop_click;
    @BoundView(R.id.home_leftpop_head)
    private RoundImageView home_leftpop_head;
    @BoundView(R.id.home_leftpop_nick)
    private TextView home_leftpop_nick;
    @BoundView(R.id.home_leftpop_loginclick)
    private LinearLayout home_leftpop_loginclick;
    @BoundView(R.id.home_leftpop_recomdclick)
    private LinearLayout home_leftpop_recomdclick;
    @BoundView(R.id.home_leftpop_helpclick)
    private LinearLayout home_leftpop_helpclick;
    @BoundView(R.id.home_leftpop_taskclick)
    private LinearLayout home_leftpop_taskclick;
    @BoundView(R.id.home_leftpop_buyclick)
    private LinearLayout home_leftpop_buyclick;//购买会员
    @BoundView(R.id.home_leftpop_msgclick)
    private LinearLayout home_leftpop_msgclick;
    @BoundView(R.id.home_leftpop_vipclick)
    private LinearLayout home_leftpop_vipclick;
    @BoundView(R.id.home_leftpop_shareclick)
    private LinearLayout home_leftpop_shareclick;
    @BoundView(R.id.home_leftpop_settingclick)
    private LinearLayout home_leftpop_settingclick;

    /**
     * Kept for the click handlers and the profile callback, which start activities and load images
     * with it.
     */
    private Context context;
    private OnTriggerListenInView onTriggerListenInView;

    public HomeLeftPop(Context context, OnTriggerListenInView onTriggerListenInView) {
        super(context, R.layout.home_leftpop_layout);
        this.context = context;
        this.onTriggerListenInView = onTriggerListenInView;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable());
        // personalInfoAsyPost is set by a field initializer, which Java runs before this
        // constructor body, so it already exists here. context is also assigned above, before the
        // request can call back.
        if (Util.getInstense().checkLogin()) {
            personalInfoAsyPost.sessionId = App.prAccess.readUserId();
            personalInfoAsyPost.execute(false);
        }
        setClickInPop();
    }

    private void setClickInPop() {
        pop_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeLeftPop.this.dismiss();
            }
        });
        home_leftpop_loginclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read at click time, so the action is "login" when logged out and
                // "reLogin" when logged in.
                onTriggerListenInView.getPositon(R.id.home_leftpop_loginclick, "pop", !Util.getInstense().checkLogin() ? "login" : "reLogin");
            }
        });
        home_leftpop_recomdclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Several entries pass R.id.home_leftpop_vipclick as the id, so the listener must
                // tell them apart by the third argument: recommend, vip, task, buy, msg or share.
                onTriggerListenInView.getPositon(R.id.home_leftpop_vipclick, "pop", "recommend");
            }
        });
        home_leftpop_helpclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help and settings start their activities directly, without closing the popup or
                // notifying the listener.
                Intent intent = new Intent(context, FAQActivity.class);
                context.startActivity(intent);
            }
        });
        home_leftpop_vipclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriggerListenInView.getPositon(R.id.home_leftpop_vipclick, "pop", "vip");
            }
        });
        home_leftpop_taskclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriggerListenInView.getPositon(R.id.home_leftpop_vipclick, "pop", "task");
            }
        });
        home_leftpop_buyclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriggerListenInView.getPositon(R.id.home_leftpop_vipclick, "pop", "buy");
            }
        });
        home_leftpop_msgclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTriggerListenInView.getPositon(R.id.home_leftpop_vipclick, "pop", "msg");
            }
        });
        home_leftpop_shareclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share is the only listener action that also closes the popup, after the listener
                // has been notified.
                onTriggerListenInView.getPositon(R.id.home_leftpop_vipclick, "pop", "share");
                HomeLeftPop.this.dismiss();
            }
        });
        home_leftpop_settingclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SettingActivity.class);
                // The flags are sent as strings via + "", so for example isSet 1 becomes "1".
                // Until a non-"600" profile response arrives, both are "0".
                intent.putExtra("isSet", isSet + "");
                intent.putExtra("isBind", isBind + "");
                context.startActivity(intent);
            }
        });

    }

    private int isSet;
    private int isBind;
    /**
     * Profile row from the last non-"600" response; it stays null until then, or becomes null if a
     * response carries no row.
     */
    public PersonalData personalData;
    private PersonalInfoAsyPost personalInfoAsyPost = new PersonalInfoAsyPost(new AsyCallBack<PersonalModel>() {
        @Override
        public void onSuccess(String toast, int type, PersonalModel personalModel) throws Exception {
            if (personalModel.getCode().equals("600")) {//登录过期
                AppManager.getAppManager().AppExit(context);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                HomeLeftPop.this.personalData = personalModel.row;
                HomeLeftPop.this.isBind = personalModel.isBand;
                HomeLeftPop.this.isSet = personalModel.isSet;
                if (HomeLeftPop.this.personalData != null) {
                    Util.getInstense().loadImage(context,HomeLeftPop.this.personalData.avatar,home_leftpop_head);
                    home_leftpop_nick.setText(HomeLeftPop.this.personalData.nickname);
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {

        }
    });

    @Override
    public void dismiss() {
        super.dismiss();
        popupType = false;
    }

    public boolean popupType;
}
