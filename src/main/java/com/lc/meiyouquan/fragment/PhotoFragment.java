/*
 * Shows a photo screen with a horizontal row of category tabs above a ViewPager that holds one
 * PhotoVPItem page per category, and a title bar that shrinks as pages report scroll ratios. Each
 * time the fragment goes from hidden to shown, photoAsyPost reloads the category list, which
 * refills the tab adapter and rebuilds the pages. The shared index field keeps the tab row and the
 * pager in step. Clicks from tabs, pages and the left popup all go through OnClickInPhoto, which
 * opens other activities or starts a share. A share fetches share info, crops its image to a
 * square, shows a share popup, and reports a completed share to the server through shareAsyPost.
 */
package com.lc.meiyouquan.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.lc.meiyouquan.conn.PhotoAsyPost;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.FeaturedData;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.PhotoClasslyData;
import com.lc.meiyouquan.model.PhotoModel;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.personal.IsBuyActivity;
import com.lc.meiyouquan.personal.MessageActivity;
import com.lc.meiyouquan.personal.RechargeActivity;
import com.lc.meiyouquan.personal.TaskActivity;
import com.lc.meiyouquan.photo.FragmentAdapter;
import com.lc.meiyouquan.photo.PhotoRecyAdapter;
import com.lc.meiyouquan.photo.PhotoVPItem;
import com.lc.meiyouquan.recommend.RecommendDailyActivity;
import com.lc.meiyouquan.search.SearchActivity;
import com.lc.meiyouquan.taotu.PicActivity;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.StautBarUtils;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.FenxiangPopWindow;
import com.lc.meiyouquan.view.HomeLeftPop;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.fragment.AppV4Fragment;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

import org.json.JSONObject;

public class PhotoFragment extends AppV4Fragment {

    private static final String TAG = "PhotoFragment:";

    @Override
    protected int layoutId() {
        return R.layout.photo_fragment_layout;
    }

    @BoundView(R.id.photo_title_click)
    private RelativeLayout photo_title_click;//标题栏根布局
    @BoundView(R.id.photo_left_click)     //左右点击
    private LinearLayout photo_left_click;
    @BoundView(R.id.photo_right_click)
    private LinearLayout photo_right_click;
    @BoundView(R.id.photo_recy)
    private RecyclerView photo_recy;
    @BoundView(R.id.photo_vp)
    private ViewPager photo_vp;

    private LinearLayoutManager classlyManager;
    /**
     * Position of the selected category, shared by the tab adapter and the pager; it starts at 0
     * and is rewritten by tab clicks and by pager scrolling.
     */
    private int index = 0;
    /**
     * Full title bar height from the screen scale helper; changeTitle multiplies it by scale.
     */
    private int height = ScaleScreenHelperFactory.getInstance().getWidthHeight(100);
    private PhotoRecyAdapter photoRecyAdapter;
    /**
     * Always reset to 1 before a reload, so every load asks for the first page.
     */
    private int pageNum = 1;
    private ArrayList<PhotoClasslyData> photoClasslyDatas = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * isOver stays true until the first layout pass after a load has pushed index into the tab
     * adapter; isClick is checked by the pager listener before it syncs the tabs.
     */
    private boolean isOver = true, isClick;
    @BoundView(R.id.status_back)
    private LinearLayout status_back;
    private Intent intent;
    private HomeLeftPop homeLeftPop;
    @BoundView(R.id.photo_right_img)
    private ImageView photo_right_img;
    @BoundView(R.id.photo_left_img1)
    private ImageView photo_left_img1;//左边图片
    @BoundView(R.id.photo_title)
    private TextView photo_title;//左标题栏
    @BoundView(R.id.photo_left_img2)
    private ImageView photo_left_img2;
    @BoundView(R.id.photo_fragment_loading)
    private ImageView photo_fragment_loading;
    @BoundView(R.id.photo_fragment_before)
    private LinearLayout photo_fragment_before;

