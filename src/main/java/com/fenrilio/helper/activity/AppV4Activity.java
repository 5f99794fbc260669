package com.fenrilio.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * Base activity. setContentViewAsy sets the layout, scales it, binds the @BoundView fields and then
 * calls onAsyLayoutInit with the Bundle given to onCreate.
 */
public class AppV4Activity extends FragmentActivity {
    /**
     * This activity, set in onCreate.
     */
    protected Context context;
    private Bundle savedInstanceState;
    private AppCallBack appCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        this.savedInstanceState = savedInstanceState;
    }

    public void setContentViewAsy(int layoutResID) {
        setContentView(layoutResID);
        ViewGroup content = findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof ViewGroup) {
                ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) child);
            }
        }
        BoundViewHelper.boundView(this, getWindow().getDecorView());
        onAsyLayoutInit(savedInstanceState);
    }

    /**
     * Called by setContentViewAsy once the layout is set and bound.
     */
    public void onAsyLayoutInit(Bundle savedInstanceState) {
    }

    public void startVerifyActivity(Class<?> activityClass) {
        startVerifyActivity(activityClass, new Intent());
    }

    /**
     * Starts activityClass with a copy of the intent's extras and flags; the caller's intent is
     * left as it was, so it can start another screen too.
     */
    public void startVerifyActivity(Class<?> activityClass, Intent intent) {
        startActivity(new Intent(intent).setClass(this, activityClass));
    }

    public void setAppCallBack(AppCallBack appCallBack) {
        this.appCallBack = appCallBack;
    }
}
