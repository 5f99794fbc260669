/*
 * Shares text to Weibo as soon as the activity is created, then reports the result and closes.
 * onCreate builds the handler and sends the message, and Weibo's answer comes back as a new
 * intent. onNewIntent passes that intent to the handler, which calls one of the three callbacks.
 * Each callback sets App.isShare and finishes, so the flag ends true only after a successful
 * share.
 */
package com.lc.meiyouquan.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.R;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.fenrilio.helper.util.UtilToast;

public class WBShareActivity extends Activity implements WbShareCallback {
    private WbShareHandler shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建微博分享接口实例
        shareHandler = new WbShareHandler(this);
        // The handler is registered before the message is sent below, and sending starts straight
        // from onCreate with no user action.
        shareHandler.registerApp();
        shareHandler.setProgressColor(0xff33b5e5);
        sendMultiMessage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the returned intent to the SDK, which works out success, failure or cancel and
        // calls back into this activity.
        shareHandler.doResultIntent(intent, this);
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendMultiMessage() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); // 初始化微博的分享消息
        // Only a text object is attached to the message; no web page or image object is set.
        weiboMessage.textObject = getTextObj(); // 设置 TextObject 对象

        shareHandler.shareMessage(weiboMessage, false);
    }

    @Override
    public void onWbShareSuccess() {
        App.isShare=true;
        finish();
    }

    @Override
    public void onWbShareFail() {
        // Failure and cancel both clear the flag and show a toast before closing.
        App.isShare=false;
        UtilToast.show("分享失败");
        finish();
    }

    @Override
    public void onWbShareCancel() {
        App.isShare=false;
        UtilToast.show("取消分享");
            finish();
    }

    private String getSharedText() {
        // Joins the title, content and Url extras with # marks. For example, title "Sale", content
        // "Today" and Url "u" give "#Sale#Today#u", and a missing extra appears as the text null.
        return "#"+getIntent().getStringExtra("title") + "#" + getIntent().getStringExtra("content") + "#" + getIntent().getStringExtra("Url");
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = getSharedText();

        return textObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = getIntent().getStringExtra("title");
        mediaObject.description = getIntent().getStringExtra("content");

// 设置 Bitmap 类型的缩略图到网页对象里
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = getIntent().getStringExtra("Url");
        mediaObject.defaultText = "";

        return mediaObject;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
