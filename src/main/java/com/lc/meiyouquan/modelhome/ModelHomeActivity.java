/*
 * Shows one person's profile header above a paged list of their items. The source key in the
 * "from" extra decides which request loads them: four keys use the album-content request and every
 * other key uses the model-home request. onAsyLayoutInit reads the extras and sets the visibility
 * flags, then calls doPost. Each success callback fills homeData and itemDatas, then calls
 * setModelHomeAdapter, which rebuilds the whole adapter. pageNum and doType are shared by all
 * loads and decide whether a response replaces the list or is appended to it. The adapter and the
 * popups report user actions back through getPositon as string-keyed events, and any response with
 * code "600" closes the app's screens and opens login.
 */
package com.lc.meiyouquan.modelhome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.conn.AlbumContentAsyPost;
import com.lc.meiyouquan.conn.AttentionAsyPost;
import com.lc.meiyouquan.conn.ChangeSpaceBackAsyPost;
import com.lc.meiyouquan.conn.CollectAsyPost;
import com.lc.meiyouquan.conn.ModelHomeAsyPost;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.manager.CreateMyAlbumActivity;
import com.lc.meiyouquan.model.AlbumContentModel;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.ModelHomeData;
import com.lc.meiyouquan.model.ModelHomeModel;
import com.lc.meiyouquan.model.ModelItemData;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.model.StringModel;
import com.lc.meiyouquan.movie.MoiveContentActivity;
import com.lc.meiyouquan.taotu.PicActivity;
import com.lc.meiyouquan.upimg.UpImgsActivity;
import com.lc.meiyouquan.utils.BitmapUtils;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.ExchangeDialog;
import com.lc.meiyouquan.view.FenxiangPopWindow;
import com.lc.meiyouquan.view.RepairPop;
import com.lc.meiyouquan.view.RoundImageView;
import com.lc.meiyouquan.view.UpImgsPop;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.activity.AppV4PictureActivity;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilBitmap;
import com.fenrilio.helper.util.UtilToast;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as its own click listener and as the OnTriggerListenInView for the adapter and popups. Both
 * kinds of callback therefore land in onClick or getPositon.
 */
public class ModelHomeActivity extends AppV4PictureActivity implements View.OnClickListener, OnTriggerListenInView {

