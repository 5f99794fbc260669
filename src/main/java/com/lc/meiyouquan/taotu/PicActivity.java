/*
 * Shows a picture set fetched by the intent's "id" as a swipeable pager, with a timed comment
 * ticker, a pay gate after a number of free pages, and like, collect, comment, reward and share
 * actions that each go through an async post. onAsyLayoutInit reads the intent, prepares the
 * panels and calls doPost. taotuAsyPost's onSuccess then fills the shared state (list, danmus,
 * toPay, isPay, cost, ratio, integral). Its onEnd builds the adapters, starts the ticker timer and
 * calls setDataForPic to wire the buttons. The field index is the 1-based current page; every
 * action reads list.get(index - 1), and the page listener and the "toRight" callback both keep it
 * in step. isShowDialog makes sure only one pay or end dialog is raised at a time, and the static
 * share listener reports completed shares through the static picId and shareType.
 */
package com.lc.meiyouquan.taotu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.CollectAsyPost;
import com.lc.meiyouquan.conn.CommentAsyPost;
import com.lc.meiyouquan.conn.MarkLikeAsyPost;
import com.lc.meiyouquan.conn.MeizuanPayAsyPost;
import com.lc.meiyouquan.conn.PersonalInfoAsyPost;
import com.lc.meiyouquan.conn.RewardAsyPost;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.conn.TaotuAsyPost;
import com.lc.meiyouquan.conn.VipPayAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.CommentModel;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.PersonalModel;
import com.lc.meiyouquan.model.RecommendData;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.model.TaotuModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.personal.RechargeActivity;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.Softkeyboardlistener;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.BuyVPDialog;
import com.lc.meiyouquan.view.CommentPop;
import com.lc.meiyouquan.view.EndVPDialog;
import com.lc.meiyouquan.view.ExchangeDialog;
import com.lc.meiyouquan.view.FenxiangPopWindow;
import com.lc.meiyouquan.view.NoScrollViewPager;
import com.lc.meiyouquan.view.RoundImageView;
import com.lc.meiyouquan.view.UpdataDialog;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import org.json.JSONObject;

/**
 * 图集
 */

public class PicActivity extends BaseActivity {
    @BoundView(R.id.root_layout)
    private RelativeLayout root_layout;
    @BoundView(R.id.recommend_vp)
    private NoScrollViewPager recommend_vp;

    //头部
    @BoundView(R.id.recommend_activity_top)
    private RelativeLayout top;
    @BoundView(R.id.recommend_title_left_click)
    private LinearLayout recommend_title_left_click;
    @BoundView(R.id.recommend_title_right_click)
    private LinearLayout recommend_title_right_click;
    @BoundView(R.id.recommend_title_right_head)
    private RoundImageView recommend_title_right_head;
    @BoundView(R.id.recommend_title_name)
    private TextView recommend_title_name;
    @BoundView(R.id.recommend_fenxiang_click)
    private LinearLayout recommend_fenxiang_click;
    @BoundView(R.id.recommend_danmu_click)
    private ImageView recommend_danmu_click;
    @BoundView(R.id.recommend_danmu)
    private RecyclerView recommend_danmu;
    @BoundView(R.id.recommend_dashang_click)
    private ImageView recommend_dashang_click;

    //底部
    @BoundView(R.id.recommend_activity_bottom)
    private LinearLayout bottom;
    @BoundView(R.id.recommend_dianzan_img)
    private ImageView recommend_dianzan_img;
    @BoundView(R.id.recommend_dianzan_click)
    private LinearLayout recommend_dianzan_click;
    @BoundView(R.id.recommend_zan_num)
    private TextView recommend_zan_num;
    @BoundView(R.id.recommend_shoucang_click)
    private LinearLayout recommend_shoucang_click;
    @BoundView(R.id.recommend_shoucang_img)
    private ImageView recommend_shoucang_img;
    @BoundView(R.id.recommend_shoucang_num)
    private TextView recommend_shoucang_num;
    @BoundView(R.id.recommend_pinglun_click)
    private LinearLayout recommend_pinglun_click;
    @BoundView(R.id.recommend_activity_bottom_paytitle)
    private LinearLayout recommend_activity_bottom_paytitle;