    /**
     * onStart shows the loading overlay with an animated GIF; initVP hides it again once the pages
     * are built.
     */
    private PhotoAsyPost photoAsyPost = new PhotoAsyPost(new AsyCallBack<PhotoModel>() {
        @Override
        public void onStart(int what) throws Exception {
            super.onStart(what);
            photo_fragment_before.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.drawable.load_gray).asGif().into(photo_fragment_loading);
        }

        @Override
        public void onSuccess(String toast, int what, PhotoModel photoModel) throws Exception {
            // A response code of "600" exits every activity through AppManager and opens
            // LoginActivity instead of filling the list.
            if(photoModel.getCode().equals("600")){
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            }else{
                // Clearing before addAll makes a reload replace the old categories rather than
                // append to them.
                photoClasslyDatas.clear();
                photoClasslyDatas.addAll(photoModel.module);
                // This listener also runs on every later layout pass, so isOver limits it to
                // applying index only once.
                photo_recy.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (isOver) {//只在首次布局时设置选中位置
                            photoRecyAdapter.setIndex(index);
                            isOver = false;
                        }
                    }
                });
                // The tabs get the list first, then initVP builds pages from the same list, so
                // page i always matches tab i.
                setClasslyAdapter();
                initVP();
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Last ratio reported by a page's "scorll" event; 1 means the title bar is at full size.
     */
    private float scale = 1;
    /**
     * Static id of the item being shared, or "-1" for a share started from the popup; onResume and
     * doComplete later parse it into shareAsyPost.picId.
     */
    private static String  picId;
    private ShareInfoData shareInfoData;
    private String shareImg;
    /**
     * True for a photo share, so the fetched share info's image is replaced by shareImg.
     */
    private boolean isItem;
    /**
     * Channel chosen in the share popup, set through doIt and matched against R.integer ids in
     * doComplete.
     */
    private static int shareType;
    private FenxiangPopWindow fenxiang;//分享绑定页面
    /**
     * 微博客户端 SDK实例
     */
    private WbShareHandler shareHandler;

