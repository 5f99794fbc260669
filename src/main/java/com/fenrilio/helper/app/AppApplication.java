package com.fenrilio.helper.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * The application base. It keeps the running instance, which AppPreferences takes its
 * SharedPreferences from.
 */
public class AppApplication extends Application {

    private static AppApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    static AppApplication getApplication() {
        return application;
    }

    /**
     * Calls back onSuccess on the main thread after delay milliseconds.
     */
    public void initAppRoot(Activity activity, final OnAppRootCallBack callBack, int delay) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        }, delay);
    }

    public interface OnAppRootCallBack {
        void onSuccess();
    }
}
