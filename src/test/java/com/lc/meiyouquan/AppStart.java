package com.lc.meiyouquan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.view.GuideView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not part of the test run): starts the stand-in server and the app from
 * its launcher, and prints what each screen on the way shows. The guide is paged to its end, and a
 * seeded user logs in.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        show(launch(StartActivity.class));
        WelcomActivity welcome = follow(WelcomActivity.class);
        show(welcome);
        GuideActivity guide = follow(GuideActivity.class);
        show(guide);
        ((GuideView) guide.findViewById(R.id.guide_guide_view)).setCurrentItem(2);
        settle();
        click(guide.findViewById(R.id.go_navigtion_click));
        LoginActivity login = follow(LoginActivity.class);
        show(login);
        ((EditText) login.findViewById(R.id.login_account_edit)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("123456");
        click(login.findViewById(R.id.login_click));
        NavigationActivity main = follow(NavigationActivity.class);
        settle();
        show(main);
    }

    private static void show(Activity screen) {
        settle();
        View root = screen.getWindow().getDecorView();
        List<String> ids = new ArrayList<>();
        ids(root, ids);
        System.out.println("== " + screen.getClass().getName());
        System.out.println("   texts: " + texts(root));
        System.out.println("   ids:   " + ids);
    }

    private static void ids(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            out.add(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ids(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
