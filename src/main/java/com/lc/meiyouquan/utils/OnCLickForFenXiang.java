/*
 * Turns a share choice, given as the ext key of getPositon, into a share on one platform. The two
 * WeChat keys build and send a request through the ShareUtils singleton straight away. The two QQ
 * keys post the ShareUtils call to ThreadManager's main handler. "weibo" starts WBShareActivity
 * with the model's fields as extras. Every case except "weibo" then hands the chosen R.integer
 * resource id to the subclass's doIt.
 */
package com.lc.meiyouquan.utils;

import android.content.Context;
import android.content.Intent;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.OnTriggerListenInView;
import com.lc.meiyouquan.R;
import com.lc.meiyouquan.model.ShareToModel;
import com.lc.meiyouquan.weibo.WBShareActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.IUiListener;

public abstract class OnCLickForFenXiang implements OnTriggerListenInView {
    /**
     * Holds an R.integer resource id, not the integer's value, and is overwritten on each share.
     */
    private int shareType;
    private ShareToModel shareToModel;
    private Context activity;
    private IUiListener iUiListener;

    public OnCLickForFenXiang(ShareToModel shareToModel, Context activity, IUiListener iUiListener) {
        this.shareToModel = shareToModel;
        this.activity = activity;
        this.iUiListener = iUiListener;
    }

    @Override
    public void getPositon(int position, String ext, Object objExt) {
        // An unmatched ext does nothing. A null ext throws NullPointerException, because a String
        // switch calls hashCode on it.
        switch (ext) {
            case "pengyouquan":
                shareType = R.integer.PYQ_SHARE;
                // WXdoSend copies shareToModel.bitmap, so both WeChat keys need a model with a
                // non-null bitmap.
                ShareUtils.getInstance().WXdoSend(SendMessageToWX.Req.WXSceneTimeline, shareToModel);
                doIt(shareType);
                break;
            case "weixin":
                shareType = R.integer.WX_SHARE;
                ShareUtils.getInstance().WXdoSend(SendMessageToWX.Req.WXSceneSession, shareToModel);
                doIt(shareType);
                break;
            case "QFriend":
                shareType = R.integer.QQ_SHARE;
                // Only the share is posted, so doIt below runs without waiting for it. The
                // App.tencent check is made when the runnable runs, not when it is posted.
                ThreadManager.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (App.tencent != null) {
                            ShareUtils.getInstance().QQdoSend(0, shareToModel, activity, iUiListener);
                        }
                    }
                });
                doIt(shareType);
                break;
            case "QQkongjian":
                shareType = R.integer.QZONE_SHARE;
                ThreadManager.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (App.tencent != null) {
                            ShareUtils.getInstance().QQdoSend(1, shareToModel, activity, iUiListener);
                        }
                    }
                });
                doIt(shareType);
                break;
            case "weibo":
                shareType = R.integer.WB_SHARE;
                Intent intent = new Intent(activity,WBShareActivity.class);
                intent.putExtra("title",shareToModel.title);
                intent.putExtra("content",shareToModel.content);
                intent.putExtra("Url",shareToModel.url);
                intent.putExtra("imgUrl",shareToModel.imgUrl);
                activity.startActivity(intent);
                break;
        }
    }

    public abstract void doIt(int mshareType);
}
