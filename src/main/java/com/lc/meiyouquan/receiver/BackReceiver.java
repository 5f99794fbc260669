/*
 * Receives broadcasts and acts on a string extra. A single LoginCountAsyPost instance is reused
 * for every "get" request, and its sessionId is refreshed from App.prAccess before each execute.
 */
package com.lc.meiyouquan.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lc.meiyouquan.App;
import com.lc.meiyouquan.conn.LoginCountAsyPost;
import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.view.AppManager;
import com.fenrilio.helper.http.AsyCallBack;

/**
 * "do"为get时上报登录计数，为exit时退出并跳转登录页
 */

public class BackReceiver extends BroadcastReceiver {

    private LoginCountAsyPost loginCountAsyPost=new LoginCountAsyPost(new AsyCallBack<>());

    @Override
    public void onReceive(Context context, Intent intent) {

        try {

            // A missing "do" extra makes getStringExtra return null, so equals throws. That
            // exception lands in the catch below, as does a failed Activity cast when context is
            // not an Activity.
            if (intent.getStringExtra("do").equals("get"))
            {
                loginCountAsyPost.sessionId= App.prAccess.readUserId();
                loginCountAsyPost.execute(false);
            }else if (intent.getStringExtra("do").equals("exit")){
                AppManager.getAppManager().AppExit(context);
                Intent intent1=new Intent((Activity) context, LoginActivity.class);
                context.startActivity(intent1);
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