    @BoundView(R.id.activity_pic_dashang_layout)
    private LinearLayout activity_pic_dashang_layout;
    @BoundView(R.id.activity_pic_dashang_cost)
    private TextView activity_pic_dashang_cost;
    @BoundView(R.id.activity_pic_dashang_min)
    private ImageView activity_pic_dashang_min;
    @BoundView(R.id.activity_pic_dashang_use)
    private EditText activity_pic_dashang_use;
    @BoundView(R.id.activity_pic_dashang_plus)
    private ImageView activity_pic_dashang_plus;
    @BoundView(R.id.activity_pic_dashang_sub_click)
    private LinearLayout activity_pic_dashang_sub_click;
    @BoundView(R.id.activity_pic_dashang_sub_tex)
    private TextView activity_pic_dashang_sub_tex;

    /**
     * Used to hide the keyboard when the reward panel closes, and handed to CommentPop.
     */
    private InputMethodManager imm;
    private Intent intent;
    private PicVPAdapter recommendVPAdapter;
    private PicAdapter recAdapter;
    /**
     * The timer, task and handler work together: the TimerTask runs on the timer's thread and only
     * sends a message, and the handler moves the ticker's items.
     */
    private Timer timer;
    private Handler handler;
    private TimerTask task;
    private BuyVPDialog buyVPDialog;
    private EndVPDialog endVPDialog;
    private WaterMarkPop waterMarkPop;
    /**
     * Last value of the "click" callback: true while the top and bottom bars are shown.
     */
    private boolean isShowImg = false;
    private boolean isShowDanmu = false;
    /**
     * 1-based number of the current page, so the matching list entry is list.get(index - 1).
     */
    private int index = 1;
    /**
     * The page whose comments are loaded in danmus; onPageScrolled reloads them when it differs
     * from index.
     */
    private int oldIndex = 1;
    private int danCount = 0;
    private ArrayList<RecommendData> list = new ArrayList<>();
    private ArrayList<RecommendData.DanmuData> danmus = new ArrayList<>();
    private FenxiangPopWindow fenxiang;
    /**
     * Intent extra; "godness" or "business" makes the set count as paid in taotuAsyPost.
     */
    private String from;
    private CommentPop commentPop;
    private WbShareHandler shareHandler;
    private float bX;
    private boolean isLeft;
    private int integral = 0;//用户拥有美钻
    private int modelPicId = -1;//模板赠送美钻所需

    /**
     * Loads the picture set and the user's state for it, and fills most of the fields that the
     * other methods read.
     */
    private TaotuAsyPost taotuAsyPost = new TaotuAsyPost(new AsyCallBack<TaotuModel>() {
        @Override
        public void onSuccess(String toast, int type, TaotuModel taotuModel) throws Exception {
            // A response code of "600" closes the app's activities and opens the login screen
            // instead of showing the set.
            if (taotuModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                PicActivity.this.startVerifyActivity(LoginActivity.class);
            } else {
                danmus.clear();
                list = taotuModel.picContent;
                // toPay is the first page that needs payment, and it is never below 2. For
                // example, number 0 or 1 gives 2, so only page 1 is free, while number 5 gives 5,
                // so pages 1 to 4 are free.
                toPay = taotuModel.number >= 2 ? taotuModel.number : 2;
                // The server's isPay of 0 means the set is already unlocked for this user.
                isPay = taotuModel.isPay == 0;
                if (from != null && (from.equals("godness") || from.equals("business"))) {
                    isPay = true;
                }
                modelPicId = taotuModel.tid;
                isVip = Util.getInstense().checkIsVIP();
                cost = taotuModel.amount;
                modelId = taotuModel.sessionId;
                // At load time index is 1, so the ticker starts with the first page's comments.
                danmus.addAll(list.get(index - 1).talk);
                showDashang = taotuModel.isGift == 1;
                recommend_dianzan_img.setImageResource(list.get(index - 1).dianzan == 1 ? R.mipmap.zan_pink : R.mipmap.zan);
                shoucang = taotuModel.shoucang;
                avatar = taotuModel.avatar;
                isShoucang = taotuModel.isShoucang == 1;
                recommend_shoucang_img.setImageResource(isShoucang ? R.mipmap.shoucang_pink : R.mipmap.shoucang_bai);
                // 水印弹窗
                waterMarkPop = new WaterMarkPop(context, taotuModel.descript);
                waterMarkPop.setBackgroundDrawable(new ColorDrawable());
                waterMarkPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                integral = taotuModel.integral;//用户拥有美钻
                // The reward panel is only prepared outside first-time mode, and only once the
                // server has sent a non-empty ratio.
                if (!App.isFirstTime) {
                    ratio = taotuModel.ratio;
                    if (ratio != null && !ratio.equals("")) {
                        // The reward panel's controls need the ratio, so they are wired here
                        // (onAsyLayoutInit calls initDaShang only while App.isFirstTime hides it).
                        initDaShang();
                        // The cost is the count in the box times ratio. For example, a count of 1
                        // with a ratio of "10" shows 10.
                        activity_pic_dashang_cost.setText(activity_pic_dashang_use.getText().toString() + "支金玫瑰" + " 将消耗" + Integer.parseInt(activity_pic_dashang_use.getText().toString()) * Integer.parseInt(ratio) + "美钻");
                        // The button reads reward when the balance covers the cost and recharge
                        // when it does not.
                        canReward = integral >= Integer.parseInt(activity_pic_dashang_use.getText().toString()) * Integer.parseInt(ratio);
                        if (!canReward) {
                            activity_pic_dashang_sub_tex.setText("充　值");
                        } else {
                            activity_pic_dashang_sub_tex.setText("打　赏");
                        }
                    }
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        // Runs after the request ends, so the pager and the ticker are built from whatever list
        // and danmus hold at that point.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            // On each tick with a non-empty list, the ticker scrolls to position 1, passes the
            // first entry to addData and then calls removeData(0).
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (danmus.size() > 0) {
                        recommend_danmu.smoothScrollToPosition(1);
                        recAdapter.addData(danmus.get(0));
                        recAdapter.removeData(0);
                        super.handleMessage(msg);
                    }
                }
            };
            recommendVPAdapter = new PicVPAdapter(PicActivity.this, list, new OnClickInPic(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
            recommend_vp.setAdapter(recommendVPAdapter);
            // Keeps one page on each side of the current one alive in the pager.
            recommend_vp.setOffscreenPageLimit(1);
            recAdapter = new PicAdapter(PicActivity.this, new OnClickInPic(), danmus);
            recommend_danmu.setAdapter(new AlphaInAnimationAdapter(recAdapter));
            // The task is created only once, so a repeated onEnd does not schedule a second
            // ticker. The first tick comes after 3 s and then one follows every 3 s.
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                };
                timer.schedule(task, 3000, 3000);
            }
            // Called last because the click handlers it installs use list and the adapters created
            // above.
            setDataForPic();
        }
    });

