/*
 * Keeps a Context in a lazily created singleton. Given opcode 600, it closes the app through
 * AppManager and opens LoginActivity. setContext must be called first, because doExitAndRelogin
 * uses the stored context.
 */
package com.lc.meiyouquan.utils;

import android.content.Context;
import android.content.Intent;

import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.view.AppManager;

public class OneLoginUtil {
    public Context context;

    private static class SingletonHolder {
        private static final OneLoginUtil INSTANCE = new OneLoginUtil();
    }

    public static OneLoginUtil getInstense() {
        return OneLoginUtil.SingletonHolder.INSTANCE;
    }
    public OneLoginUtil setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Returns true only when it acted; any other opcode, such as 200, leaves the app as it is and
     * returns false.
     */
    public boolean doExitAndRelogin(int opcode) {
        boolean doSomething = false;
        if (opcode == 600) {
            AppManager.getAppManager().AppExit(context);
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            doSomething = true;
        }
        return doSomething;
    }
}