    private static final String TAG = "ModelHomeActivity:";
    @BoundView(R.id.modelhome_title)
    private RelativeLayout modelhome_title;
    @BoundView(R.id.modelhome_title_back)
    private LinearLayout modelhome_title_back;
    @BoundView(R.id.modelhome_title_img)
    private RoundImageView modelhome_title_img;
    @BoundView(R.id.modelhome_title_tex)
    private TextView modelhome_title_tex;
    @BoundView(R.id.modelhome_title_left_img)
    private ImageView modelhome_title_left_img;
    @BoundView(R.id.modelhome_title_left_click)
    private LinearLayout modelhome_title_left_click;
    @BoundView(R.id.modelhome_title_right_img)
    private ImageView modelhome_title_right_img;
    @BoundView(R.id.modelhome_title_right_click)
    private LinearLayout modelhome_title_right_click;
    @BoundView(R.id.modelhome_activity_guanzhu)
    private TextView modelhome_activity_guanzhu;
    @BoundView(R.id.modelhome_activity_guanzhu_click)
    private LinearLayout modelhome_activity_guanzhu_click;
    /**
     * Pull-to-refresh list whose first adapter item is always the header built from homeData.
     */
    @BoundView(R.id.modelhome_recy)
    private XRecyclerView modelhome_recy;
    /**
     * Spacer set to the status bar height so the title row sits below the translucent status bar;
     * it turns opaque once the list scrolls past the threshold.
     */
    @BoundView(R.id.modelhome_activity_stutas)
    private TextView modelhome_activity_stutas;
    /**
     * Loading cover with an animated gif. setModelHomeAdapter hides it, and so does the no-album
     * branch.
     */
    @BoundView(R.id.modelhome_fragment_before)
    private LinearLayout modelhome_fragment_before;
    @BoundView(R.id.modelhome_fragment_loading)
    private ImageView modelhome_fragment_loading;
    /**
     * Shown when there is content. activity_godness_no is shown instead when the album response
     * reports check == 0.
     */
    @BoundView(R.id.activity_modelhome_data)
    private LinearLayout activity_modelhome_data;
    @BoundView(R.id.activity_godness_no)
    private LinearLayout activity_godness_no;
    @BoundView(R.id.activity_godness_creat_click)
    private LinearLayout activity_godness_creat_click;
    @BoundView(R.id.activity_creat_edit)
    private EditText activity_creat_edit;
    private ModelHomeAdapter modelHomeAdapter;
    private ModelHomeData homeData;
    /**
     * Scroll distance at which the title bar turns solid; starts at 100 and is replaced by
     * whatever the adapter reports through the "getY" event.
     */
    private int endY = 100;
    /**
     * Running sum of every vertical scroll delta, so it tracks the total offset from the top as
     * long as no scroll events are missed.
     */
    private int nowY = 0;
    /**
     * Height of the title bar, read after each scroll and subtracted from endY in the next
     * comparison.
     */
    private int beginY = 0;
    private int pageNum = 1;
    //是否刷新
    private boolean doType = true;
    /**
     * Set from the source key: 2 for "godness" and "business", 1 for "bsns" and "gods", 3
     * otherwise. It is passed to the adapter, and the follow click uses it to pick which id to
     * send.
     */
    private int isJin;
    /**
     * Items gathered over every page loaded so far. A refresh clears it before adding page 1; a
     * load-more appends the next page.
     */
    private ArrayList<ModelItemData> itemDatas = new ArrayList<>();
    //modelhome请求
    private ModelHomeAsyPost modelHomeAsyPost = new ModelHomeAsyPost(new AsyCallBack<ModelHomeModel>() {
        @Override
        public void onSuccess(String toast, int type, ModelHomeModel modelHomeModel) throws Exception {
            // Code "600" closes all screens through AppManager and starts login instead of
            // updating anything.
            if (modelHomeModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(context);
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            } else {
                homeData = null;
                homeData = modelHomeModel.model;
                // A null model leaves the header widgets as they were, but the list below is still
                // updated and rebuilt.
                if (homeData != null) {
                    Util.getInstense().loadImage(context, homeData.avatar, modelhome_title_img);
                    modelhome_title_tex.setText(homeData.nickname);
                    modelhome_title_left_img.setBackgroundResource(R.mipmap.top_return);
                    modelhome_activity_guanzhu.setText(homeData.guanzhu + "人关注");
                }
                if (doType) {
                    itemDatas.clear();
                    itemDatas.addAll(modelHomeModel.row);
                    modelhome_recy.refreshComplete();
                } else {
                    itemDatas.addAll(modelHomeModel.row);
                    modelhome_recy.loadMoreComplete();
                }
                // Load-more stays on only while the current page is below the server's total; with
                // pageNum 3 and total 3 it is switched off.
                if (pageNum >= modelHomeModel.getTotalPage()) {
                    modelhome_recy.setLoadingMoreEnabled(false);
                } else {
                    modelhome_recy.setLoadingMoreEnabled(true);
                }
                setModelHomeAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (doType) {
                modelhome_recy.refreshComplete();
            } else {
                pageNum--;
                modelhome_recy.loadMoreComplete();
            }
        }
    });
    //专辑详情
    private AlbumContentAsyPost albumContentAsyPost = new AlbumContentAsyPost(new AsyCallBack<AlbumContentModel>() {
        @Override
        public void onSuccess(String toast, int type, AlbumContentModel albumContentModel) throws Exception {
            if (albumContentModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                Log.e(TAG, "onSuccess: " + from);
                // isShow "0" marks content not yet approved. Except for "bsns" and "gods", a
                // dialog is shown and the screen finishes once it is confirmed. The early return
                // leaves the list and the loading cover untouched.
                if (albumContentModel.data.isShow.equals("0")) {
                    if ((!from.equals("bsns")) && (!from.equals("gods"))) {
                        new ExchangeDialog(ModelHomeActivity.this, "专辑尚未通过审核,请耐心等待") {
                            @Override
                            protected void doSomeThing() {
                                dismiss();
                                finish();
                            }
                        }.show();
                        return;
                    }
                }

                // The album response has no header object of its own, so a fresh ModelHomeData is
                // filled field by field. The avatar is decrypted here before it is loaded, while
                // the model-home path loads its avatar as received.
                homeData = null;
                homeData = new ModelHomeData();
                homeData.xiong = albumContentModel.data.xiong;
                homeData.nickname = albumContentModel.data.name;
                homeData.height = albumContentModel.data.height;
                homeData.yao = albumContentModel.data.yao;
                homeData.tun = albumContentModel.data.tun;
                homeData.avatar = Util.getInstense().decrypt(albumContentModel.data.avatar);
                homeData.facePic = albumContentModel.data.spacePic;
                homeData.guanzhu = albumContentModel.data.guanzhu;
                homeData.sessionId = albumContentModel.data.sessionid;
                homeData.modelId = albumContentModel.data.modelId;
                homeData.min = albumContentModel.data.min;
                homeData.max = albumContentModel.data.max;
                homeData.charge = albumContentModel.data.charge;
                homeData.modelName = albumContentModel.data.modelName;
                // The album id is kept so that a later background upload can name the album it
                // belongs to.
                alumId = albumContentModel.data.id;
                // homeData is never null at this point, so this branch is chosen by check alone:
                // non-zero shows the content, zero shows the empty view.
                if (homeData != null && albumContentModel.data.check != 0) {
                    activity_modelhome_data.setVisibility(View.VISIBLE);
                    activity_godness_no.setVisibility(View.GONE);
                    Util.getInstense().loadImage(context, homeData.avatar, modelhome_title_img);
                    modelhome_title_tex.setText(homeData.nickname);
                    modelhome_title_left_img.setBackgroundResource(R.mipmap.top_return);
                    modelhome_activity_guanzhu.setText(homeData.guanzhu + "人关注");
                    if (doType) {
                        itemDatas.clear();
                        itemDatas.addAll(albumContentModel.data.row);
                        modelhome_recy.refreshComplete();
                    } else {
                        itemDatas.addAll(albumContentModel.data.row);
                        modelhome_recy.loadMoreComplete();
                    }
                    if (pageNum >= albumContentModel.getTotalPage()) {
                        modelhome_recy.setLoadingMoreEnabled(false);
                    } else {
                        modelhome_recy.setLoadingMoreEnabled(true);
                    }
                    //添加adapter
                    setModelHomeAdapter();

                    // Because this runs on every successful load, the upload menu pops up again
                    // after each refresh or load-more for "godness".
                    if (from.equals("godness")) {
                        //初始化弹出窗口
                        showImgPop();
                    }
                } else {
                    activity_modelhome_data.setVisibility(View.GONE);
                    activity_godness_no.setVisibility(View.VISIBLE);
                }
                // canCreat is true only when doPost last ran for "godness". With no album yet
                // (check == 0), the screen becomes a plain white "my album" page with a create
                // button.
                if (canCreat) {
                    if (albumContentModel.data.check == 0) {
                        //自己没有创建专辑的时候进入女神页面
                        activity_modelhome_data.setVisibility(View.GONE);
                        activity_godness_no.setVisibility(View.VISIBLE);
                        modelhome_title_right_click.setVisibility(View.GONE);
                        modelhome_title_tex.setText("我的专辑");
                        modelhome_title_back.setVisibility(View.VISIBLE);
                        modelhome_title_back.setBackgroundResource(R.color.colorWhite);
                        modelhome_title_tex.setTextColor(ContextCompat.getColor(ModelHomeActivity.this, R.color.colorGray_33));
                        activity_godness_creat_click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The creator is started with Code.ModelHomeActivity as its
                                // request code, so its result comes back through onActivityResult,
                                // which reloads page 1.
                                Intent intent = new Intent(ModelHomeActivity.this, CreateMyAlbumActivity.class);
                                intent.putExtra("from", "godness");
                                intent.putExtra("userId", modelId);
                                intent.putExtra("nihao", "henhao");
                                startActivityForResult(intent, Code.ModelHomeActivity);
                            }
                        });
                        // setModelHomeAdapter is not reached in this branch, so the loading cover
                        // is hidden here directly.
                        modelhome_fragment_before.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (doType) {
                modelhome_recy.refreshComplete();
            } else {
                pageNum--;
                modelhome_recy.loadMoreComplete();
            }
        }
    });
    /**
     * Uploads a new background picture. On success it resets to page 1 in replace mode and
     * reloads, so the header shows the new picture.
     */
    private ChangeSpaceBackAsyPost changeSpaceBackAsyPost = new ChangeSpaceBackAsyPost(new AsyCallBack<StringModel>() {
        @Override
        public void onSuccess(String toast, int type, StringModel baseModle) throws Exception {
            if (baseModle.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show(toast);
                doType = true;
                pageNum = 1;
                doPost(false);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Toggles following; on success the follower label takes the count returned by the server.
     */
    private AttentionAsyPost attentionAsyPost = new AttentionAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            if (intModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                modelhome_activity_guanzhu.setText(intModel.count + "人关注");
                UtilToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Toggles a favourite. On success it reloads page 1, and because the "sc" event set doType
     * first, the reload replaces the list. The immediate setModelHomeAdapter redraws the current
     * data until that reload arrives.
     */
    private CollectAsyPost collectAsyPost = new CollectAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            if (intModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                pageNum = 1;
                doPost(false);
                setModelHomeAdapter();
                UtilToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Source key from the intent; onAsyLayoutInit turns null into "" so that the switch and the
     * equals calls never see null.
     */
    private String from = "";
    private RepairPop repairPop;
    /**
     * Labels for the picture-source chooser; getPositon matches the chosen label by its text.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Id of the person shown; for "daily" it comes from the "sessionId" extra, otherwise from
     * "modelId".
     */
    private String modelId;
    private FenxiangPopWindow fenxiang;
    /**
     * Static, and written by the share popup's doIt just before a share. doComplete reads it to
     * name the channel.
     */
    private static int shareType;
    private String shareImg;
    private ShareInfoData shareInfoData;
    /**
     * Static id of the item last picked for sharing; doComplete parses it as an int when it is not
     * empty.
     */
    private static String picId;
    /**
     * Set inside doPost each time a request is sent, so it always matches the source of the latest
     * request.
     */
    private boolean canCreat;
    private int alumId;

    /**
     * On KitKat the status bar is made translucent. On Lollipop and later the layout extends under
     * a transparent status bar. Both are set before super.onCreate and before the layout is
     * inflated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 5.0以上修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.modelhome_activity_layout);
    }

    /**
     * Weibo share handler, created and registered during layout init.
     */
    WbShareHandler shareHandler;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        shareHandler = new WbShareHandler(ModelHomeActivity.this);
        shareHandler.registerApp();
        // Without this height the title row would be drawn under the status bar, since onCreate
        // lets content extend beneath it.
        int statusBarHeight = StautBarUtils.getInstense().getStatusBarHeight(getBaseContext());
        modelhome_activity_stutas.setHeight(statusBarHeight);
        from = getIntent().getStringExtra("from");
        if (from == null) {
            from = "";
        }
        list.add("相机");
        list.add("相册");
        list.add("取消");
        repairPop = new RepairPop(this, list, this);
        modelhome_fragment_before.setVisibility(View.VISIBLE);
        // The gif runs until setModelHomeAdapter clears the view with Glide.
        Glide.with(this).load(R.drawable.load_gray).asGif().into(modelhome_fragment_loading);
        // Only "godness" shows the right-hand menu and wires its click. "godness" and "business"
        // hide the follow button, and every other source shows it.
        switch (from) {
            case "godness":
                // 女神
                modelhome_title_right_click.setVisibility(View.VISIBLE);
                modelhome_title_right_click.setOnClickListener(this);
                modelhome_activity_guanzhu_click.setVisibility(View.GONE);
                modelId = getIntent().getStringExtra("modelId");
                isJin = 2;
                break;
            case "business":
                //老板
                modelhome_title_right_click.setVisibility(View.GONE);
                modelhome_activity_guanzhu_click.setVisibility(View.GONE);
                modelId = getIntent().getStringExtra("modelId");
                isJin = 2;
                break;
            case "bsns":
                modelhome_title_right_click.setVisibility(View.GONE);
                modelhome_activity_guanzhu_click.setVisibility(View.VISIBLE);
                modelId = getIntent().getStringExtra("modelId");
                isJin = 1;
                break;
            case "gods":
                modelhome_title_right_click.setVisibility(View.GONE);
                modelhome_activity_guanzhu_click.setVisibility(View.VISIBLE);
                modelId = getIntent().getStringExtra("modelId");
                isJin = 1;
                break;
            case "daily":
                modelhome_title_right_click.setVisibility(View.GONE);
                modelhome_activity_guanzhu_click.setVisibility(View.VISIBLE);
                modelId = getIntent().getStringExtra("sessionId");
                isJin = 3;
                break;
            default:
                modelhome_title_right_click.setVisibility(View.GONE);
                modelhome_activity_guanzhu_click.setVisibility(View.VISIBLE);
                modelId = getIntent().getStringExtra("modelId");
                isJin = 3;
                break;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        modelhome_recy.setLayoutManager(layoutManager);
        // The adapter gets the source and isJin before any data, so it can choose per-source item
        // layouts and actions.
        modelHomeAdapter = new ModelHomeAdapter(context, this);
        modelHomeAdapter.setFrom(from);
        modelHomeAdapter.setJin(isJin);
        modelhome_recy.setAdapter(modelHomeAdapter);
        // Placeholder share popup; the "fx" flow replaces it with one built around the chosen
        // item.
        fenxiang = new FenxiangPopWindow(context, this);
        modelhome_title_left_click.setOnClickListener(this);
        // The solid title appears once nowY passes endY minus beginY. On the first scroll beginY
        // is still 0, so with the default endY of 100 the switch happens after 101 px. beginY is
        // updated only after the comparison, so later scrolls use the title height.
        modelhome_recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                nowY = nowY + dy;
                if (nowY > (endY - beginY)) {
                    modelhome_activity_stutas.setBackgroundResource(R.color.main_color);
                    modelhome_title_right_img.setImageResource(R.mipmap.sandian);
                    modelhome_title_left_img.setImageResource(R.mipmap.white_return);
                    modelhome_title_back.setVisibility(View.VISIBLE);
                } else {
                    modelhome_activity_stutas.setBackgroundResource(R.color.tran_all);
                    modelhome_title_right_img.setImageResource(R.mipmap.sandian_pink);
                    modelhome_title_left_img.setImageResource(R.mipmap.top_return);
                    modelhome_title_back.setVisibility(View.GONE);
                }
                beginY = modelhome_title.getHeight();
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Refresh resets to page 1 in replace mode.
        modelhome_recy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                doType = true;
                pageNum = 1;
                doPost(false);
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page and appends.
                doType = false;
                pageNum++;
                doPost(false);
            }
        });

        // Requires login. For isJin 1 and 2 the id comes from homeData, which is filled from the
        // album response; for isJin 3 the intent's modelId is sent as is.
        modelhome_activity_guanzhu_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("登陆后才可以关注哦(*^_^*)");
                    return;
                }
                attentionAsyPost.sessionId = App.prAccess.readUserId();
                if (isJin != 3) {
                    attentionAsyPost.modelId = homeData.modelId + "";
                } else {
                    attentionAsyPost.modelId = modelId;
                }
                attentionAsyPost.execute(false);
            }
        });

        // First load uses page 1 in replace mode, since pageNum and doType start as 1 and true.
        doPost(false);
    }