    /**
     * Refreshes only the diamond balance after a reward or a diamond purchase; canReward is
     * recomputed the next time the count box changes.
     */
    private PersonalInfoAsyPost personalInfoAsyPost = new PersonalInfoAsyPost(new AsyCallBack<PersonalModel>() {
        @Override
        public void onSuccess(String toast, int type, PersonalModel personalModel) throws Exception {
            integral = Integer.parseInt(personalModel.row.integral);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
        }
    });

    /**
     * On success, the new comment joins the live ticker and the current page's stored comments.
     */
    private CommentAsyPost commentAsyPost = new CommentAsyPost(new AsyCallBack<CommentModel>() {
        @Override
        public void onSuccess(String toast, int type, CommentModel commentModel) throws Exception {
            UtilToast.show(toast);
            RecommendData.DanmuData danmuData = new RecommendData.DanmuData();
            danmuData.avatar = commentModel.avatar;
            // The text comes from the value stored on the post when it was sent, not from the
            // response.
            danmuData.content = commentAsyPost.content;
            danmuData.nickname = commentModel.nickname;
            // Insert position: with more than 5 entries it goes in at position 5. With 1 to 5 it
            // goes just before the last, so a size of 3 puts it at 2. An empty list gets it
            // appended.
            if (danmus.size() > 5) {
                danmus.add(5, danmuData);
            } else if (danmus.size() > 0) {
                danmus.add(danmus.size() - 1, danmuData);
            } else {
                danmus.add(danmuData);
            }
            //所有评论集合
            list.get(index - 1).talk.add(danmuData);
            recAdapter.setList(danmus);
            recAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * The returned count is a string that is shown as is and parsed into the page's nice value.
     */
    private MarkLikeAsyPost markLikeAsyPost = new MarkLikeAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            recommend_zan_num.setText("" + intModel.count);
            // Marking the page liked keeps the pink icon when the user swipes back to it (see
            // onPageScrolled).
            list.get(index - 1).dianzan = 1;
            list.get(index - 1).nice = Integer.parseInt(intModel.count);
            recommend_dianzan_img.setImageResource(R.mipmap.zan_pink);
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Marks the set as collected and shows the collection count from the response.
     */
    private CollectAsyPost collectAsyPost = new CollectAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            isShoucang = true;
            recommend_shoucang_num.setText(String.valueOf(intModel.count));
            recommend_shoucang_img.setImageResource(R.mipmap.shoucang_pink);
            UtilToast.show(toast);

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * On success, the balance is refreshed and the reward panel is closed.
     */
    private RewardAsyPost rewardAsyPost = new RewardAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            UtilToast.show(toast);
            personalInfoAsyPost.sessionId = App.prAccess.readUserId();
            personalInfoAsyPost.token = App.prAccess.readToken();
            personalInfoAsyPost.execute(false);
            doDaShangShow(false);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * A successful member purchase unlocks the set: the pay gate stops firing, swiping is allowed
     * again and the pay bar is hidden.
     */
    private VipPayAsyPost vipPayAsyPost = new VipPayAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            isPay = true;
            buyVPDialog.dismiss();
            recommend_vp.setNoScroll(false);
            recommend_activity_bottom_paytitle.setVisibility(View.GONE);
            new ExchangeDialog(PicActivity.this, toast) {
                @Override
                protected void doSomeThing() {

                }
            }.show();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failure offers a recharge dialog with the server's message.
            new UpdataDialog(PicActivity.this, toast, "马上充值") {
                @Override
                public void onAffirm() {
                    startVerifyActivity(RechargeActivity.class);
                }

                @Override
                public void onBack() {
                    dismiss();
                }
            }.show();
        }
    });

