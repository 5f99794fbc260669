package com.lc.meiyouquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.view.GuideView;

import org.junit.Test;

/** Job 1: the start, from the launcher to the guide and login, or to the main screen. */
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsTheWelcomePictureThenTheGuideThenLogin() {
        launch(StartActivity.class);
        WelcomActivity welcome = follow(WelcomActivity.class);
        assertTrue("the welcome picture is cached", new java.io.File(App.prAccess.readImgPath()).exists());
        waitFor("the countdown", () -> ((TextView) welcome.findViewById(R.id.welcome_tex)).getText().toString().startsWith("点击图标跳过"));
        click(welcome.findViewById(R.id.welcome_logo));

        GuideActivity guide = follow(GuideActivity.class);
        GuideView pages = guide.findViewById(R.id.guide_guide_view);
        View enter = guide.findViewById(R.id.go_navigtion_click);
        assertEquals(View.GONE, enter.getVisibility());
        pages.setCurrentItem(2);
        waitFor("the enter button on the last page", () -> enter.getVisibility() == View.VISIBLE);
        click(enter);
        follow(LoginActivity.class);
        assertTrue(App.prAccess.readIsGuide());
    }

    @Test
    public void launchWithAStoredUserReachesTheMainScreenWithTheHomeTab() {
        App.prAccess.saveIsGuide(true);
        signIn(newMobile(), "secret123");
        launch(WelcomActivity.class);
        settle();
        NavigationActivity main = follow(NavigationActivity.class);
        waitFor("the home tab's content", () -> texts(main.getWindow().getDecorView()).size() > 5);
    }
}
