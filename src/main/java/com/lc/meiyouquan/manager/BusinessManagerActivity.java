/*
 * Shows a user's column items in a two-column grid with pull refresh and load-more, and lets the
 * user search them, switch to a four-column title list for filtering, mark items for the daily
 * recommendation, and share an item's picture. Requests run through reusable post objects whose
 * callbacks fill the shared data list and read the page, isRef and isSearch fields, so callers set
 * those fields before firing a request. The canEdit and isList flags track the screen mode, and
 * setTitleType swaps the title-bar icons and texts to match. Sharing runs in steps: fetch share
 * info, load and crop the picture, show the share popup, then report the share from the listener
 * or from onResume.
 */
package com.lc.meiyouquan.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.MyClumnListAsyPost;
import com.lc.meiyouquan.conn.MyColumnSearcyAsyPost;
import com.lc.meiyouquan.conn.SetDailyAsyPost;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.FeaturedData;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.MyClumnListModel;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.FenxiangPopWindow;
import com.lc.meiyouquan.view.UpImgsPop;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 作用：专栏列表管理（搜索、列表切换、设置每日推荐、分享）
 **/
public class BusinessManagerActivity extends BaseActivity implements View.OnClickListener, OnTriggerListenInView {

    @BoundView(R.id.activity_godness_xrecy)
    private XRecyclerView activity_godness_xrecy;

    @BoundView(R.id.activity_godness_creat_click)
    private LinearLayout activity_godness_creat_click;

    @BoundView(R.id.bus_search_click)
    private LinearLayout bus_search_click;

    @BoundView(R.id.bus_right_click)
    private LinearLayout bus_right_click;

    @BoundView(R.id.bus_left_click)
    private LinearLayout bus_left_click;

    @BoundView(R.id.bus_title_name)
    private TextView bus_title_name;

    @BoundView(R.id.activity_godness_nodata)
    private LinearLayout activity_godness_nodata;

    /**
     * Items the grid shows; the list and search callbacks replace or extend it, and edit mode
     * flips each item's isHot in place. setAdapter hands this list to the grid adapter, and later
     * changes are followed by notifyDataSetChanged.
     */
    private ArrayList<FeaturedData> data = new ArrayList<>();

    @BoundView(R.id.activity_business_layout)
    private LinearLayout activity_business_layout;

    @BoundView(R.id.bus_creat_tex)
    private TextView bus_creat_tex;

    /**
     * Copy of data taken after each plain list response, but never after a search; it feeds the
     * title list in setListAdapter and refills data when edit mode is cancelled with the left
     * button.
     */
    private ArrayList<FeaturedData> dailyList = new ArrayList<>();
    private GoddessMaAdapter goddessMaAdapter;
    /**
     * True while the daily recommendation selection is being edited; item taps then toggle isHot
     * instead of opening the model page.
     */
    private boolean canEdit;
    private BusMaListAdapter busMaListAdapter;
    /**
     * True while the four-column title list is shown in place of the item grid.
     */
    private boolean isList;

    @BoundView(R.id.bus_search_edit)
    private EditText bus_search_edit;

    @BoundView(R.id.bus_right_img)
    private ImageView bus_right_img;
    @BoundView(R.id.bus_right_tex)
    private TextView bus_right_tex;

    @BoundView(R.id.upimg_search_img)
    private ImageView upimg_search_img;

    @BoundView(R.id.busm_status)
    private TextView busm_status;
    @BoundView(R.id.bus_search_layout)
    private LinearLayout bus_search_layout;