    /**
     * Same unlocking as vipPayAsyPost, and the balance is refreshed because diamonds were spent.
     */
    private MeizuanPayAsyPost meizuanPayAsyPost = new MeizuanPayAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            isPay = true;
            buyVPDialog.dismiss();
            recommend_vp.setNoScroll(false);
            recommend_activity_bottom_paytitle.setVisibility(View.GONE);
            //更新美钻
            personalInfoAsyPost.sessionId = App.prAccess.readUserId();
            personalInfoAsyPost.token = App.prAccess.readToken();
            personalInfoAsyPost.execute(false);
            new ExchangeDialog(PicActivity.this, toast) {
                @Override
                protected void doSomeThing() {

                }
            }.show();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            new UpdataDialog(PicActivity.this, toast, "马上充值") {
                @Override
                public void onAffirm() {
                    startVerifyActivity(RechargeActivity.class);
                }

                @Override
                public void onBack() {
                    dismiss();
                }
            }.show();
        }
    });

    /**
     * True for member levels 1 and 2, which lets "toRight" pass the pay gate.
     */
    private boolean canLook;
    private String modelId;
    private int toPay;
    private String type;
    private String id;
    /**
     * Price as a string; payDialogShow parses it as a float and truncates it, so "12.5" shows as
     * 12.
     */
    private String cost;
    private boolean isVip;
    private boolean isPay;
    private boolean showDashang;
    private boolean isShoucang;
    private int shoucang;
    private String avatar;
    private String ratio;
    private boolean canReward;
    /**
     * Set while a pay or end dialog is up, so swipes do not stack more dialogs; the dialogs and
     * onKeyDown clear it.
     */
    private boolean isShowDialog;
    /**
     * Static, because the static share listener reads it after the share popup's doIt has set it.
     */
    private static int shareType;

    /**
     * Order matters here. initData must run before doPost, because doPost parses the id read from
     * the intent.
     */
    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        try {
            switch (Util.getInstense().getVipLevel()) {
                case 1:
                    canLook = true;
                    break;
                case 2:
                    canLook = true;
                    break;
                default:
                    canLook = false;
                    break;
            }
            imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            commentPop = new CommentPop(context, new OnClickInPic(), imm);
            // 微博分享
            initWBShare();

            initData();
            // In first-time mode initDaShang only hides the reward panel. Otherwise the panel is
            // wired in taotuAsyPost once ratio is known.
            if (App.isFirstTime) {
                initDaShang();
            }

            initDanmuManager();
            doPost();


            // While the keyboard is open, the reward panel is padded from the bottom by the
            // keyboard's height, so the count box stays visible.
            Softkeyboardlistener.setListener(this, new Softkeyboardlistener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    //可以根据height的值来进行相应的界面变化处理，一般是往上移动相应的位置
                    activity_pic_dashang_layout.setPadding(0, 0, 0, height);
                }

                @Override
                public void keyBoardHide(int height) {
                    //可以根据height的值来进行相应的界面变化处理，一般是往下移动相应的位置
                    activity_pic_dashang_layout.setPadding(0, 0, 0, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added outside the try, so the page listener is attached even if the setup above throws.
        recommend_vp.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Outside first-time mode, wires the reward panel's count box, its plus and minus buttons and
     * its submit button. The cost lines it sets read ratio, so it is only called after ratio is
     * set.
     */
    private void initDaShang() {
        if (!App.isFirstTime) {
            // An empty listener makes the panel consume taps, so they do not fall through to the
            // pager beneath.
            activity_pic_dashang_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            //打赏
            activity_pic_dashang_sub_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (canReward) {
                        // modelId holds the set's sessionId from the server and is sent as an int.
                        rewardAsyPost.modelId = Integer.parseInt(modelId);
                        rewardAsyPost.userid = App.prAccess.readUserId();
                        rewardAsyPost.modelpicId = modelPicId;
                        rewardAsyPost.money = Integer.parseInt(activity_pic_dashang_use.getText().toString());
                        rewardAsyPost.token = App.prAccess.readToken();
                        rewardAsyPost.execute(false);
                    } else {
                        startVerifyActivity(RechargeActivity.class);
                    }
                }
            });
            activity_pic_dashang_min.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = Integer.parseInt(activity_pic_dashang_use.getText().toString());
                    // The count never goes below 1 through the minus button.
                    if (i > 1) {
                        activity_pic_dashang_use.setText("" + (--i));
                    }
                }
            });

            activity_pic_dashang_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = Integer.parseInt(activity_pic_dashang_use.getText().toString());
                    // The plus button stops at 99999.
                    if (i < 99999) {
                        activity_pic_dashang_use.setText("" + (++i));
                    }
                }
            });
            // The box is set to 1 before the watcher is attached, so this change does not fire it
            // and the cost line below is set directly.
            activity_pic_dashang_use.setText("1");
            activity_pic_dashang_cost.setText(activity_pic_dashang_use.getText().toString() + "支金玫瑰" + " 将消耗" + Integer.parseInt(activity_pic_dashang_use.getText().toString()) * Integer.parseInt(ratio) + "美钻");
            activity_pic_dashang_use.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().equals("")) {
                        // The box is refilled with 1, whose own change sets the cost.
                        activity_pic_dashang_use.setText("" + 1);
                        return;
                    }
                    int i = Integer.parseInt(s.toString());
                    // The button depends on the balance: with integral 50 and ratio "10", a count
                    // of 5 costs 50 and allows the reward, while a count of 6 costs 60 and
                    // switches to recharge.
                    if (ratio != null && !ratio.equals("") && integral >= Integer.parseInt(ratio) * i) {
                        activity_pic_dashang_sub_tex.setText("打　赏");
                        canReward = true;
                    } else {
                        activity_pic_dashang_sub_tex.setText("充　值");
                        canReward = false;
                    }
                    activity_pic_dashang_cost.setText(activity_pic_dashang_use.getText().toString() + "支金玫瑰将消耗" + Integer.parseInt(s.toString()) * Integer.parseInt(ratio) + "个美钻");
                }
            });
        } else {
            activity_pic_dashang_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.recommentd_activity_layout);
    }

    private void initWBShare() {
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    /**
     * Stores the set id with savePicId; finish clears it again.
     */
    private void initData() {
        timer = new Timer();
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");
        App.prAccess.savePicId(id);
    }

    /**
     * Sets up the ticker list. Scrolling is disabled, so only the handler moves it. The margins
     * are a third of the screen height at the top and a sixth at the bottom, for example 640 and
     * 320 px on a 1920 px screen. Adding, removing, moving and changing items each animate for 1
     * s.
     */
    private void initDanmuManager() {
        ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        recommend_danmu.setLayoutManager(layoutManager);

        SlideInLeftAnimator animator = new SlideInLeftAnimator();
        animator.setInterpolator(new OvershootInterpolator());
        ScaleScreenHelperFactory.getInstance().loadViewMargin(recommend_danmu, 0, getResources().getDisplayMetrics().heightPixels / 3, 0, getResources().getDisplayMetrics().heightPixels / 6);
        recommend_danmu.setItemAnimator(animator);
        recommend_danmu.getItemAnimator().setAddDuration(1000);
        recommend_danmu.getItemAnimator().setRemoveDuration(1000);
        recommend_danmu.getItemAnimator().setMoveDuration(1000);
        recommend_danmu.getItemAnimator().setChangeDuration(1000);
    }

    /**
     * The intent's "id" must be a numeric string, because it is parsed to an int here.
     */
    private void doPost() {
        taotuAsyPost.id = Integer.parseInt(id);
        taotuAsyPost.sessionId = App.prAccess.readUserId();
        taotuAsyPost.token = App.prAccess.readToken();
        taotuAsyPost.execute(false);
    }

    /**
     * The pay dialog offers a diamond purchase, member access or a recharge. Closing it re-enables
     * swiping and clears isShowDialog, so a later swipe can show it again.
     */
    private void payDialogShow() {
        buyVPDialog = new BuyVPDialog(context, "需要购买后才能观看", "美钻购买(" + (int) Float.parseFloat(cost) + ")", "会员浏览", "下次再说", "马上充值") {
            @Override
            public void onMzbuy() {
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("请先登录");
                } else {
                    meizuanPayAsyPost.sessionId = App.prAccess.readUserId();
                    meizuanPayAsyPost.modelpicId = id;
                    meizuanPayAsyPost.token = App.prAccess.readToken();
                    meizuanPayAsyPost.execute(false);
                }
            }

            @Override
            public void onVipBuy() {
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("请先登录");
                } else {
                    vipPayAsyPost.sessionId = App.prAccess.readUserId();
                    vipPayAsyPost.modelpicId = id;
                    vipPayAsyPost.token = App.prAccess.readToken();
                    vipPayAsyPost.execute(false);
                }
            }

            @Override
            public void onSubmit() {
                startVerifyActivity(RechargeActivity.class);
            }

            @Override
            public void onBack() {
                dismiss();
                recommend_vp.setNoScroll(false);
                isShowDialog = false;
            }
        };
        buyVPDialog.show();
    }

    /**
     * Shown at the end of the set. Dismissing the dialog or choosing recharge clears isShowDialog.
     */
    private void endDialogShow() {
        endVPDialog = new EndVPDialog(this, "续费拿好礼", "再看看") {

            @Override
            protected void doBeforeDis() {
                isShowDialog = false;
            }

            @Override
            protected void onBtn1Click() {
                startVerifyActivity(RechargeActivity.class);
                dismiss();
                isShowDialog = false;
            }
        };
        endVPDialog.show();
    }

    /**
     * Does nothing for an empty set. The handlers it installs read index when they are clicked, so
     * they always act on the page shown at that moment.
     */
    private void setDataForPic() {
        if (list.size() > 0) {
            recommend_title_left_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            recommend_title_right_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intent = new Intent();
                    intent.putExtra("modelId", modelId);
                    intent.putExtra("from", "first");
                    startVerifyActivity(ModelHomeActivity.class, intent);
                }
            });
            Util.getInstense().loadImage(context, "" + avatar, recommend_title_right_head);
            recommend_danmu_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the ticker and swaps the button icon to match.
                    isShowDanmu = !isShowDanmu;
                    if (isShowDanmu) {
                        recommend_danmu.setVisibility(View.VISIBLE);
                        recommend_danmu_click.setImageResource(R.mipmap.guanbidanping);
                    } else {
                        recommend_danmu.setVisibility(View.GONE);
                        recommend_danmu_click.setImageResource(R.mipmap.kaiqidanping);
                    }
                }
            });
            // The reward button gets no handler in first-time mode.
            if (!App.isFirstTime) {
                recommend_dashang_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doDaShangShow(true);
                    }
                });
            }

            recommend_dianzan_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Util.getInstense().checkLogin()) {
                        UtilToast.show("请先登录");
                    } else {
                        markLikeAsyPost.sessionId = App.prAccess.readUserId();
                        markLikeAsyPost.picId = id;
                        markLikeAsyPost.token = App.prAccess.readToken();
                        markLikeAsyPost.picurl = list.get(index - 1).picurl;
                        markLikeAsyPost.execute(false);
                    }
                }
            });

            recommend_zan_num.setText("" + list.get(index - 1).nice);

            recommend_shoucang_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectAsyPost.picId = id;
                    collectAsyPost.sessionId = App.prAccess.readUserId();
                    collectAsyPost.token = App.prAccess.readToken();
                    collectAsyPost.execute(false);
                }
            });
            // Title is page/total, for example "1/12".
            recommend_title_name.setText(index + "/" + list.size());
            recommend_shoucang_num.setText(String.valueOf(shoucang));
            recommend_fenxiang_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // picId is static, so the static share listener can report which set was
                        // shared.
                        picId = id;
                        shareImg = list.get(index - 1).picurl;
                        shareInfoAsyPost.token = App.prAccess.readToken();
                        shareInfoAsyPost.execute(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            recommend_pinglun_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The isShow flag keeps a second tap from showing the comment popup twice.
                    if (!commentPop.isShow) {
                        commentPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        commentPop.isShow = true;
                    }
                }
            });
        }
    }

    /**
     * 打赏显示与隐藏
     *
     * @param showDashang
     */
    private void doDaShangShow(boolean showDashang) {
        if (showDashang) {
            if (isShowImg) {
                doViewShow(false);
            }
            activity_pic_dashang_layout.setVisibility(View.VISIBLE);
        } else {
            activity_pic_dashang_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 顶部 ,底部显示与隐藏
     */
    private void doViewShow(boolean isShow) {
        if (isShow) {
            top.setVisibility(View.VISIBLE);
            bottom.setVisibility(View.VISIBLE);
            recommend_danmu_click.setVisibility(View.VISIBLE);
            if (showDashang) {
                if (!App.isFirstTime) {
                    recommend_dashang_click.setVisibility(View.VISIBLE);
                }
            }
        } else {
            top.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
            recommend_danmu_click.setVisibility(View.GONE);
            recommend_dashang_click.setVisibility(View.GONE);
        }
    }

    /**
     * Receives callbacks from the pager adapter, the ticker adapter and CommentPop, and tells them
     * apart by the string key.
     */
    private class OnClickInPic implements OnTriggerListenInView {
        @Override
        public void getPositon(int position, String str, Object object) {
            switch (str) {
                case "item":

                    break;
                case "commentPop":
                    // Sends the popup's text as a comment on the current page's picture, then
                    // closes the popup.
                    if (!Util.getInstense().checkLogin()) {
                        UtilToast.show("请先登录...");
                    } else {
                        commentAsyPost.sessionId = App.prAccess.readUserId();
                        commentAsyPost.picurl = list.get(index - 1).picurl;
                        commentAsyPost.content = commentPop.getComment();
                        commentAsyPost.picId = id;
                        commentAsyPost.token = App.prAccess.readToken();
                        commentAsyPost.execute(false);
                        commentPop.dismiss();
                    }
                    break;
                case "toLeft":
                    recommend_vp.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });
                    isLeft = true;
                    break;
                case "toRight":
                    // Swiping forward passes the gate while index is below toPay, or when the set
                    // is paid or the user is a member. For example, with toPay 3 and no payment,
                    // page 2 passes, but page 3 locks swiping and shows the pay dialog. Passing on
                    // the last page shows the end dialog instead.
                    isLeft = false;
                    if (index < toPay || isPay || toPay == 0 || canLook) {
                        if (index >= list.size() && !isShowDialog) {
                            // 结束界面
                            endDialogShow();
                            isShowDialog = true;
                        }
                    } else {
                        recommend_vp.setNoScroll(true);
                        if (!isShowDialog) {
                            payDialogShow();
                            isShowDialog = true;
                        }
                    }
                    break;
                // A tap closes the reward panel and its keyboard when the panel is open. Otherwise
                // object is an Integer, and 1 shows the bars while any other value hides them.
                case "click":
                    if (activity_pic_dashang_layout.getVisibility() == View.VISIBLE) {
                        //隐藏软键盘
                        imm.hideSoftInputFromWindow(activity_pic_dashang_use.getWindowToken(), 0);
                        doDaShangShow(false);
                    } else {
                        isShowImg = (int) object == 1;
                        doViewShow(isShowImg);
                    }
                    break;
            }
        }
    }

    /**
     * index is updated in onPageSelected, so the comment reload happens on the next scroll
     * callback after a page change.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            try {
                if (list.size() > 0) {
                    recommend_title_name.setText((index) + "/" + list.size());
                    recommend_zan_num.setText("" + list.get(index - 1).nice);
                    // During scrolling, shareImg holds the decrypted URL of the current picture.
                    shareImg = Util.getInstense().decrypt(list.get(index - 1).picurl);
                }
                if (oldIndex != index) {
                    // The ticker is rebuilt from the new page's stored comments with a fresh
                    // adapter, and the like icon follows that page's flag.
                    danmus.clear();
                    danmus.addAll(list.get(index - 1).talk);
                    recAdapter = new PicAdapter(PicActivity.this, new OnClickInPic(), danmus);
                    recommend_danmu.setAdapter(recAdapter);
                    danCount = 0;
                    recommend_dianzan_img.setImageResource(list.get(index - 1).dianzan == 1 ? R.mipmap.zan_pink : R.mipmap.zan);
                    oldIndex = index;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Lets onPageSelected jump back only once per scroll-state change, so its own
        // setCurrentItem does not keep jumping.
        boolean firstDo = true;

        @Override
        public void onPageSelected(int position) {
            index = position + 1;
            // Same gate as "toRight", with the member levels read directly. A locked page shows
            // the pay bar and freezes swiping.
            if (index < toPay || isPay || Util.getInstense().getVipLevel() == 2 || Util.getInstense().getVipLevel() == 1) {
                recommend_activity_bottom_paytitle.setVisibility(View.GONE);
            } else {
                recommend_activity_bottom_paytitle.setVisibility(View.VISIBLE);
                recommend_vp.setNoScroll(true);
                if (firstDo) {
                    // Position toPay - 1 is page toPay, the first locked page. For example,
                    // reaching page 5 with toPay 3 jumps to page 3. That selection is still locked
                    // but firstDo is now false, so no further jump happens.
                    recommend_vp.setCurrentItem(toPay - 1);
                    firstDo = false;
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            firstDo = true;
        }
    };


    /**
     * Fetches the share text, loads the current picture as a bitmap and opens the share popup with
     * it.
     */
    public ShareInfoAsyPost shareInfoAsyPost = new ShareInfoAsyPost(new AsyCallBack<ShareInfoModel>() {
        @Override
        public void onSuccess(String toast, int type, ShareInfoModel shareInfoModel) throws Exception {
            shareInfoData = null;
            shareInfoData = shareInfoModel.row;
            shareInfoData.picurl = Util.getInstense().decrypt(shareImg);
            Glide.with(PicActivity.this)
                    .load(shareInfoData.picurl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int h = bitmap.getHeight();
                            int w = bitmap.getWidth();
                            // Center-crops to a square. For example, an 800x1200 image is cut from
                            // y=200 to give 800x800, and a wide image is cut the same way on x.
                            if (h > w) {
                                bitmap = Bitmap.createBitmap(bitmap, 0, (h - w) / 2, w, w);
                            } else if (h < w) {
                                bitmap = Bitmap.createBitmap(bitmap, (w - h) / 2, 0, h, h);
                            }

                            OnCLickForFenXiang shareApp = new OnCLickForFenXiang(Util.getInstense().initShareContent(shareInfoData, bitmap), context, shareListenter) {
                                @Override
                                public void doIt(int share) {
                                    shareType = share;
                                }
                            };
                            fenxiang = new FenxiangPopWindow(context, shareApp);
                            // popupType keeps the share popup from being shown twice.
                            if (!fenxiang.popupType) {
                                fenxiang.showAtLocation(PicActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                                fenxiang.popupType = true;
                            }
                        }

                    });
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Static, so QQ share results routed through onActivityResult reach the same listener.
     */
    public static IUiListener shareListenter = new IUiListener() {
        @Override
        public void onCancel() {
            UtilToast.show("分享取消");
        }

        @Override
        public void onComplete(Object response) {
            // A null or empty JSON response counts as a failed share.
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
            // Maps the chosen share target to the label sent to the server. An unmatched id leaves
            // the label empty.
            switch (shareType) {
                case R.integer.PYQ_SHARE:
                    type = "微信";
                    break;
                case R.integer.QQ_SHARE:
                    type = "qq";
                    break;
                case R.integer.QZONE_SHARE:
                    type = "qq";
                    break;
                case R.integer.WB_SHARE:
                    type = "微博";
                    break;
                case R.integer.WX_SHARE:
                    type = "微信";
                    break;
            }
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = type;
            // picId must be a numeric string here, because it is parsed to an int.
            shareAsyPost.picId = Integer.parseInt(picId);
            shareAsyPost.token = App.prAccess.readToken();
            shareAsyPost.execute(false);
        }

        @Override
        public void onError(UiError e) {
            UtilToast.show("分享失败");
        }
    };

    public static ShareAsyPost shareAsyPost = new ShareAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            UtilToast.show("分享成功");
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private static String picId;

    private static final String TAG = "PicActivity:";

    /**
     * QQ share results come back through the activity result and are handed to shareListenter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 分享回调
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListenter);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String shareImg;

    /**
     * App.isShare marks a pending Weibo share that is reported when the activity resumes. The flag
     * is cleared afterwards, so each share is reported once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (App.isShare) {
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.token = App.prAccess.readToken();
            shareAsyPost.share_type = "微博";
            // picId is only sent when it is set and not "-1"; otherwise the post goes out with
            // whatever picId it last held.
            if (picId != null && !picId.equals("-1")) {
                shareAsyPost.picId = Integer.parseInt(picId);
            }
            shareAsyPost.execute(false);
            App.isShare = false;
        }
    }

    private ShareInfoData shareInfoData;


    /**
     * The timer exists from initData on, but it is only cancelled once the task was scheduled.
     * Cancelling a java.util.Timer a second time in onDestroy has no effect.
     */
    @Override
    public void finish() {
        if (task != null) {
            timer.cancel();
        }
        App.prAccess.savePicId("");
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (task != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Any key press clears the dialog guard, so the next swipe past a gate can raise a dialog
     * again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isShowDialog) {
            isShowDialog = false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
