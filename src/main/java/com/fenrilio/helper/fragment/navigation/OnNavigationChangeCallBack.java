package com.fenrilio.helper.fragment.navigation;

/**
 * Told about every NavigationManager.show: the fragment shown before (null the first time) and
 * the index, in addFragment order, of the one shown now.
 */
public interface OnNavigationChangeCallBack {
    void onNavigationChange(Object oldFragment, int id);
}