    /**
     * 根据滑动比例缩放标题栏
     */
    private void changeTitle() {
        // Example: if height is 200 px and scale is 0.5, the bar becomes 100 px high and is also
        // drawn at half size on both axes.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) photo_title_click.getLayoutParams();
        p.height = (int) (height * scale);
        photo_title_click.setLayoutParams(p);
        // The side buttons show only when the bar is at about full size; 0.99 lets a value just
        // under 1 still count as full.
        if (scale > 0.99) {
            photo_left_click.setVisibility(View.VISIBLE);
            photo_right_click.setVisibility(View.VISIBLE);
        } else {
            photo_left_click.setVisibility(View.GONE);
            photo_right_click.setVisibility(View.GONE);
        }
        // Scaling as well as resizing shrinks the bar's content along with its height.
        photo_title_click.setScaleY(scale * 1);
        photo_title_click.setScaleX(scale * 1);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initTitle creates HomeLeftPop, and initClass creates photoRecyAdapter,
        // which load callbacks and the pager listener use. An exception is only printed, so any
        // later step in this block is skipped.
        try {
            initWBShare();
            initTitle();
            initClass();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载对应的Fragment
     */
    private void initVP() {
        // Pages are rebuilt from scratch on each load; each gets its category id and its own
        // OnClickInPhoto.
        fragments.clear();
        for (int i = 0; i < photoClasslyDatas.size(); i++) {
            Fragment item = new PhotoVPItem(getContext(), new OnClickInPhoto(), photoClasslyDatas.get(i).id);
            fragments.add(item);
        }
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        photo_vp.setAdapter(fragmentAdapter);
        photo_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {//当拖动时会执行
                if (!isClick) {
                    // The modulo keeps index within the category count, for example 7 % 5 gives 2
                    // with five categories.
                    index = i % photoClasslyDatas.size();
                    photoRecyAdapter.setIndex(index);//每次当页面滑动的时候，取余，重新滑动到位置
                    photoRecyAdapter.notifyDataSetChanged();
                    // Scrolls the tab row so the highlighted tab stays visible.
                    photo_recy.smoothScrollToPosition(index);
                    isClick = false;
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The overlay is hidden only after the adapter is set, so the user never sees an empty
        // pager.
        photo_fragment_before.setVisibility(View.GONE);
        Glide.clear(photo_fragment_loading);
    }

    /**
     * 初始化分类
     */
    private void initClass() {
        // Horizontal orientation makes the categories a single scrolling row of tabs.
        classlyManager = new LinearLayoutManager(getActivity());
        classlyManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photo_recy.setLayoutManager(classlyManager);
        photoRecyAdapter = new PhotoRecyAdapter(this, new OnClickInPhoto());
        // Setting index before data arrives means the first tab is highlighted as soon as the list
        // is filled.
        photoRecyAdapter.setIndex(index);
        photo_recy.setAdapter(photoRecyAdapter);
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        ViewGroup.LayoutParams layoutParams = status_back.getLayoutParams();
        // The status bar spacer is sized to the real status bar height so the title content sits
        // below it.
        layoutParams.height = StautBarUtils.getInstense().getStatusBarHeight(getActivity().getBaseContext());
        status_back.setLayoutParams(layoutParams);
        photo_left_img1.setImageResource(R.mipmap.cebianlan);
        photo_left_img2.setVisibility(View.GONE);
        photo_right_img.setImageResource(R.mipmap.sousuo);     //右边图
        // Popup clicks come back through OnClickInPhoto with type "pop" and the action key as
        // object.
        homeLeftPop = new HomeLeftPop(getContext(), new OnClickInPhoto());
        setHomeTitleClick(); //设置点击事件
    }

    /**
     * 初始化微博分享
     */
    private void initWBShare(){
        shareHandler=new WbShareHandler(getActivity());
        shareHandler.registerApp();
    }

    /**
     * 设置总Adapter
     */
    private void setClasslyAdapter() {
        // Old tabs are cleared and redrawn empty before the new list is added.
        photoRecyAdapter.clear();
        photoRecyAdapter.notifyDataSetChanged();   //更新布局
        photoRecyAdapter.addList(photoClasslyDatas);
    }

    private void setHomeTitleClick() {      //点击事件
        photo_left_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupType stops the popup from being shown a second time while it is already
                // open; it is set here and must be reset by HomeLeftPop.
                if (!homeLeftPop.popupType) {
                    homeLeftPop.setAnimationStyle(R.style.AnimationFade);
                    homeLeftPop.showAsDropDown(photo_title);
                    homeLeftPop.popupType = true;
                }
            }
        });
        photo_right_click.setOnClickListener(new View.OnClickListener() {                            //点击右边搜索
            @Override
            public void onClick(View v) {
                startVerifyActivity(SearchActivity.class);            //   跳入搜索界面
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The category list is fetched only here, each time the fragment changes from hidden to
        // shown, never when it is hidden.
        if (!hidden) {
            pageNum = 1;
            photoAsyPost.page = pageNum;
            photoAsyPost.execute(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When App.isShare is set, a share of type "微博" is reported on return, and the flag is
        // cleared so it is sent once.
        if (App.isShare == true) {//判断是否分享了！如果分享了就修改状态
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.share_type = "微博";
            // For null or "-1", shareAsyPost.picId keeps whatever value it held before.
            if (picId != null && !picId.equals("-1"))
                shareAsyPost.picId = Integer.parseInt(picId);
            shareAsyPost.execute(false);
            App.isShare = false;
        }
    }

    /**
     * Dispatches on the type string; what position and object mean depends on that type.
     */
    private class OnClickInPhoto implements OnTriggerListenInView {
        @Override
        public void getPositon(int position, String type, Object object) {
            switch (type) {
                case "scorll":
                    // For "scorll" the object must be a Float, which the cast unboxes.
                    scale = (float) object;  //当是滑动事件的时候就执行这个
                    changeTitle();
                    break;
                case "classly": //当是类型事件的时候执行
                    index = position;
                    // Moving the pager makes its onPageScrolled callback sync the tab highlight.
                    photo_vp.setCurrentItem(index);   //   设置当前item
                    break;
                case "head":    //当时头像时候点击下！
                    intent = new Intent();
                    // object must be a FeaturedData here; its sessionId is passed as a string
                    // under "modelId".
                    intent.putExtra("modelId", "" + ((FeaturedData) object).sessionId);  //模特ID
                    intent.putExtra("from", "first");   //这个first代表从第一个界面来的。
                    startVerifyActivity(ModelHomeActivity.class, intent);//把他带位模特主页哦！
                    break;
                case "content":
                    intent = new Intent();
                    intent.putExtra("id", "" + ((FeaturedData) object).id);
                    startVerifyActivity(PicActivity.class, intent);
                    break;
                case "share":
                    if(Util.getInstense().checkLogin()) {
                        isItem=true; //设置状态是分享image里的
                        try {
                            // The photo's URL is decrypted first; if that throws, the exception is
                            // printed and no share info is requested.
                            shareImg = Util.getInstense().decrypt(((FeaturedData) object).picurl);
                            Log.e("getPositon: ", shareImg);
                            picId = "" + ((FeaturedData) object).id;
                            // The id is kept both in the static field and in prAccess storage.
                            App.prAccess.savePicId(picId);
                            shareInfoAsyPost.execute(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else
                        UtilToast.show("需要先登录哦");
                    break;
                case "pop":
                    // object.toString() gives the popup's action key; "reLogin" and any unknown
                    // key do nothing.
                    switch (object.toString()) {
                        case "buy":
                            intent = new Intent();
                            intent.putExtra("type", "isBuy");
                            startVerifyActivity(IsBuyActivity.class, intent);
                            break;
                        case "msg":
                            startVerifyActivity(MessageActivity.class);
                            break;
                        case "vip":
                            startVerifyActivity(RechargeActivity.class);
                            break;
                        case "task":
                            startVerifyActivity(TaskActivity.class);
                            break;
                        case "recommend":
                            intent = new Intent();
                            // The daily recommend id comes from the personal data held by the left
                            // popup.
                            intent.putExtra("id", "" + homeLeftPop.personalData.tuijian);
                            startVerifyActivity(RecommendDailyActivity.class, intent);
                            break;
                        case "login":
                            startVerifyActivity(LoginActivity.class);
                            break;
                        case "reLogin":  //未登录
                            break;
                        case "share":
                            isItem=false;  //分享对象不是照片
                            if (Util.getInstense().checkLogin()) {
                                // "-1" marks a share that is not tied to a photo; onResume skips
                                // parsing it, while doComplete sends it as -1.
                                picId="-1";
                                App.prAccess.savePicId(picId);
                                shareInfoAsyPost.execute(false);
                            } else {
                                UtilToast.show("需要先登录哦");
                            }
                            break;
                    }
                    break;
            }
        }
    }
    /**
     *获取分享信息
     */
    public  ShareInfoAsyPost shareInfoAsyPost=new ShareInfoAsyPost(new AsyCallBack<ShareInfoModel>(){
        @Override
        public void onSuccess(String toast, int what, ShareInfoModel shareInfoModel) throws Exception {
            // Same "600" handling as the category load: exit all activities and open login.
            if(shareInfoModel.getCode().equals("600")){
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            }else{

                shareInfoData=null;
                shareInfoData=shareInfoModel.row;
                // The server's image URL is decrypted, then for a photo share replaced by
                // shareImg, which is already decrypted.
                shareInfoData.picurl= Util.getInstense().decrypt(shareInfoData.picurl);
                if(isItem==true) //分享对象是照片
                shareInfoData.picurl=shareImg;
                Glide.with(getActivity()).load(shareInfoData.picurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Crops the largest centered square. Example: 800x600 gives x offset
                        // (800-600)/2 = 100 and a 600x600 crop; 600x800 gives y offset 100
                        // instead. A square image is left as is.
                        int h=bitmap.getHeight();
                        int w=bitmap.getWidth();
                        if(h>w) bitmap=Bitmap.createBitmap(bitmap,0,(h-w)/2,w,w);
                        else if(h<w) bitmap=Bitmap.createBitmap(bitmap,(w-h)/2,0,h,h);

                        // Share content is built from the info and the cropped bitmap; doIt
                        // records the chosen channel in shareType for doComplete.
                        OnCLickForFenXiang shareApp=new OnCLickForFenXiang(Util.getInstense().initShareContent(shareInfoData,bitmap), getContext(), shareListenter) {
                            @Override
                            public void doIt(int shareType2) {
                                shareType=shareType2;
                            }
                        };
                        // A new popup is built for each share, and popupType guards against
                        // showing it twice.
                        fenxiang= new FenxiangPopWindow(getContext(),shareApp);
                        if(!fenxiang.popupType){
                            fenxiang.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM,0,0);
                            fenxiang.popupType=true;
                        }
                    }
                });
            }
        }
        @Override
        public void onFail(String msg, int what) throws Exception {
            UtilToast.show(msg);

        }
    });

    /**
     * 申请分享积分post
     */
    public  ShareAsyPost shareAsyPost=new ShareAsyPost(new AsyCallBack<IntModel>(){
        @Override
        public void onSuccess(String toast, int what, IntModel intModel) throws Exception {
            if(intModel.getCode().equals("600")){
                AppManager.getAppManager().AppExit(getActivity());
                startVerifyActivity(LoginActivity.class);
            }else{
                UtilToast.show(toast);
            }
        }
        @Override
        public void onFail(String msg, int what) throws Exception {
            UtilToast.show(msg);
        }
    });


    /**
     * Receives the share result from the Tencent SDK; only a non-empty JSON response counts as
     * success.
     */
    public IUiListener shareListenter=new IUiListener() {  //分享积分module
        @Override
        public void onComplete(Object response) {
            Log.e(TAG, "onComplete: " );
            if (null == response) {
                UtilToast.show("分享失败");
                return;
            }
            // A null response has already returned above, so this check only needs to reject an
            // empty object.
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                UtilToast.show("分享失败");
                return;
            }
            doComplete((JSONObject)response);
        }
        public void doComplete(JSONObject values) {
            // Maps the recorded channel to the server's share_type string; an unmatched shareType
            // leaves it empty.
            String type="";
            switch (shareType){
                case R.integer.PYQ_SHARE:type="微信";break;
                case R.integer.QQ_SHARE:type="qq";break;
                case R.integer.QZONE_SHARE:type="qq";break;
                case R.integer.WB_SHARE:type="微博";break;
                case R.integer.WX_SHARE:type="微信";break;
            }
            shareAsyPost.sessionId=App.prAccess.readUserId();
            shareAsyPost.share_type=type;
            // The stored picId is parsed each time, so a popup share is sent as -1.
            shareAsyPost.picId=Integer.parseInt(picId);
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

}
