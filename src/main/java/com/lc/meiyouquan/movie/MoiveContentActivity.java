/*
 * Loads one video's details through a request whose answer refills the fields videoData, talks and
 * mores. Each answer either offers the purchase dialog or starts playback, and then
 * setMovieContentAdapter rebuilds the list from those fields. Clicks in the list and in the
 * comment popup come back through OnClickInMovie, which sends follow or comment requests or opens
 * another video; those answers update the same fields. Sharing runs as a chain: the title bar icon
 * asks for share info, the cover is loaded and cropped, the share popup opens, and the share
 * listener or onResume reports a finished share. Every answer with code "600" closes the app's
 * screens and opens login.
 */
package com.lc.meiyouquan.movie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lc.meiyouquan.App;
import com.lc.meiyouquan.Code;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.base.BaseActivity;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.base.NoDataItem;
import com.lc.meiyouquan.conn.AttentionAsyPost;
import com.lc.meiyouquan.conn.CommentAsyPost;
import com.lc.meiyouquan.conn.MeizuanPayAsyPost;
import com.lc.meiyouquan.conn.ShareAsyPost;
import com.lc.meiyouquan.conn.ShareInfoAsyPost;
import com.lc.meiyouquan.conn.VideoAsyPost;
import com.lc.meiyouquan.conn.VipPayAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.model.CommentModel;
import com.lc.meiyouquan.model.DanmuListData;
import com.lc.meiyouquan.model.IntModel;
import com.lc.meiyouquan.model.MovieMoreData;
import com.lc.meiyouquan.model.MovieMoreListData;
import com.lc.meiyouquan.model.RecommendData;
import com.lc.meiyouquan.model.ShareInfoData;
import com.lc.meiyouquan.model.ShareInfoModel;
import com.lc.meiyouquan.model.VideoData;
import com.lc.meiyouquan.model.VideoModel;
import com.lc.meiyouquan.personal.RechargeActivity;
import com.lc.meiyouquan.utils.OnCLickForFenXiang;
import com.lc.meiyouquan.utils.Util;
import com.lc.meiyouquan.view.AppManager;
import com.lc.meiyouquan.view.BuyVPDialog;
import com.lc.meiyouquan.view.CommentPop;
import com.lc.meiyouquan.view.ExchangeDialog;
import com.lc.meiyouquan.view.FenxiangPopWindow;
import com.lc.meiyouquan.view.UpdataDialog;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 视频详情: plays the video of the "id" extra once it is bought or free (otherwise offers the
 * purchase as the album viewer does), and lists its author (follow), more videos and the
 * comments. The optional "title" extra names the title bar.
 */
public class MoiveContentActivity extends BaseActivity {
    @BoundView(R.id.moviecontent_video)
    private VideoView moviecontent_video;
    @BoundView(R.id.moviecontent_recy)
    private RecyclerView moviecontent_recy;
    @BoundView(R.id.moviecontent_pinglun_click)
    private LinearLayout moviecontent_pinglun_click;

    /**
     * Made in onAsyLayoutInit before the first doPost, because the video and follow answers write
     * into it.
     */
    private MovieContentAdapter movieContentAdapter;
    /**
     * The latest video row, null until the first answer; share, comment and purchase code read it.
     */
    private VideoData videoData;
    /**
     * Comments shown under the video: replaced on each video answer and added to when a posted
     * comment succeeds.
     */
    private ArrayList<RecommendData.DanmuData> talks = new ArrayList<>();
    private ArrayList<MovieMoreData> mores = new ArrayList<>();
    /**
     * The video id from the intent, kept as a string: parsed to int for the video and share
     * requests, sent as is for purchase and comment.
     */
    private String id;
    /**
     * The address now playing; each answer's address is compared with it.
     */
    private String videoUrl;
    private CommentPop commentPop;
    private InputMethodManager imm;
    private WbShareHandler shareHandler;
    private FenxiangPopWindow fenxiang;
    private ShareInfoData shareInfoData;
    private String shareImg;
    /**
     * Kept so a repeated answer does not stack a second purchase dialog, and so payCallBack can
     * close it.
     */
    private BuyVPDialog buyVPDialog;
    /**
     * Static like the other share screens, so the share callbacks can read them after the external
     * app returns.
     */
    private static int shareType;
    private static String picId;

