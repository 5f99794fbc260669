/*
 * Drives the app's start-up screens through four tests: a first launch from StartActivity through
 * WelcomActivity and GuideActivity to LoginActivity, launches whose server welcome-picture list is
 * empty or points to a non-picture, finishing WelcomActivity before or after its logo is clicked,
 * and a launch with the guide flag set and a signed-in user that reaches NavigationActivity. Each
 * test relies on AppTestBase helpers and on the preferences in App.prAccess, so a test that needs
 * the guide already seen sets that flag itself.
 */
package com.lc.meiyouquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.lc.meiyouquan.login.LoginActivity;
import com.lc.meiyouquan.view.GuideView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start, from the launcher to the guide and login, or to the main screen. */
public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsTheWelcomePictureThenTheGuideThenLogin() {
        launch(StartActivity.class);
        WelcomActivity welcome = follow(WelcomActivity.class);
        // The path stored through App.prAccess must name an existing file by the time the welcome
        // screen has been followed.
        assertTrue("the welcome picture is cached", new java.io.File(App.prAccess.readImgPath()).exists());
        waitFor("the countdown", () -> ((TextView) welcome.findViewById(R.id.welcome_tex)).getText().toString().startsWith("点击图标跳过"));
        click(welcome.findViewById(R.id.welcome_logo));

        GuideActivity guide = follow(GuideActivity.class);
        GuideView pages = guide.findViewById(R.id.guide_guide_view);
        View enter = guide.findViewById(R.id.go_navigtion_click);
        // The enter button starts GONE and must turn VISIBLE once page index 2, treated here as
        // the last page, is selected.
        assertEquals(View.GONE, enter.getVisibility());
        pages.setCurrentItem(2);
        waitFor("the enter button on the last page", () -> enter.getVisibility() == View.VISIBLE);
        click(enter);
        follow(LoginActivity.class);
        // Leaving the guide through its button has to leave the guide flag stored.
        assertTrue(App.prAccess.readIsGuide());
    }

    @Test
    public void anEmptyOrUnreadableWelcomePictureStillLeadsToTheWelcomeScreen() {
        // The first launch runs with no welcome picture on the server, and the second with a path
        // that is no picture; both must still open WelcomActivity.
        server.store().welcome.clear();
        launch(StartActivity.class);
        follow(WelcomActivity.class);
        server.store().welcome.add("/page/not-a-picture");
        launch(StartActivity.class);
        follow(WelcomActivity.class);
    }

    @Test
    public void leavingTheWelcomeScreenOpensNothingMore() {
        // Back (finish) during the countdown, and while the logo slides up after a click.
        Robolectric.buildActivity(WelcomActivity.class).create().get().finish();
        WelcomActivity sliding = Robolectric.buildActivity(WelcomActivity.class).create().get();
        click(sliding.findViewById(R.id.welcome_logo));
        sliding.finish();
        // Repeated settle passes let any delayed start run before the check that no activity was
        // started.
        for (int i = 0; i < 5; i++) {
            settle();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void launchWithAStoredUserReachesTheMainScreenWithTheHomeTab() {
        // With the guide flag already set and a stored user, the start skips the guide and login.
        App.prAccess.saveIsGuide(true);
        signIn(newMobile(), "secret123");
        launch(WelcomActivity.class);
        settle();
        NavigationActivity main = follow(NavigationActivity.class);
        // More than five texts in the window is taken as the home tab having loaded its content.
        waitFor("the home tab's content", () -> texts(main.getWindow().getDecorView()).size() > 5);
    }
}