    /**
     * Copies pageNum into the request and chooses the request by source. Only "godness" and
     * "business" send type "1", and only "business" and "bsns" send the intent's "userid" as
     * modelId. isShow goes straight to execute, and every caller here passes false.
     */
    private void doPost(boolean isShow) {
        albumContentAsyPost.page = pageNum;
        if (from.equals("godness")) {
            albumContentAsyPost.userid = modelId;
            albumContentAsyPost.type = "1";
            albumContentAsyPost.execute(isShow);
            canCreat = true;
        } else if (from.equals("business")) {
            albumContentAsyPost.userid = modelId;
            albumContentAsyPost.modelId = getIntent().getStringExtra("userid");
            albumContentAsyPost.type = "1";
            albumContentAsyPost.execute(isShow);
            canCreat = false;
        } else if (from.equals("bsns")) {
            albumContentAsyPost.userid = modelId;
            albumContentAsyPost.modelId = getIntent().getStringExtra("userid");
            albumContentAsyPost.execute(isShow);
            canCreat = false;
        } else if (from.equals("gods")) {
            albumContentAsyPost.userid = modelId;
            albumContentAsyPost.execute(isShow);
            canCreat = false;
        } else {
            modelHomeAsyPost.sessionId = modelId;
            modelHomeAsyPost.page = pageNum;
            modelHomeAsyPost.execute(isShow);
            canCreat = false;
        }
    }

