/*
 * Shows the signed-in user's profile page and routes each menu row to its screen. When the
 * fragment's activity is created, a signed-in user gets a registered Weibo share handler, a
 * profile request, a registration-text request and the fixed row listeners. Each profile reply
 * fills the header views; its onEnd then sets role-dependent row visibility and listeners, which
 * read the shared personalData, isBind, isSet and regtTex fields when tapped. Sharing runs as
 * share-info request, platform pop-up, Tencent listener callback, then a report through
 * shareAsyPost; a Weibo share is reported from onResume once App.isShare is set.
 */
package com.lc.meiyouquan.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.WebViewShowActivity;
import com.lc.meiyouquan.conn.PersonalInfoAsyPost;
import com.lc.meiyouquan.conn.RegtTexAsyPost;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.login.CodeLoginActivity;
import com.lc.meiyouquan.login.ForgetActivity;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.manager.BusinessManagerActivity;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.PersonalData;
import com.lc.meiyouquan.model.PersonalModel;
import com.lc.meiyouquan.model.RegtModle;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.myattention.MyAttentionActivity;
import com.lc.meiyouquan.personal.CertivficationActivity;
import com.lc.meiyouquan.personal.InformationActivity;
import com.lc.meiyouquan.personal.IsBuyActivity;
import com.lc.meiyouquan.personal.MessageActivity;
import com.lc.meiyouquan.personal.RechargeActivity;
import com.lc.meiyouquan.personal.SettingActivity;
import com.lc.meiyouquan.personal.SysMsgActivity;
import com.lc.meiyouquan.personal.TaskActivity;
import com.lc.meiyouquan.recommend.RecommendDailyActivity;
import com.lc.meiyouquan.take.TakeActivity;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.FenxiangPopWindow;
import com.lc.meiyouquan.view.ShowTwoButtonDialog;
import com.lc.meiyouquan.view.UpdataDialog;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import org.json.JSONObject;

/**
 * @Function: 我的页面
 */
public class PersonalFragment extends AppV4Fragment{
    @BoundView(R.id.personal_certification_line)
    private TextView personal_certification_line;  //个人认证的右边线

    @BoundView(R.id.personal_setting_click)
    private LinearLayout personal_setting_click;  //设置

    @BoundView(R.id.personal_info_click)
    private LinearLayout personal_info_click;  //个人信息

    @BoundView(R.id.personal_recharge_click)
    private LinearLayout personal_recharge_click;  //我的MB

    @BoundView(R.id.personal_buy_click)
    private LinearLayout personal_buy_click;  //购买过的

    @BoundView(R.id.personal_sysmsg_click)
    private LinearLayout personal_sysmsg_click;  //系统消息

    @BoundView(R.id.personal_sysmsg_line)
    private TextView personal_sysmsg_line;  //系统消息的右边线

    @BoundView(R.id.personal_collection_click)
    private LinearLayout personal_collection_click;  //我的收藏

    @BoundView(R.id.personal_recommend_click)
    private LinearLayout personal_recommend_click;  //每日推荐

    @BoundView(R.id.personal_share_click)
    private LinearLayout personal_share_click;  //分享美尤圈

    @BoundView(R.id.personal_task_click)
    private LinearLayout personal_task_click;  //任务中心

    @BoundView(R.id.personal_message_click)
    private LinearLayout personal_message_click;  //消息中心

    @BoundView(R.id.personal_certification_click)
    private LinearLayout personal_certification_click;  //个人认证

    @BoundView(R.id.personal_myattention_click)
    private LinearLayout personal_myattention_click;  //我的关注

    @BoundView(R.id.personal_manager_click)
    private LinearLayout personal_manager_click;  //主页管理

    @BoundView(R.id.personal_manager_line)
    private TextView personal_manager_line;

    @BoundView(R.id.personal_get_line)
    private TextView personal_get_line;

    @BoundView(R.id.personal_get_click)
    private LinearLayout personal_get_click;  //提现

    @BoundView(R.id.personal_vip_click)
    private LinearLayout personal_vip_click;  //vip专区

    @BoundView(R.id.personal_head)
    private ImageView personal_head;  //头像框

