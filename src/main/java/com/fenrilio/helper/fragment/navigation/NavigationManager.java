/*
 * Keeps an ordered list of fragment classes and switches one FragmentManager container between
 * them, with one visible at a time. NavigationManagerFactory builds it over an activity's support
 * FragmentManager. addFragment registers classes, and a class's position in that list becomes the
 * id passed to the callback. show creates the requested fragment on first use, hides the others
 * and reports the change. Fragments are looked up with their class name as tag, so a fragment the
 * manager already holds under that tag is reused rather than created again.
 */
package com.fenrilio.helper.fragment.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of its fragments at a time in one container. A fragment is created through its no-arg
 * constructor and added (hidden) when it is first shown; showing it then calls its
 * onHiddenChanged(false), the first time as every time after.
 */
public class NavigationManager<T extends Fragment> {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final List<Class<? extends T>> classes = new ArrayList<>();
    private OnNavigationChangeCallBack onNavigationChangeCallBack;
    /**
     * Updated on every show, even when the same fragment is shown again; in that case the callback
     * gets that fragment as the old one.
     */
    private Fragment current;

    NavigationManager(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setOnNavigationChangeCallBack(OnNavigationChangeCallBack onNavigationChangeCallBack) {
        this.onNavigationChangeCallBack = onNavigationChangeCallBack;
    }

    @SafeVarargs
    public final void addFragment(Class<? extends T>... fragmentClasses) {
        for (Class<? extends T> fragmentClass : fragmentClasses) {
            classes.add(fragmentClass);
        }
    }

    public void show(Class<? extends T> fragmentClass) {
        int id = classes.indexOf(fragmentClass);
        if (id < 0) {
            throw new IllegalArgumentException(fragmentClass.getName() + " was not added");
        }
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragment == null) {
            try {
                fragment = fragmentClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + fragmentClass.getName(), e);
            }
            // Committed at once so that the lookups and isHidden checks below already see the new
            // fragment.
            fragmentManager.beginTransaction()
                    .add(containerId, fragment, fragmentClass.getName())
                    .hide(fragment)
                    .commitNowAllowingStateLoss();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Only fragments of added classes are hidden; any other fragment in the container is left
        // as it is.
        for (Class<? extends T> other : classes) {
            Fragment shown = fragmentManager.findFragmentByTag(other.getName());
            if (shown != null && shown != fragment && !shown.isHidden()) {
                transaction.hide(shown);
            }
        }
        if (fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        Fragment old = current;
        current = fragment;
        if (onNavigationChangeCallBack != null) {
            onNavigationChangeCallBack.onNavigationChange(old, id);
        }
    }
}