    /**
     * Rebuilds the adapter from scratch on every load. The header item comes first, then either a
     * single NoDataItem when itemDatas is empty or every item gathered so far. A load-more
     * therefore re-adds all earlier pages as well.
     */
    private void setModelHomeAdapter() {
        modelHomeAdapter.clear();
        modelHomeAdapter.notifyDataSetChanged();
        modelHomeAdapter.addItem(homeData);
        if (itemDatas.size() < 1) {
            NoDataItem noDataItem = new NoDataItem();
            modelHomeAdapter.addItem(noDataItem);
        } else {
            modelHomeAdapter.addList(itemDatas);
        }

        modelhome_fragment_before.setVisibility(View.GONE);
        Glide.clear(modelhome_fragment_loading);
    }

    /**
     * The back area finishes the screen. The right-hand area opens the upload menu, but its
     * listener is set only for "godness".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modelhome_title_left_click:
                finish();
                break;
            case R.id.modelhome_title_right_click:
                showImgPop();
                break;
        }
    }

    /**
     * Builds a one-option menu anchored under the right-hand button, with this activity as its
     * listener. The empty ColorDrawable gives the popup a background.
     */
    private void showImgPop() {
        ArrayList<String> list = new ArrayList<>();
        list.add("上传套图");
        UpImgsPop pop = new UpImgsPop(this, list, this);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(new ColorDrawable());
        pop.showAsDropDown(modelhome_title_right_click);
    }

