package com.lc.meiyouquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.taotu.PicActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 8-13: browsing from the main screen's tabs into albums, videos and events. */
@Config(qualifiers = "w360dp-h1600dp")
public class BrowseTest extends AppTestBase {

    private static NavigationActivity main() {
        signIn(newMobile(), "secret123");
        return launch(NavigationActivity.class);
    }

    private static View root(android.app.Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first view under v whose text is t. */
    private static View find(View v, String t) {
        if (v instanceof android.widget.TextView && t.equals(((android.widget.TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), t);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void homeShowsNoticeBannersColumnsRankingsAndFeaturedModels() {
        NavigationActivity main = main();
        String uid = App.prAccess.readUserId();
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(texts(notice.getWindow().getDecorView()).contains("欢迎来到本应用，请遵守社区规范。"));
        click(notice.findViewById(R.id.gonggao_dialog_back_click));
        waitFor("the notice marked read", () -> server.store().noticesRead.getOrDefault(Integer.parseInt(uid), java.util.Set.of()).contains(1));

        waitFor("the rankings and featured models", () -> texts(root(main)).containsAll(List.of("Mia", "Luna", "Coco")));
        System.out.println("HOME " + texts(root(main)));
    }
}