    @BoundView(R.id.bus_left_tex)
    private TextView bus_left_tex;
    @BoundView(R.id.bus_left_img)
    private ImageView bus_left_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_godness_layout);

    }

    /**
     * Binds the title-bar listeners and fires the first list request with the default page 1 and
     * isRef true, so the first response goes down the replace branch and creates the grid adapter.
     */
    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        initTitle();
        /**数据请求*/
        doPost();

    }

    /**
     * Puts the grid back into normal mode: gray background, refresh and load-more on, two columns,
     * and a new adapter over the given list. The listener's refresh resets page to 1 and load-more
     * adds one; both repeat the last search when isSearch is set, else request the plain list. For
     * example, after page 2 has loaded, load-more sets page to 3 and isRef to false, so the
     * callback appends.
     */
    private void setAdapter(ArrayList<FeaturedData> list) {
        activity_godness_xrecy.setBackgroundResource(R.color.colorGray_f3);
        activity_godness_xrecy.setPullRefreshEnabled(true);
        activity_godness_xrecy.setLoadingMoreEnabled(true);
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        activity_godness_xrecy.setLayoutManager(glm);
        goddessMaAdapter = new GoddessMaAdapter(this, this, list);
        activity_godness_xrecy.setAdapter(goddessMaAdapter);
        activity_godness_xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRef = true;
                page = 1;
                if (isSearch) {
                    // The search post object still holds the term from the last search request, so
                    // refresh re-runs that same search from page 1.
                    doSearchPost(myColumnSearcyAsyPost.search);
                } else {
                    doPost();
                }
            }

            @Override
            public void onLoadMore() {
                isRef = false;
                page = page + 1;
                if (isSearch) {
                    doSearchPost(myColumnSearcyAsyPost.search);
                } else {
                    doPost();
                }
            }
        });
    }

    /**
     * Replaces the grid with a four-column list whose first entry is a made-up "全部" (all) item
     * with id -1, followed by the dailyList items, with refresh and load-more off. It also sets
     * canEdit to false and hides the right title button through setTitleType(3). The id -1 is what
     * the "listItem" case in getPositon checks to request the plain list instead of a search.
     */
    private void setListAdapter() {
        isList = true;
        activity_godness_xrecy.setBackgroundResource(R.color.colorWhite);
        activity_godness_xrecy.setLoadingMoreEnabled(false);
        activity_godness_xrecy.setPullRefreshEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        ArrayList<FeaturedData> list = new ArrayList<>();
        FeaturedData fd = new FeaturedData();
        fd.id = -1;
        fd.title = "全部";
        list.add(fd);
        list.addAll(dailyList);
        activity_godness_xrecy.setLayoutManager(gridLayoutManager);
        busMaListAdapter = new BusMaListAdapter(this, list, this);
        activity_godness_xrecy.removeAllViews();
        activity_godness_xrecy.setAdapter(busMaListAdapter);
        setTitleType(3);
        canEdit = false;
        if (goddessMaAdapter != null) {
            goddessMaAdapter.setCanEdit(canEdit);
        }

    }

    /**
     * Sizes the status-bar spacer to the status bar height and makes this activity the click
     * handler for the title, search and create views; the title text comes from the "title" intent
     * extra.
     */
    private void initTitle() {
        busm_status.setHeight(StautBarUtils.getInstense().getStatusBarHeight(getBaseContext()));
        bus_left_click.setOnClickListener(this);
        bus_right_click.setOnClickListener(this);
        bus_search_click.setOnClickListener(this);
        upimg_search_img.setOnClickListener(this);
        activity_godness_creat_click.setOnClickListener(this);
        bus_title_name.setText(getIntent().getStringExtra("title"));
    }

    /**
     * Requests the plain list for the "userId" extra at the current page; callers set page and
     * isRef first, because the callback reads them when the response arrives.
     */
    private void doPost() {
        myClumnListAsyPost.userid = getIntent().getStringExtra("userId");
        myClumnListAsyPost.page = page;
        myClumnListAsyPost.execute();
    }

    /**
     * The left button steps back one mode at a time: from the title list to the grid, from edit
     * mode to the normal grid, and otherwise it closes the activity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bus_left_click) {
            /***返回*/
            if (isList) {
                isList = false;
                // setAdapter builds a new adapter over data and turns refresh and load-more back
                // on.
                setAdapter(data);
                setTitleType(4);
            } else {
                if (canEdit) {
                    canEdit = !canEdit;
                    goddessMaAdapter.setCanEdit(canEdit);
                    // Cancelling edit refills data from dailyList, the items of the last plain
                    // list response, and turns search, refresh and load-more back on.
                    data.clear();
                    data.addAll(dailyList);
                    goddessMaAdapter.notifyDataSetChanged();
                    bus_search_layout.setVisibility(View.VISIBLE);
                    activity_godness_xrecy.setLoadingMoreEnabled(true);
                    activity_godness_xrecy.setPullRefreshEnabled(true);
                    /**右上角图片*/
                    setTitleType(2);

                } else {
                    finish();
                }
            }
        } else if (v.getId() == R.id.bus_right_click) {
            /***右上角*/
            if (canEdit) {
                try {
                    // Saving collects the ids of items with isHot 1 into a comma list; with ids 5
                    // and 9 marked the loop gives "5,9,", the trailing comma is cut to "5,9", and
                    // with nothing marked "-1" is sent.
                    String str = "";
                    for (int i = 0; i < data.size(); i++) {
                        /**正在编辑*/
                        if (data.get(i).isHot == 1) {
                            str += data.get(i).id + ",";
                        }
                    }

                    if (str.length() > 1 && str.lastIndexOf(",") == str.length() - 1) {
                        str = str.substring(0, str.length() - 1);
                    }
                    if (str.equals("")) {
                        str = "-1";
                    }
                    setDailyAsyPost.userid = getIntent().getStringExtra("userId");
                    setDailyAsyPost.modeltype_str = str;
                    // Edit mode ends right after the request is sent, without waiting for its
                    // result; the result only shows as a toast.
                    setDailyAsyPost.execute();
                    bus_search_layout.setVisibility(View.VISIBLE);
                    canEdit = !canEdit;
                    activity_godness_xrecy.setLoadingMoreEnabled(true);
                    activity_godness_xrecy.setPullRefreshEnabled(true);
                    goddessMaAdapter.setCanEdit(canEdit);
                    goddessMaAdapter.notifyDataSetChanged();
                    /**右上角图片*/
                    setTitleType(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                /**正常情况*/
                ArrayList<String> list = new ArrayList<>();
                list.add("设置每日推荐");
                // The popup offers a single option, and a pick comes back through getPositon with
                // type "UpImgsItem" and the label string as the object.
                UpImgsPop uip = new UpImgsPop(this, list, this);
                uip.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                uip.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                uip.setBackgroundDrawable(new ColorDrawable());
                uip.showAsDropDown(bus_right_click);

            }
        } else if (v.getId() == R.id.bus_search_click) {
            // Only a non-blank trimmed term starts a search; page 1 and isRef true make the
            // response replace the grid, and isSearch makes later refresh and load-more repeat
            // that term.
            if (bus_search_edit.getText().toString().trim() != null && !bus_search_edit.getText().toString().trim().equals("")) {
                isRef = true;
                page = 1;
                doSearchPost(bus_search_edit.getText().toString().trim());
                isSearch = true;
            } else {
                UtilToast.show("请输入搜索内容");
            }
        } else if (v.getId() == R.id.activity_godness_creat_click) {
            // Opens the goddess manager for a result; onActivityResult reloads the list when it
            // comes back with Code.CreateMyAlbumActivity.
            startActivityForResult(new Intent(this, GoddessManagerActivity.class).putExtra("title", "女神管理"), Code.GoddessManagerActivity);
        } else if (v.getId() == R.id.upimg_search_img) {
            // The search icon toggles between the item grid and the title list.
            if (!isList) {
                setListAdapter();
            } else {
                isList = false;
                setAdapter(data);
                setTitleType(4);
            }

        }

    }

    /**
     * Handles search responses: a code of "600" exits through AppManager and opens the login
     * screen. Unlike the plain list callback, this one leaves dailyList untouched, so the title
     * list and an edit cancel keep the unfiltered items.
     */
    private MyColumnSearcyAsyPost myColumnSearcyAsyPost = new MyColumnSearcyAsyPost(new AsyCallBack<MyClumnListModel>() {
        @Override
        public void onSuccess(String toast, int type, MyClumnListModel model) throws Exception {
            if (model.getCode().equals("600")) {

                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // isRef picks between replacing the list (refresh) and appending a page
                // (load-more). It must be set before the request runs. Only a refresh builds a new
                // adapter, before the last page turns load-more off; an appended page keeps the
                // grid where it is.
                if (isRef) {
                    data.clear();
                    data.addAll(model.data);
                    activity_godness_xrecy.refreshComplete();
                    setAdapter(data);
                } else {
                    data.addAll(model.data);
                    activity_godness_xrecy.loadMoreComplete();
                    goddessMaAdapter.notifyDataSetChanged();
                }
                // With 3 total pages, reaching page 3 turns load-more off, while page 2 keeps it
                // on.
                if (page >= model.getTotalPage()) {
                    activity_godness_xrecy.setLoadingMoreEnabled(false);
                } else {
                    activity_godness_xrecy.setLoadingMoreEnabled(true);

                }
            }


        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (isRef) {
                activity_godness_xrecy.refreshComplete();
            } else {
                page--;
                activity_godness_xrecy.loadMoreComplete();
            }
        }
    });

    /**
     * Stores the term, the user and the page on the shared search post object; the term stays
     * there for the refresh and load-more listener.
     */
    private void doSearchPost(String s) {
        myColumnSearcyAsyPost.search = s;
        myColumnSearcyAsyPost.userid = getIntent().getStringExtra("userId");
        myColumnSearcyAsyPost.page = page;
        myColumnSearcyAsyPost.execute();
    }

    /**
     * Handles plain list responses the same way as search, but also refreshes dailyList and
     * chooses between the empty panel and the item layout.
     */
    private MyClumnListAsyPost myClumnListAsyPost = new MyClumnListAsyPost(new AsyCallBack<MyClumnListModel>() {
        @Override
        public void onSuccess(String toast, int type, MyClumnListModel model) throws Exception {
            if (model.getCode().equals("600")) {

                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {

                if (isRef) {
                    data.clear();
                    data.addAll(model.data);
                    activity_godness_xrecy.refreshComplete();
                    setAdapter(data);
                } else {
                    data.addAll(model.data);
                    activity_godness_xrecy.loadMoreComplete();
                    goddessMaAdapter.notifyDataSetChanged();
                }
                // dailyList mirrors data after every plain list response, appended pages included,
                // so it holds every page loaded so far.
                dailyList.clear();
                dailyList.addAll(data);
                if (page >= model.getTotalPage()) {
                    activity_godness_xrecy.setLoadingMoreEnabled(false);
                } else {
                    activity_godness_xrecy.setLoadingMoreEnabled(true);

                }

                // is_column "0" shows the empty panel with a "no column created" text; failing
                // that, is_model "0" shows it with a "no album created" text. Because is_column is
                // checked first, a missing column wins over a missing album. Otherwise the item
                // layout shows.
                if (model.is_column.equals("0")) {
                    /**没有创建专栏*/
                    activity_godness_nodata.setVisibility(View.VISIBLE);
                    activity_business_layout.setVisibility(View.GONE);
                    bus_creat_tex.setText("您还没有创建立专栏");
                } else if (model.is_model.equals("0")) {
                    activity_godness_nodata.setVisibility(View.VISIBLE);
                    activity_business_layout.setVisibility(View.GONE);
                    bus_creat_tex.setText("您还没有创建立专辑");
                } else {
                    activity_godness_nodata.setVisibility(View.GONE);
                    activity_business_layout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed load-more gives its page back, so the next one asks for it again.
            if (isRef) {
                activity_godness_xrecy.refreshComplete();
            } else {
                page--;
                activity_godness_xrecy.loadMoreComplete();
            }
        }
    });
    /**
     * Reports the daily recommendation save only as a toast; the grid has already left edit mode
     * when the request was sent.
     */
    private SetDailyAsyPost setDailyAsyPost = new SetDailyAsyPost(new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle model) throws Exception {
            if (model.getCode().equals("600")) {

                AppManager.getAppManager().AppExit(getBaseContext());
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
     * Paging state shared by both list requests and their callbacks: page is the page last asked
     * for, isRef says whether the next response replaces (true) or appends, and isSearch says
     * whether refresh and load-more repeat the search.
     */
    private boolean isRef = true;
    private int page = 1;
    private boolean isSearch;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 of the plain list when the goddess manager returns this result code;
        // isSearch is left as it was.
        if (requestCode == Code.GoddessManagerActivity && resultCode == Code.CreateMyAlbumActivity) {
            isRef = true;
            page = 1;
            doPost();
        }
    }


    /**
     * Receives taps from the adapters and the popup, told apart by the type string; position
     * indexes data for the grid's item taps.
     */
    @Override
    public void getPositon(int position, String type, Object object) {//获取点击位置
        switch (type) {
            case "itemClick":
                /**点击每一项*/
                Log.e("getPositon: ",""+canEdit);
                if (canEdit) {
                    /**编辑状态*/
                    if (data.get(position).isHot == 1) {
                        data.get(position).isHot = 0;
                    } else if (data.get(position).isHot == 0) {
                        data.get(position).isHot = 1;
                    }

                    goddessMaAdapter.notifyDataSetChanged();
                } else {
                    // Outside edit mode, a tap opens the model home page with the item's ids and
                    // the "from" extra passed through.
                    Intent intent = new Intent();
                    intent.putExtra("from", getIntent().getStringExtra("from"));
                    intent.putExtra("modelId", "" + ((FeaturedData) object).userid);
                    intent.putExtra("userid", "" + ((FeaturedData) object).modelId);
                    startVerifyActivity(ModelHomeActivity.class, intent);
                }
                break;

            case "UpImgsItem":
                /**弹窗选项点击*/
                String label = (String) object;
                switch (label) {
                    case "设置每日推荐":
                        /**进入每日推荐编辑状态**/
                        if (!canEdit) {
                            bus_search_layout.setVisibility(View.GONE);
                            canEdit = !canEdit;
                            setTitleType(1);
                            activity_godness_xrecy.setLoadingMoreEnabled(false);
                            activity_godness_xrecy.setPullRefreshEnabled(false);
                            goddessMaAdapter.setCanEdit(canEdit);
                            goddessMaAdapter.notifyDataSetChanged();

                        }

                        break;

                }
                break;

            case "share":
                /**分享*/
                shareImg = Util.getInstense().decrypt(((FeaturedData) object).picurl);
                picId = "" + ((FeaturedData) object).id;
                App.prAccess.savePicId(picId);
                shareInfoAsyPost.execute(false);


                break;


            case "listItem":
                /**列表点击*/
                isList = false;
                isRef = true;
                page = 1;

                if (((FeaturedData) object).id == -1) {
                    doPost();
                    isSearch = false;
                    setTitleType(4);
                } else {
                    setTitleType(2);
                    isSearch = true;
                    doSearchPost(((FeaturedData) object).title);

                }

                break;
        }


    }

    /**
     * Type 1 shows texts on both sides for edit mode, and 2, 3 and 4 show icons. Type 3 also hides
     * the right button and 4 shows it again, while 2 leaves that button's visibility as it was.
     */
    private void setTitleType(int type) {
        switch (type) {
            case 1:
                bus_right_img.setVisibility(View.GONE);
                bus_right_tex.setVisibility(View.VISIBLE);

                bus_left_img.setVisibility(View.GONE);
                bus_left_tex.setVisibility(View.VISIBLE);
                break;
            case 2:
                bus_right_img.setVisibility(View.VISIBLE);
                bus_right_tex.setVisibility(View.GONE);

                bus_left_img.setVisibility(View.VISIBLE);
                bus_left_tex.setVisibility(View.GONE);
                break;
            case 3:
                bus_right_img.setVisibility(View.VISIBLE);
                bus_right_tex.setVisibility(View.GONE);
                bus_right_click.setVisibility(View.GONE);

                bus_left_img.setVisibility(View.VISIBLE);
                bus_left_tex.setVisibility(View.GONE);
                break;

            case 4:
                bus_right_img.setVisibility(View.VISIBLE);
                bus_right_tex.setVisibility(View.GONE);
                bus_right_click.setVisibility(View.VISIBLE);

                bus_left_img.setVisibility(View.VISIBLE);
                bus_left_tex.setVisibility(View.GONE);
                break;


        }
    }

    private FenxiangPopWindow fenxiang;
    /**
     * Decrypted picture URL, kept between the "share" tap and the share info response.
     */
    private String shareImg;
    private ShareInfoData shareInfoData;
    /**
     * Id of the last picture shared; onResume sends it with the share report.
     */
    private static String picId;

    /**
     * 请求分享信息
     */
    public ShareInfoAsyPost shareInfoAsyPost = new ShareInfoAsyPost(new AsyCallBack<ShareInfoModel>() {
        @Override
        public void onSuccess(String toast, int type, ShareInfoModel shareInfoModel) throws Exception {
            if (shareInfoModel.getCode().equals("600")) {

                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // Takes the share row and replaces its picurl with the decrypted shareImg, then
                // loads that picture as a bitmap.
                shareInfoData = null;
                shareInfoData = shareInfoModel.row;
                shareInfoData.picurl = shareImg;

                Glide.with(BusinessManagerActivity.this).load(shareInfoData.picurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Crops to a centered square: a 600-wide by 800-high image keeps rows 100
                        // to 699 as 600x600, and 800 by 600 keeps columns 100 to 699. A square
                        // image passes through unchanged.
                        int h = resource.getHeight();
                        int w = resource.getWidth();
                        if (h > w) {
                            resource = Bitmap.createBitmap(resource, 0, (h - w) / 2, w, w);
                        } else if (h < w) {//当宽大于高时以高为正方形边长
                            resource = Bitmap.createBitmap(resource, (w - h) / 2, 0, h, h);
                        }

                        // Share content is built from the info and the square bitmap; doIt records
                        // the chosen target in shareType, which doComplete later maps to a label.
                        OnCLickForFenXiang shareApp = new OnCLickForFenXiang(Util.getInstense().initShareContent(shareInfoData, resource), context, shareListenter) {
                            @Override
                            public void doIt(int share) {
                                shareType = share;
                            }
                        };
                        fenxiang = new FenxiangPopWindow(context, shareApp);
                        // The popup is shown only while its popupType flag is false, and the flag
                        // is set once it is shown.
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

    /**
     * Target picked in the share popup, read by doComplete after the share finishes.
     */
    private static int shareType;

    /**
     * 分享完成后上报
     */
    public ShareAsyPost shareAsyPost = new ShareAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            if (intModel.getCode().equals("600")) {

                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // The share report's result only surfaces as a toast.
                UtilToast.show(toast);
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);

        }
    });

    /**
     * A share counts as done only for a non-null, non-empty JSON object response; anything else,
     * an error or a cancel shows a toast and sends no report.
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
            // Maps shareType to the label sent as share_type; an unmatched type sends an empty
            // string.
            switch (shareType) {
                case R.integer.WX_SHARE:
                    type = "微信";
                    break;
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
                default:
                    break;
            }
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = type;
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

    @Override
    public void onResume() {
        super.onResume();
        // When App.isShare is set on return, a share is reported with the "微博" label and the saved
        // picId, unless it is null or "-1", and the flag is cleared so the same share is reported
        // once. picId is built from an int id, so it parses back to a number.
        if (App.isShare) {
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = "微博";
            if (picId != null && !picId.equals("-1")) {
                shareAsyPost.picId = Integer.parseInt(picId);
            }
            shareAsyPost.execute(false);
            App.isShare = false;
        }
    }
}