    /**
     * Single dispatcher for events from the adapter and popups. type names the action, and object
     * carries the item, label or value it concerns.
     */
    @Override
    public void getPositon(int position, String type, Object object) {
        switch (type) {
            // Only "godness" may change the background, via the camera/album/cancel chooser.
            case "backimg":
                if (from.equals("godness")) {
                    repairPop.showAtLocation(modelhome_title, Gravity.CENTER, 0, 0);
                }
                break;
            case "popwindow":
                // "相机" and "相册" hand off to the base class's photo pickers, whose result arrives
                // in resultPhotoPath. Any other label, such as "取消", only closes the chooser.
                if (object.toString().equals("相机")) {
                    startCamera();
                } else if (object.toString().equals("相册")) {
                    startAlbum();
                }
                if (repairPop.isShowing()) {
                    repairPop.dismiss();
                }
                break;
            // Starts creating a new set. homeData's min, max and charge go along as strings, and
            // the request code routes the result to onActivityResult.
            case "UpImgsItem":
                Intent intent = new Intent(this, UpImgsActivity.class);
                intent.putExtra("title", "上传套图");
                intent.putExtra("from", "model");
                intent.putExtra("userid", "" + modelId);
                intent.putExtra("type", "creat");
                intent.putExtra("min", "" + homeData.min);
                intent.putExtra("max", "" + homeData.max);
                intent.putExtra("charge", "" + homeData.charge);
                startActivityForResult(intent, Code.ModelHomeActivity);
                break;
            // Same screen in edit mode, carrying the chosen item's id.
            case "setItem":
                Intent intent1 = new Intent(this, UpImgsActivity.class);
                intent1.putExtra("title", "编辑套图");
                intent1.putExtra("from", "model");
                intent1.putExtra("userid", "" + modelId);
                intent1.putExtra("type", "set");
                intent1.putExtra("id", "" + ((ModelItemData) object).id);
                intent1.putExtra("min", "" + homeData.min);
                intent1.putExtra("max", "" + homeData.max);
                intent1.putExtra("charge", "" + homeData.charge);
                startActivityForResult(intent1, Code.ModelHomeActivity);
                break;
            // The adapter reports the header height; a non-numeric value would throw
            // NumberFormatException.
            case "getY":
                endY = Integer.parseInt(object.toString());
                break;
            // Opens the picture viewer for the item and passes the source along.
            case "gv":
                Intent intent2 = new Intent();
                intent2.putExtra("id", "" + ((ModelItemData) object).id);
                intent2.putExtra("from", from);
                startVerifyActivity(PicActivity.class, intent2);
                break;
            case "video":
                Intent intent3 = new Intent();
                intent3.putExtra("id", "" + ((ModelItemData) object).id);
                startVerifyActivity(MoiveContentActivity.class, intent3);
                break;
            // Keeps the item's picture url and id before sending the share-info request, because
            // its callback reads shareImg to build the share content.
            case "fx":
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("请先登录..");
                    break;
                }
                shareImg = ((ModelItemData) object).picurl;
                picId = ((ModelItemData) object).id + "";
                App.prAccess.savePicId(picId);
                shareInfoAsyPost.execute(false);
                break;
            // doType is set here so that the reload started by the collect callback replaces the
            // list.
            case "sc":
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("请先登录..");
                    break;
                }
                doType = true;
                collectAsyPost.sessionId = App.prAccess.readUserId();
                collectAsyPost.picId = String.valueOf(((ModelItemData) object).id);
                collectAsyPost.execute(false);
                break;

