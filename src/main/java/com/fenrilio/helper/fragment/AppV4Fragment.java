package com.fenrilio.helper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.bound.BoundViewHelper;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * Base fragment: its view is the layout layoutId() names, scaled, with the @BoundView fields bound
 * before onActivityCreated.
 */
public abstract class AppV4Fragment extends Fragment {

    protected abstract int layoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        if (view instanceof ViewGroup) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        }
        BoundViewHelper.boundView(this, view);
        return view;
    }

    public void startVerifyActivity(Class<?> activityClass) {
        startVerifyActivity(activityClass, new Intent());
    }

    /**
     * Starts activityClass with a copy of the intent's extras and flags; the caller's intent is
     * left as it was, so it can start another screen too.
     */
    public void startVerifyActivity(Class<?> activityClass, Intent intent) {
        startActivity(new Intent(intent).setClass(getActivity(), activityClass));
    }
}