    private VideoAsyPost videoAsyPost = new VideoAsyPost(new AsyCallBack<VideoModel>() {
        @Override
        public void onSuccess(String toast, int type, VideoModel videoModel) throws Exception {
            // "600" is checked first, before any field of the answer is read.
            if (videoModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // The lists are replaced rather than merged, so a reload after returning from
                // another screen does not duplicate rows.
                videoData = videoModel.row;
                talks.clear();
                talks.addAll(videoModel.talk);
                mores.clear();
                mores.addAll(videoModel.more);
                if (videoData != null) {
                    // The follow icon follows the server's flag until the user toggles it.
                    movieContentAdapter.setGuan(videoData.guanzhu == 1);
                    // The play address is a plain URL (only picture addresses are encrypted). It
                    // is only set again when it changes, so a reload does not restart the video.
                    String url = videoData.videoUrl;
                    // Unpaid with a positive price needs a purchase. For example, amount "0" plays
                    // at once, while "12.8" with isPay 0 opens the dialog; amount must parse as a
                    // float.
                    if (videoData.isPay != 1 && Float.parseFloat(videoData.amount) > 0) {
                        // No new dialog while one is still showing.
                        if (buyVPDialog == null || !buyVPDialog.isShowing()) {
                            payDialogShow();
                        }
                    } else if (url != null && !url.equals("") && !url.equals(videoUrl)) {
                        // Free or bought videos reach this branch, and only with a non-empty
                        // address different from the current one.
                        videoUrl = url;
                        moviecontent_video.setVideoURI(Uri.parse(videoUrl));
                        moviecontent_video.start();
                    }
                }
                // Rebuilt even when videoData is null, which still gives the comment header.
                setMovieContentAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Both purchase routes answer here: after a purchase the video is asked for again, and plays
     * as a bought one; a refused purchase offers to go to recharge.
     */
    private AsyCallBack<BaseModle> payCallBack = new AsyCallBack<BaseModle>() {
        @Override
        public void onSuccess(String toast, int type, BaseModle baseModle) throws Exception {
            // Set by now, because purchases start only from this dialog's buttons.
            buyVPDialog.dismiss();
            // The dialog is closed before the reload, so if the answer still shows the video
            // unpaid, a fresh dialog is offered.
            doPost();
            // Shows the server's message; its action does nothing.
            new ExchangeDialog(MoiveContentActivity.this, toast) {
                @Override
                protected void doSomeThing() {

                }
            }.show();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // Any failure, whatever the cause, offers the way to recharge.
            new UpdataDialog(MoiveContentActivity.this, toast, "马上充值") {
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
    };
    private VipPayAsyPost vipPayAsyPost = new VipPayAsyPost(payCallBack);
    private MeizuanPayAsyPost meizuanPayAsyPost = new MeizuanPayAsyPost(payCallBack);

    /**
     * A new dialog each call; the field then points to it.
     */
    private void payDialogShow() {
        // The price is truncated to an int for the label. For example, "12.8" shows 12.
        buyVPDialog = new BuyVPDialog(context, "需要购买后才能观看", "美钻购买(" + (int) Float.parseFloat(videoData.amount) + ")", "会员浏览", "下次再说", "马上充值") {
            @Override
            public void onMzbuy() {
                // Both paid routes check login first; on success they only fill the request and
                // send it.
                if (!Util.getInstense().checkLogin()) {
                    UtilToast.show("请先登录");
                } else {
                    // The purchase names the video by the intent id as modelpicId.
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
                // Goes to recharge without buying anything.
                startVerifyActivity(RechargeActivity.class);
            }

            @Override
            public void onBack() {
                dismiss();
            }
        };
        buyVPDialog.show();
    }

    private CommentAsyPost commentAsyPost = new CommentAsyPost(new AsyCallBack<CommentModel>() {
        @Override
        public void onSuccess(String toast, int type, CommentModel commentModel) throws Exception {
            if (commentModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show(toast);
                // The new comment is added to the list as the server echoes its author.
                RecommendData.DanmuData danmuData = new RecommendData.DanmuData();
                // Builds the row locally from the answer's author and the text kept on the
                // request, so the list updates without a reload.
                danmuData.avatar = commentModel.avatar;
                danmuData.nickname = commentModel.nickname;
                danmuData.content = commentAsyPost.content;
                // The time is taken on the device when the answer arrives.
                danmuData.timer = Util.getInstense().getTime();
                talks.add(danmuData);
                setMovieContentAdapter();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private AttentionAsyPost attentionAsyPost = new AttentionAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            if (intModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                // One request follows and unfollows, so a success flips the icon.
                movieContentAdapter.setGuan(!movieContentAdapter.isGuan);
                // Redraws the list so the author row shows the flipped icon.
                movieContentAdapter.notifyDataSetChanged();
                UtilToast.show(toast);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are set up in onAsyLayoutInit rather than here, because the layout is set
        // through setContentViewAsy.
        setContentViewAsy(R.layout.moivecontent_activity_layout);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        super.onAsyLayoutInit(savedInstanceState);
        // The Weibo share handler is made and registered when the screen is built, before any
        // share can start.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the default one.
        if (title == null || title.equals("")) {
            title = "视频详情";
        }
        setStautBarColor(R.color.main_color);
        setLeftImg(R.mipmap.top_return);
        setTitleName(title);
        visRightImg();
        setRightImg(R.mipmap.fenxiang_pinkl);

        // Adds the standard play, pause and seek controls to the video.
        moviecontent_video.setMediaController(new MediaController(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        moviecontent_recy.setLayoutManager(layoutManager);
        movieContentAdapter = new MovieContentAdapter(this, new OnClickInMovie());
        moviecontent_recy.setAdapter(movieContentAdapter);

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The popup gets the same OnClickInMovie handling as the list, with the input manager for
        // its keyboard.
        commentPop = new CommentPop(context, new OnClickInMovie(), imm);
        moviecontent_pinglun_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShow flag stops a second tap from showing it twice.
                if (!commentPop.isShow) {
                    commentPop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    commentPop.isShow = true;
                }
            }
        });

        // First load; later loads come from a purchase or a return from another video.
        doPost();
    }

    private void doPost() {
        // id from the intent must be numeric.
        videoAsyPost.id = Integer.parseInt(id);
        // The login values are read again on every call, so a login made elsewhere applies on the
        // next reload.
        videoAsyPost.sessionId = App.prAccess.readUserId();
        videoAsyPost.token = App.prAccess.readToken();
        videoAsyPost.execute(false);
    }

    /**
     * Rebuilds the list: the author row, the more-videos strip when there are any, then the
     * comments or a no-data row.
     */
    private void setMovieContentAdapter() {
        // The old rows are cleared and drawn away before the new ones are added in order. With 2
        // more videos and no comments, the rows are: author, more header, video strip, comment
        // header with 0, no-data row.
        movieContentAdapter.clear();
        movieContentAdapter.notifyDataSetChanged();
        if (videoData != null) {
            movieContentAdapter.addItem(videoData);
        }
        if (mores.size() > 0) {
            MovieSubtitleItem moreTitle = new MovieSubtitleItem();
            moreTitle.title = "更多视频";
            movieContentAdapter.addItem(moreTitle);
            MovieMoreListData moreListData = new MovieMoreListData();
            moreListData.list.addAll(mores);
            movieContentAdapter.addItem(moreListData);
        }
        MovieSubtitleItem pingTitle = new MovieSubtitleItem();
        // The header carries the comment count, e.g. 3 comments give "评论(3)".
        pingTitle.title = "评论(" + talks.size() + ")";
        movieContentAdapter.addItem(pingTitle);
        if (talks.size() > 0) {
            DanmuListData danmuListData = new DanmuListData();
            danmuListData.list.addAll(talks);
            movieContentAdapter.addItem(danmuListData);
            MovieSubtitleItem endTitle = new MovieSubtitleItem();
            // The end row is added only when there are comments.
            endTitle.title = "已经没有更多了";
            movieContentAdapter.addItem(endTitle);
        } else {
            NoDataItem noDataItem = new NoDataItem();
            noDataItem.string = "暂无评论";
            movieContentAdapter.addItem(noDataItem);
        }
    }

    private class OnClickInMovie implements OnTriggerListenInView {
        @Override
        public void getPositon(int position, String type, Object object) {
            // The type string chooses the action; any other type does nothing.
            switch (type) {
                case "guanzhu":
                    if (!Util.getInstense().checkLogin()) {
                        UtilToast.show("登陆后才可以关注哦(*^_^*)");
                        return;
                    }
                    attentionAsyPost.sessionId = App.prAccess.readUserId();
                    // The follow target is the author's sessionId from the video row the list
                    // reported.
                    attentionAsyPost.modelId = ((VideoData) object).sessionId;
                    attentionAsyPost.token = App.prAccess.readToken();
                    attentionAsyPost.execute(false);
                    break;
                case "moreItem":
                    // Only the id is reported. The new screen is started under this screen's
                    // request code, and the list is reloaded when it returns.
                    Intent intent = new Intent(context, MoiveContentActivity.class);
                    // The reported object is turned into the string extra that this screen reads
                    // as "id".
                    intent.putExtra("id", "" + object);
                    startActivityForResult(intent, Code.MoiveContentActivity);
                    break;
                case "commentPop":
                    if (!Util.getInstense().checkLogin()) {
                        UtilToast.show("请先登录...");
                    } else {
                        commentAsyPost.sessionId = App.prAccess.readUserId();
                        commentAsyPost.picId = id;
                        commentAsyPost.content = commentPop.getComment();
                        // An empty picture address is sent when no video row has arrived yet.
                        commentAsyPost.picurl = videoData != null ? videoData.picurl : "";
                        commentAsyPost.token = App.prAccess.readToken();
                        commentAsyPost.execute(false);
                        // The popup closes as soon as the request is sent, without waiting for the
                        // answer.
                        commentPop.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * The title bar's share icon.
     */
    @Override
    public void onRightClick(View v) {
        if (!Util.getInstense().checkLogin()) {
            UtilToast.show("请先登录..");
            return;
        }
        // Nothing to share before the first video answer.
        if (videoData == null) {
            return;
        }
        shareImg = videoData.picurl;
        // Kept in a static field and in preferences so the share reports can name this video after
        // the other app returns.
        picId = id;
        App.prAccess.savePicId(picId);
        shareInfoAsyPost.token = App.prAccess.readToken();
        shareInfoAsyPost.execute(false);
    }

    public ShareInfoAsyPost shareInfoAsyPost = new ShareInfoAsyPost(new AsyCallBack<ShareInfoModel>() {
        @Override
        public void onSuccess(String toast, int type, ShareInfoModel shareInfoModel) throws Exception {
            if (shareInfoModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                shareInfoData = shareInfoModel.row;
                // The video's cover is shared in place of the server's picture.
                shareInfoData.picurl = Util.getInstense().decrypt(shareImg);
                // Glide loads the picture asynchronously; cropping and the popup run only once the
                // bitmap is ready.
                Glide.with(MoiveContentActivity.this).load(shareInfoData.picurl).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Centre square of the cover.
                        int h = bitmap.getHeight();
                        int w = bitmap.getWidth();
                        // For a 400x600 cover the crop starts at y = 100 and is 400x400; a square
                        // cover is used as it is.
                        if (h > w) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, (h - w) / 2, w, w);
                        } else if (h < w) {
                            bitmap = Bitmap.createBitmap(bitmap, (w - h) / 2, 0, h, h);
                        }
                        OnCLickForFenXiang shareApp = new OnCLickForFenXiang(Util.getInstense().initShareContent(shareInfoData, bitmap), context, shareListenter) {
                            @Override
                            public void doIt(int share) {
                                // Records the chosen target so doComplete can name it in the
                                // report.
                                shareType = share;
                            }
                        };
                        fenxiang = new FenxiangPopWindow(context, shareApp);
                        // The popupType flag keeps the popup from being shown twice.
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

    public IUiListener shareListenter = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // A null answer or an empty JSON object counts as a failed share.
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

        public void doComplete(JSONObject values) {
            String type = "";
            // Both WeChat targets map to one label and both QQ targets to another; an unknown
            // value leaves the label empty.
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
            // picId is sent only when known; otherwise the request keeps whatever it held.
            if (picId != null && !picId.equals("")) {
                shareAsyPost.picId = Integer.parseInt(picId);
            }
            shareAsyPost.token = App.prAccess.readToken();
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

    public ShareAsyPost shareAsyPost = new ShareAsyPost(new AsyCallBack<IntModel>() {
        @Override
        public void onSuccess(String toast, int type, IntModel intModel) throws Exception {
            if (intModel.getCode().equals("600")) {
                AppManager.getAppManager().AppExit(getBaseContext());
                startVerifyActivity(LoginActivity.class);
            } else {
                UtilToast.show("分享成功");
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ 分享回调
        if (requestCode == Constants.REQUEST_QQ_SHARE) {
            // The QQ SDK reads the returned data and calls shareListenter with the outcome.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListenter);
        }
        // Back from another video: its follow or comments may have changed this one's.
        if (requestCode == Code.MoiveContentActivity) {
            // Reloads this video; the request code is the one used by "moreItem".
            doPost();
        }
        // super runs after the screen's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A Weibo share is reported once on return.
        if (App.isShare) {
            shareAsyPost.sessionId = App.prAccess.readUserId();
            shareAsyPost.token = App.prAccess.readToken();
            shareAsyPost.share_type = "微博";
            if (picId != null && !picId.equals("")) {
                shareAsyPost.picId = Integer.parseInt(picId);
            }
            shareAsyPost.execute(false);
            // Cleared right after sending, so the next resume does not report the share again.
            App.isShare = false;
        }
    }

    @Override
    public void finish() {
        // The saved picId is cleared when this screen ends.
        App.prAccess.savePicId("");
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (moviecontent_video != null) {
            // Playback stops before the activity goes away.
            moviecontent_video.stopPlayback();
        }
        super.onDestroy();
    }
}