            // Shows the item's rejection message in a dialog; a null or empty message shows
            // nothing.
            case "fail":
                if (((ModelItemData) object).back_message == null || ((ModelItemData) object).back_message.equals("")) {
                    return;
                }
                new ExchangeDialog(ModelHomeActivity.this, ((ModelItemData) object).back_message) {
                    @Override
                    protected void doSomeThing() {
                        dismiss();
                    }
                }.show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ share results come back through this activity and must be handed to the Tencent SDK,
        // which calls shareListenter.
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListenter);
        }
        // A 40017 result from a child screen only reloads page 1 in place of the list. A 40011
        // result also shows the right-hand menu again, because the no-album branch hides it.
        if (((requestCode) == Code.ModelHomeActivity) && (resultCode == Code.UpImgsActivity)) {
            doType = true;
            pageNum = 1;
            doPost(false);
        }
        if (((requestCode) == Code.ModelHomeActivity) && (resultCode == Code.CreateMyAlbumActivity)) {
            doType = true;
            pageNum = 1;
            doPost(false);
            modelhome_title_right_click.setVisibility(View.VISIBLE);
            modelhome_title_right_img.setImageResource(R.mipmap.sandian_pink);
        }
    }

    /**
     * Receives the path of a picture taken or picked for the background. It is compressed and
     * saved under the app's files directory as "images" plus the current millisecond count plus
     * ".png". The bitmap is recycled once saved, because only the file is uploaded. Any exception
     * is printed and nothing is uploaded.
     */
    @Override
    protected void resultPhotoPath(ImageView imageView, String path) {
        try {
            Bitmap bitmap = BitmapUtils.compressZoom(path, 750, 600, 300);
            Log.e(TAG, "resultPhotoPath: " + bitmap.getWidth() + "----" + bitmap.getHeight() + "----" + (bitmap.getByteCount() / 1024) + "KB");

            File file = UtilBitmap.saveBitmap(bitmap, getFilesDir() + "/images" + System.currentTimeMillis() + ".png");

            Log.e(TAG, "resultPhotoPath: " + file.length() / 1024 + "KB");
            bitmap.recycle();

            changeSpaceBackAsyPost.userid = modelId;
            changeSpaceBackAsyPost.picurl = file;
            changeSpaceBackAsyPost.id = "" + alumId;
            changeSpaceBackAsyPost.execute(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 自定义的分享回调接口
    public IUiListener shareListenter = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (o == null) {
                UtilToast.show("分享失败");
                return;
            }
            JSONObject response = (JSONObject) o;
            if (response != null && response.length() == 0) {
                UtilToast.show("分享失败");
                return;
            }
            doComplete((JSONObject) o);
        }

        // Maps the stored shareType to the channel name the server expects. WeChat moments and
        // friends both send "微信", QQ friend and QZone both send "qq", and an unmatched value sends
        // "". When picId is empty, shareAsyPost keeps whatever picId it held before.
        public void doComplete(JSONObject values) {
            String type = "";
            switch (shareType) {
                //微信朋友圈
                case R.integer.PYQ_SHARE:
                    type = "微信";
                    break;
                //QQ好友
                case R.integer.QQ_SHARE:
                    type = "qq";
                    break;
                //QQ空间
                case R.integer.QZONE_SHARE:
                    type = "qq";
                    break;
                //微博
                case R.integer.WB_SHARE:
                    type = "微博";
                    break;
                //微信好友
                case R.integer.WX_SHARE:
                    type = "微信";
                    break;
            }
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = type;
            if (picId != null && !picId.equals("")) {
                shareAsyPost.picId = Integer.parseInt(picId);
            }
            shareAsyPost.execute(false);
        }

        @Override
        public void onError(UiError uiError) {
            UtilToast.show("分享失败");
        }

        @Override
        public void onCancel() {
            UtilToast.show("分享取消");
        }
    };
    /**
     * Fetches the share text for the chosen item. On success it loads the decrypted picture, crops
     * it to a centred square and opens the share popup.
     */
    public ShareInfoAsyPost shareInfoAsyPost = new ShareInfoAsyPost(new AsyCallBack<ShareInfoModel>() {
        @Override
        public void onSuccess(String toast, int type, ShareInfoModel shareInfoModel) throws Exception {
            if (shareInfoModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(context);
                Intent intent1 = new Intent(context, LoginActivity.class);
                context.startActivity(intent1);
            } else {
                shareInfoData = null;
                shareInfoData = shareInfoModel.row;
                shareInfoData.picurl = Util.getInstense().decrypt(shareImg);
                Glide.with(ModelHomeActivity.this).load(shareInfoData.picurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Bitmap resize = resource;
                        int h = resource.getHeight();
                        int w = resource.getWidth();
                        // A 600×800 image is cut from y = 100 to a 600×600 square, and an 800×600
                        // one from x = 100. A square image passes through unchanged.
                        if (h > w) {
                            resize = Bitmap.createBitmap(resize, 0, (h - w) / 2, w, w);
                        } else if (h < w) {
                            resize = Bitmap.createBitmap(resize, (w - h) / 2, 0, h, h);
                        }
                        // doIt stores the channel the user taps, so the share callback can later
                        // tell which channel completed.
                        OnCLickForFenXiang shareApp = new OnCLickForFenXiang(Util.getInstense().initShareContent(shareInfoData, resize), context, shareListenter) {
                            @Override
                            public void doIt(int share) {
                                shareType = share;
                            }
                        };
                        // A new popup is built for each share, so popupType starts afresh. The
                        // check only stops this same popup from being shown twice.
                        fenxiang = new FenxiangPopWindow(context, shareApp);
                        if (!fenxiang.popupType) {
                            fenxiang.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            fenxiang.popupType = true;
                        }
                    }
                });

            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    //分享
    public ShareAsyPost shareAsyPost = new ShareAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            if (intModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(context);
                Intent intent1 = new Intent(context, LoginActivity.class);
                context.startActivity(intent1);
            } else {
                UtilToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

}
