package com.fenrilio.helper.app;

/**
 * Lets other screens switch the main screen's tabs.
 */
public interface AppCallBack {
    void onHome();

    void onPhoto();

    void onMoive();

    void onPersonal();

    void onActivity();
}
