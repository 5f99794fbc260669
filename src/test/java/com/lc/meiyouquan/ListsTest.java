package com.lc.meiyouquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.meiyouquan.modelhome.ModelHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 14-19: model home, search, rankings, newest, daily recommendation, businesses. */
public class ListsTest extends AppTestBase {

    /** Signs in and opens the main screen on its home tab, loaded. */
    private static NavigationActivity main(String mobile) {
        App.prAccess.saveIsGuide(true);
        signIn(mobile, "123456");
        NavigationActivity main = launch(NavigationActivity.class);
        waitFor("the home tab", () -> shows(main, "人关注") || texts(main.getWindow().getDecorView()).size() > 8);
        return main;
    }

    private static boolean shows(Activity a, String text) {
        frame(a);
        for (String t : texts(a.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Lays the screen out, as a frame would, so list rows bind. */
    private static void frame(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the first visible text containing text (through its clickable parent). */
    private static void tap(Activity a, String text) {
        frame(a);
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + texts(a.getWindow().getDecorView()), v != null);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void modelHome() {
        NavigationActivity main = main(newMobile());
        frame(main);
        System.out.println("HOME " + texts(main.getWindow().getDecorView()));
    }
}