    @BoundView(R.id.personal_img)
    private ImageView personal_img;  //banner

    @BoundView(R.id.personal_name)
    private TextView personal_name;  //昵称

    @BoundView(R.id.personal_quan_id)
    private TextView personal_quan_id;  //美尤圈号

    @BoundView(R.id.personal_vip)
    private TextView personal_vip;  //vip

    @BoundView(R.id.personal_viped_time)
    private TextView personal_viped_time;  //vip到期时间

    @BoundView(R.id.personal_myattention_tex)
    private TextView personal_myattention_tex;  //我的关注

    @BoundView(R.id.personal_myasset_tex)
    private TextView personal_myasset_tex;  //我的金币

    @BoundView(R.id.personal_mymb_tex)
    private TextView personal_mymb_tex;  //我的MB

    @BoundView(R.id.personal_status)
    private TextView personal_status;  //状态栏占位

    private static final String TAG = "PersonalFragment:";

    /**
     * Shared by most click listeners; each one assigns a fresh Intent before filling extras, so
     * leftover extras from an earlier click never leak into a new launch.
     */
    private Intent intent;
    /**
     * Message shown in the first-time certification dialog; stays null until regtTexAsyPost
     * answers, then holds either the server content or the built-in fallback text.
     */
    private String regtTex;
    /**
     * Null until the first profile reply that is not code "600"; replaced on every later reply,
     * and the listeners dereference it when tapped rather than when bound.
     */
    private PersonalData personalData;
    /**
     * Phone-binding flag from the profile reply; the certification row treats 0 as not bound and 1
     * as bound, and the settings row forwards it as a string.
     */
    private int isBind;
    /**
     * Login-password flag from the profile reply; with isBind == 1 the value 0 sends the user to
     * set a password and 1 lets certification go on.
     */
    private int isSet;
    private ShareInfoData shareInfoData;
    private FenxiangPopWindow fenxiang;
    /**
     * Static, so the value survives between the share click and the later onResume; "-1" means no
     * picture id is sent with the report.
     */
    private static String picId;
    /**
     * Static platform choice written by the share pop-up's doIt and read later in doComplete to
     * pick the platform label reported to the server.
     */
    private static int shareType;

    /**
     * Created and registered only when the user is signed in at onActivityCreated; stays null
     * otherwise.
     */
    WbShareHandler shareHandler;

    /**
     * On success the server's registration text is kept; on failure a built-in text is stored
     * instead, so the certification dialog always has a message once either callback has run.
     */
    private RegtTexAsyPost regtTexAsyPost = new RegtTexAsyPost(new AsyCallBack<RegtModle>() {
        @Override
        public void onSuccess(String toast, int type, RegtModle regtModle) throws Exception {
            regtTex = regtModle.content;
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            regtTex = "《美尤圈》欢迎广大个人用户及商业伙伴共同开展内容合作，专职模特个人、摄影师、摄影工作室、网红公司等均可申请商业认证，上传拥有个人知识产权的摄影作品同用户分享，具体请咨询客服QQ：123456789 或填写认证资料，开展全新的《美尤圈》合伙人之旅。";
        }
    });

