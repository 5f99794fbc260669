/*
 * Sends a ShareToModel to QQ or Qzone through App.tencent, or to WeChat through App.api, from one
 * lazily created instance. QQdoSend packs the model into a Bundle and picks the target from its
 * way argument. WXdoSend builds a webpage message with a thumbnail of at most 150x150, wraps it in
 * a request tagged with a timestamped transaction, and sends it. Its working objects are instance
 * fields that every call overwrites.
 */
package com.lc.meiyouquan.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.model.ShareToModel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;

import java.util.ArrayList;

public class ShareUtils{
    private WXMediaMessage msg;
    private SendMessageToWX.Req req;
    private int mTargetScene;

    /**
     * volatile lets the double-checked getInstance see a fully built instance. The second null
     * check inside the lock stops two threads from each creating one.
     */
    private volatile static ShareUtils instance = null;

    private Bitmap bmp;

    private WXWebpageObject webpage;

    private Bitmap thumbBmp;

    private ShareUtils() {

    }
    public static ShareUtils getInstance(){
        if(instance==null){
            synchronized (ShareUtils.class){
                if(instance==null){
                    instance = new ShareUtils();
                }
            }
        }
        return instance;
    }
    /**
     * way 0 targets QQ and way 1 targets Qzone. Any other value, or a null App.tencent, sends
     * nothing and never calls iUiListener. activity is cast to Activity, so any other Context type
     * throws ClassCastException.
     */
    public  void QQdoSend(int way, ShareToModel shareToModel, Context activity, IUiListener iUiListener) {

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);

        params.putString("title", shareToModel.title);
        params.putString("summary",  shareToModel.content);
        params.putString("targetUrl",  shareToModel.url);
        params.putString("appName",  shareToModel.appName);

        if(App.tencent != null ){
            switch(way){
                case 0://分享到QQ好友
                    params.putString("imageUrl", shareToModel.imgUrl);
                    App.tencent.shareToQQ((Activity) activity, params, iUiListener);
                    break;
                case 1://分享到QQ空间
                    // Qzone takes imageUrl as a list, so the single image is wrapped in a
                    // one-element list.
                    ArrayList<String> imgUrlList = new ArrayList<String>();
                    imgUrlList.add(shareToModel.imgUrl);
                    params.putStringArrayList("imageUrl",imgUrlList);
                    App.tencent.shareToQzone((Activity) activity, params,iUiListener);
                    break;
            }
        }

    }



    /**
     * way is the WeChat scene constant and is passed through unchanged to req.scene.
     */
    public  void WXdoSend(int way,ShareToModel shareToModel){
        bmp=null;
        mTargetScene=way;
        //初始化一个WXWebpageObject，填写url
        webpage = new WXWebpageObject();
        webpage.webpageUrl = shareToModel.url;
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        msg = new WXMediaMessage(webpage);
        msg.title = shareToModel.title;
        msg.description = shareToModel.content;

        // A copy, so the recycling below leaves the model's bitmap usable for another share.
        bmp = shareToModel.bitmap.copy(shareToModel.bitmap.getConfig(), false);

        int thumbWidth = 150;
        int thumbHeight = 150;

        // If either side is over 150, the bitmap is scaled to exactly 150x150 without keeping
        // aspect, so 300x600 becomes 150x150. The copy is then recycled; the caller's bitmap is
        // kept.
        if(bmp.getWidth() > thumbWidth || bmp.getHeight() > thumbHeight){
            thumbBmp = Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, true);
            bmp.recycle();
        }else {
            thumbBmp = bmp;
        }
        // Passing needRecycle as true makes bmpToByteArray recycle thumbBmp once it has been
        // compressed to PNG.
        msg.thumbData = Util.getInstense().bmpToByteArray(thumbBmp, true);  // 设置缩略图
        // Uses integer division, so a 2047-byte thumbnail logs as 1KB.
        Log.e( "WXdoSend: ",msg.thumbData.length/1024+"KB" );
        // 构造一个Req
        req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene =mTargetScene;

        // 调用api接口，发送数据到微信
         App.api.sendReq(req);
         thumbBmp.recycle();
    }
    /**
     * With "webpage" and a clock reading of 12345 ms, the result is "webpage12345"; a null type
     * gives just "12345".
     */
    private String buildTransaction(final String type){
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