    private PersonalInfoAsyPost personalInfoAsyPost = new PersonalInfoAsyPost(new AsyCallBack<PersonalModel>() {
        @Override
        public void onSuccess(String toast, int type, PersonalModel personalModel) throws Exception {
            // Response code "600" closes every activity through AppManager and opens login; none
            // of the profile fields or views are updated in that case.
            if (personalModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                // The binding and password flags are stored before the views are filled so the
                // certification and settings listeners see the values from this same reply.
                personalData = personalModel.row;
                isBind = personalModel.isBand;
                isSet = personalModel.isSet;

                Util.getInstense().loadImage(getContext(),personalData.avatar,personal_head);   // 头像
                personal_name.setText(personalData.nickname);  //昵称

                personal_vip.setText(personalData.vip);
                // An empty expiry date leaves the expiry view with whatever text it already had,
                // so a lapsed date is not cleared from the view on refresh.
                if (!personalData.vipEndTime.equals("")) {
                    personal_viped_time.setText("到期日期:" + personalData.vipEndTime);
                }

                // String.valueOf and + "" turn the counters into text before they reach the
                // TextViews.
                personal_myattention_tex.setText(String.valueOf(personalData.guanzhu));
                personal_myasset_tex.setText(personalData.integral + "");
                personal_mymb_tex.setText(personalData.mb + "");
                personal_quan_id.setText("美尤号:" + personalData.number);

                // The banner address is passed through Util's decrypt before Glide loads it, while
                // the avatar above is loaded as received.
                GlideLoader.getInstance().get(Util.getInstense().decrypt(personalData.banner),personal_img);

            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // onEnd runs after both success and failure, so row visibility and the second set of
            // click listeners are reapplied after every profile request that has brought a profile,
            // including the one made on each resume. The listeners read personalData when clicked,
            // not when set, so they always see the latest profile.
            if (personalData != null) {
                setSecondClick();
            }
        }
    });

    /**
     * 功能描述：设置布局id
     **/
    @Override
    protected int layoutId() {
        return R.layout.personal_fragment_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sizes the placeholder view to the height StautBarUtils reports, so the header content
        // starts below the system bar area.
        personal_status.setHeight(StautBarUtils.getInstense().getDaoHangHeight(getContext()));

        // Without a login only a toast is shown: no share handler, no profile or registration-text
        // request and no fixed-row listeners are set up here.
        if (!Util.getInstense().checkLogin()) {
            UtilToast.show("请先登录");
        } else {
            shareHandler = new WbShareHandler(getActivity());
            shareHandler.registerApp();

            /**
             * 个人信息获取数据
             */
            personalInfoAsyPost.sessionId = App.prAccess.readUserId();
            personalInfoAsyPost.execute(false);

            // Bound before the profile arrives, so these rows respond at once; the ones that read
            // personalData depend on the reply having landed.
            setPersonalClick();

            /**
             * 获取注册说明
             */
            regtTexAsyPost.execute(false);
        }

    }

    /**
     * Picks row visibility from App.isFirstTime and user_type, keeping each row and its divider
     * line in step. Not first time with user_type 1 shows all four rows; not first time with any
     * other type, for example 2, shows certification and system messages and hides management and
     * withdrawal; first time hides all four. Then binds listeners for the banner, VIP area and
     * these four rows.
     */
    private void setSecondClick() {
        if (!App.isFirstTime && personalData.user_type == 1) {
            personal_certification_click.setVisibility(View.VISIBLE);
            personal_certification_line.setVisibility(View.VISIBLE);
            personal_manager_click.setVisibility(View.VISIBLE);
            personal_manager_line.setVisibility(View.VISIBLE);
            personal_sysmsg_click.setVisibility(View.VISIBLE);
            personal_sysmsg_line.setVisibility(View.VISIBLE);
            personal_get_click.setVisibility(View.VISIBLE);
            personal_get_line.setVisibility(View.VISIBLE);
        } else if (!App.isFirstTime && personalData.user_type != 1){
            personal_certification_click.setVisibility(View.VISIBLE);
            personal_certification_line.setVisibility(View.VISIBLE);
            personal_manager_click.setVisibility(View.GONE);
            personal_manager_line.setVisibility(View.GONE);
            personal_sysmsg_click.setVisibility(View.VISIBLE);
            personal_sysmsg_line.setVisibility(View.VISIBLE);
            personal_get_click.setVisibility(View.GONE);
            personal_get_line.setVisibility(View.GONE);
        }else if (App.isFirstTime) {
            personal_certification_click.setVisibility(View.GONE);
            personal_certification_line.setVisibility(View.GONE);
            personal_manager_click.setVisibility(View.GONE);
            personal_manager_line.setVisibility(View.GONE);
            personal_sysmsg_click.setVisibility(View.GONE);
            personal_sysmsg_line.setVisibility(View.GONE);
            personal_get_click.setVisibility(View.GONE);
            personal_get_line.setVisibility(View.GONE);
        }

        /**
         * banner跳转
         */
        personal_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a null link is skipped; an empty string still opens the web page.
                if (personalData.linkUrl != null) {
                    intent = new Intent();
                    intent.putExtra("url", personalData.linkUrl);
                    intent.putExtra("title", "活动详情");
                    startVerifyActivity(WebViewShowActivity.class, intent);
                }
            }
        });

        /**
         * vip专区
         */
        personal_vip_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP access comes from Util's check, not from the vip text shown in the header.
                if (Util.getInstense().checkIsVIP()) {  //是vip
                    intent = new Intent();
                    intent.putExtra("type","vip");
                    intent.putExtra("title","VIP专区");
                    startVerifyActivity(IsBuyActivity.class,intent);
                } else {
                    // Non-VIP users get a dialog whose confirm button opens recharge; both buttons
                    // close the dialog.
                    new UpdataDialog(getActivity(), "VIP专区只有VIP才能进入哦", "成为VIP") {
                        @Override
                        public void onAffirm() {
                            startVerifyActivity(RechargeActivity.class);
                            dismiss();
                        }

                        @Override
                        public void onBack() {
                            dismiss();
                        }
                    }.show();
                }
            }
        });

        /**
         * 提现入口
         */
        personal_get_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.putExtra("title","提现");
                // The withdrawal screen receives the stored user id as its userid extra.
                intent.putExtra("userid",App.prAccess.readUserId());
                startVerifyActivity(TakeActivity.class,intent);
            }
        });

        /**
         * 个人认证
         */
        personal_certification_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: no phone bound, then bound without a password, then bound
                // with a password. Any other pair of flag values falls through and the tap does
                // nothing.
                if (isBind == 0) {  //没有绑定手机，跳转到绑定手机页面
                    UtilToast.show("请先绑定手机号");

                    intent = new Intent();
                    intent.putExtra("type", "band");
                    intent.putExtra("sessionId", App.prAccess.readUserId());
                    intent.putExtra("from", "renzheng");
                    // Opens the code-login screen in binding mode, tagged so it knows the request
                    // came from certification.
                    startVerifyActivity(CodeLoginActivity.class, intent);

                } else if (isBind == 1 && isSet == 0) {   // 绑定手机，未设置登录密码
                    UtilToast.show("请先设置登录密码");
                    /* 跳转到设置登录密码 */
                    intent = new Intent();
                    intent.putExtra("title","设置登录密码");
                    startVerifyActivity(ForgetActivity.class,intent);
                } else if (isBind == 1 && isSet == 1) {  //绑定手机，已设置登录密码，跳转到认证页面
                    // user_type 0 shows regtTex in a confirm dialog and only its right button
                    // opens certification; user_type 1 shows the management address; any other
                    // value opens certification again with no dialog.
                    if (personalData.user_type == 0) {  //还没认证过
                        new ShowTwoButtonDialog(getActivity(),regtTex,"提示","再看看","马上认证") {
                            @Override
                            protected void doRightClick(String msg) {
                                intent = new Intent(getActivity(), CertivficationActivity.class);
                                // The user type travels as text, for example user_type 0 becomes
                                // "0".
                                intent.putExtra("type",""+personalData.user_type);
                                // A missing user_check is written back as "0" on the shared
                                // personalData object, so it stays "0" until the next profile
                                // reply replaces that object.
                                if (personalData.user_check == null) {
                                    personalData.user_check = "0";
                                }
                                intent.putExtra("cerType",personalData.user_check);
                                startActivity(intent);
                                dismiss();
                            }

                            @Override
                            protected void doLeftClick(String msg) {
                                dismiss();
                            }
                        }.show();

                    } else if(personalData.user_type == 1) { //已认证，不可再认证，可复制网址管理信息
                        // personalData.tips is both shown in the dialog message and copied by the
                        // left button.
                        String msg = "请登录电脑，输入下列网址进行管理：" + personalData.tips;
                        /* 复制主页网址 */
                        new ShowTwoButtonDialog(getActivity(),msg,"您已是认证用户，无需重复认证","复制网址","确定") {
                            @Override
                            protected void doRightClick(String msg) {
                                dismiss();
                            }

                            @Override
                            protected void doLeftClick(String msg) { //复制粘贴板
                                // The left button copies the address to the system clipboard as
                                // plain text, then confirms with a toast and closes.
                                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData cd = ClipData.newPlainText("Label",personalData.tips);
                                cm.setPrimaryClip(cd);
                                UtilToast.show("复制成功");
                                dismiss();
                            }
                        }.show();
                    }else {  //再次认证
                        intent = new Intent(getActivity(), CertivficationActivity.class);
                        intent.putExtra("type",""+personalData.user_type);
                        if (personalData.user_check == null) {
                            personalData.user_check = "0";
                        }
                        intent.putExtra("cerType",personalData.user_check);
                        startActivity(intent);
                    }

                }
            }
        });

        /**
         * 系统消息点击
         */
        personal_sysmsg_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.putExtra("title","系统消息");
                // String concatenation turns a null user_check into the text "null" in this extra.
                intent.putExtra("cerType",""+personalData.user_check);
                // isModel 1 sends "godness" and 2 sends "business"; any other value launches the
                // screen without a from extra.
                if (personalData.isModel == 1) {  //美尤号用户
                    intent.putExtra("from","godness");
                } else if (personalData.isModel == 2) {  //已经是商家
                    intent.putExtra("from","business");
                }
                startVerifyActivity(SysMsgActivity.class,intent);
            }
        });

        /**
         * 个人信息管理
         */
        personal_manager_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a model (isModel 1) who is also certified (user_type 1) reaches the model
                // home page; a business (isModel 2) goes to the business manager; every other case
                // does nothing.
                if (personalData.isModel == 1) {
                    if (personalData.user_type == 1) {  //已认证模特
                        intent = new Intent(getActivity(),ModelHomeActivity.class);
                        // The stored user id doubles as the model id, so the page opened is the
                        // user's own.
                        intent.putExtra("modelId",App.prAccess.readUserId());
                        intent.putExtra("from","godness");
                        startActivity(intent);
                    }
                } else if (personalData.isModel == 2) {  //是商家
                    intent = new Intent();
                    intent.putExtra("title"," 我的专栏");
                    intent.putExtra("from","business");
                    intent.putExtra("userId",App.prAccess.readUserId());
                    startVerifyActivity(BusinessManagerActivity.class,intent);
                }
            }
        });

    }


    /**
     * 个人信息列表点击
     */
    private void setPersonalClick() {
        /**
         * 个人信息点击
         */
        personal_info_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(InformationActivity.class);
            }
        });

        /**
         * 我的充值
         */
        personal_recharge_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(RechargeActivity.class);
            }
        });

        /**
         * 已购买点击
         */
        personal_buy_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.putExtra("type","isBuy");
                intent.putExtra("title","已购买的");
                startVerifyActivity(IsBuyActivity.class,intent);
            }
        });

        /**
         * 我的收藏
         */
        personal_collection_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.putExtra("type","collection");
                intent.putExtra("title","我的收藏");
                startVerifyActivity(IsBuyActivity.class,intent);
            }
        });

        /**
         * 任务中心
         */
        personal_task_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at tap time, since these listeners stay bound for the
                // fragment's lifetime.
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("需要登陆");
                    return;
                }
                startVerifyActivity(TaskActivity.class);
            }
        });


        /**
         * 每日推荐
         */
        personal_recommend_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                // The recommendation id is taken from the latest profile and passed as a string.
                intent.putExtra("id",""+personalData.tuijian);
                startVerifyActivity(RecommendDailyActivity.class,intent);
            }
        });

        /**
         * 消息中心
         */
        personal_message_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 跳转到消息中心
                 */
                startVerifyActivity(MessageActivity.class);
            }
        });

        /**
         * 分享美尤圈
         */
        personal_share_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("需要先登录哦");
                } else {
                    /**
                     * 分享选择弹出
                     */
                    picId = String.valueOf(-1);
                    shareInfoAsyPost.execute(false);
                }
            }
        });

        /**
         * 设置点击
         */
        personal_setting_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A local Intent shadows the shared field here; the flags are sent as strings such
                // as "1".
                Intent intent = new Intent();
                intent.putExtra("isSet",isSet + "");
                intent.putExtra("isBind",isBind + "");
                startVerifyActivity(SettingActivity.class, intent);
            }
        });

        /**
         * 我的关注
         */
        personal_myattention_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("请先登录");
                    return;
                }
                startVerifyActivity(MyAttentionActivity.class);
            }
        });

    }



    /**
     * On success the picture address is decrypted and the app logo is decoded into a bitmap; both
     * go through Util's initShareContent into an OnCLickForFenXiang with shareListenter as its
     * callback. The chosen platform is recorded through doIt, and a new bottom pop-up is built for
     * each reply.
     */
    public ShareInfoAsyPost shareInfoAsyPost = new ShareInfoAsyPost(new AsyCallBack<ShareInfoModel>() {
        @Override
        public void onSuccess(String toast, int type, ShareInfoModel shareInfoModel) throws Exception {
            if (shareInfoModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                shareInfoData = null;
                shareInfoData = shareInfoModel.row;
                // The decrypted address replaces the encrypted one on the model, so everything
                // built from shareInfoData uses the readable URL.
                shareInfoData.picurl = Util.getInstense().decrypt(shareInfoData.picurl);
                Bitmap bm = BitmapFactory.decodeResource(getResources(),R.mipmap.logo);

                OnCLickForFenXiang shareApp = new OnCLickForFenXiang(Util.getInstense().initShareContent(shareInfoData,bm),getContext(),shareListenter) {
                    @Override
                    public void doIt(int share) {
                        shareType = share;
                    }
                };
                fenxiang = new FenxiangPopWindow(
                        getContext(), shareApp);
                // popupType is read on the window just built and set to true once it is shown.
                if (!fenxiang.popupType) {
                    fenxiang.showAtLocation(getActivity().getWindow().getDecorView(),
                            Gravity.BOTTOM, 0, 0);
                    fenxiang.popupType=true;
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Reports a finished share to the server; code "600" ends the session as in the other
     * requests, and any other reply shows the server's toast.
     */
    public ShareAsyPost shareAsyPost = new ShareAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            if (intModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Tencent SDK callback for a share. A null response or an empty JSON object counts as a
     * failure; anything else goes to doComplete, which reports the share.
     */
    public IUiListener shareListenter = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                UtilToast.show("分享失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                UtilToast.show("分享失败");
                return;
            }
            doComplete((JSONObject) response);
        }

        public void doComplete(JSONObject values) {
            String type = "";

            // Maps the recorded platform to the server label: both WeChat targets give "微信", both
            // QQ targets give "qq" and Weibo gives "微博". Any other value leaves the label empty,
            // and the report is still sent.
            switch (shareType) {
                case R.integer.WX_SHARE:
                    type =  "微信";
                    break;
                case R.integer.PYQ_SHARE:
                    type =  "微信";
                    break;
                case R.integer.QQ_SHARE:
                    type =  "qq";
                    break;
                case R.integer.QZONE_SHARE:
                    type =  "qq";
                    break;
                case R.integer.WB_SHARE:
                    type = "微博";
                    break;
            }

            // picId is not set here, so shareAsyPost sends whatever picId it last held.
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = type;
            Log.e(TAG, "doComplete: " + type );
            shareAsyPost.execute(false);
        }

        @Override
        public void onError(UiError e) {
            UtilToast.show("分享失败");
        }

        @Override
        public void onCancel() {
            UtilToast.show("分享取消");
        }
    };

    /**
     * Reloads the profile on every resume, so changes made in the screens opened from this page
     * show on return. When App.isShare is set, a Weibo share is reported, adding the picture id
     * only when picId holds one other than "-1". The flag is cleared after the request starts, so
     * each share is reported once.
     */
    @Override
    public void onResume() {
        super.onResume();

        personalInfoAsyPost.sessionId = App.prAccess.readUserId();
        personalInfoAsyPost.execute(false);

        if (App.isShare) {
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = "微博";
            // A null picId or the app-share marker "-1" leaves shareAsyPost.picId as it was.
            if (picId != null && !picId.equals("-1")) {
                shareAsyPost.picId = Integer.parseInt(picId);
            }
            shareAsyPost.execute(false);
            App.isShare = false;
        }
    }
}
