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
        android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner_view)).getChildAt(0);
        assertEquals(3, banners.getAdapter().getCount());
        click(banners.getChildAt(0));
        assertEquals("101", started(PicActivity.class).getStringExtra("id"));

        android.widget.GridView featured = main.findViewById(R.id.home_featured_grid);
        assertEquals(3, featured.getAdapter().getCount());
        click(featured.getChildAt(0));
        ModelHomeActivity model = follow(ModelHomeActivity.class);
        waitFor("Mia's page", () -> texts(root(model)).contains("Mia"));

        click(find(root(main), "更多"));
        assertEquals("1", started(com.lc.meiyouquan.rank.RankActivity.class).getStringExtra("classId"));

        android.support.v4.view.ViewPager columns = main.findViewById(R.id.home_viewpager_item);
        columns.setCurrentItem(columns.getCurrentItem() + 2);
        waitFor("the VIP column", () -> find(columns, "VIP专区>>") != null);
        tap(columns, "VIP专区>>");
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("VIP专区只有VIP才能进入哦"));

        pull(main.findViewById(R.id.home_top_xrcy));
        waitFor("the refreshed list", () -> texts(root(main)).contains("下拉刷新"));
    }

    @Test
    public void photoTabAndPhotoClassesShowTheAlbumsOfEachClass() {
        NavigationActivity main = main();
        click(main.findViewById(R.id.tab_photo_click));
        View pages = main.findViewById(R.id.photo_vp);
        waitFor("the classes and the first class's albums", () -> texts(root(main)).containsAll(List.of("清新", "性感", "古风"))
                && texts(pages).containsAll(List.of("Mia", "Coco")));
        tap(main.findViewById(R.id.photo_recy), "古风");
        waitFor("the albums of 古风", () -> texts(pages).containsAll(List.of("小雅", "安琪")));
        click(row(find(pages, "小雅")).findViewById(R.id.home_featured_img));
        assertEquals("104", started(PicActivity.class).getStringExtra("id"));

        click(main.findViewById(R.id.tab_home_click));
        waitFor("the home columns", () -> find(main.findViewById(R.id.home_viewpager_item), "清新>>") != null);
        tap(main.findViewById(R.id.home_viewpager_item), "清新>>");
        com.lc.meiyouquan.photo.PhotoActivity photos = follow(com.lc.meiyouquan.photo.PhotoActivity.class);
        View classPages = photos.findViewById(R.id.photo_vp);
        waitFor("the albums of 清新", () -> texts(classPages).containsAll(List.of("Mia", "Coco")) && !texts(classPages).contains("小雅"));
        System.out.println("PHOTO " + texts(root(photos)));
    }

    @Test
    public void eventsTabListsEventsAndOpensThemInTheWebView() {
        NavigationActivity main = main();
        click(main.findViewById(R.id.tab_activity_click));
        waitFor("the events", () -> texts(root(main)).containsAll(List.of("夏季摄影大赛", "新人模特招募", "古风主题月")));
        tap(root(main), "新人模特招募");
        com.lc.meiyouquan.base.WebViewShowActivity page = follow(com.lc.meiyouquan.base.WebViewShowActivity.class);
        System.out.println("EVENT " + texts(root(page)));
        android.webkit.WebView web = (android.webkit.WebView) findType(root(page), android.webkit.WebView.class);
        assertEquals(server.baseUrl() + "/page/event-2", org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());

        android.support.v4.view.ViewPager banners = (android.support.v4.view.ViewPager) ((ViewGroup) main.findViewById(R.id.activity_banner)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        click(banners.getChildAt(0));
        assertEquals(server.baseUrl() + "/page/event-1", started(com.lc.meiyouquan.base.WebViewShowActivity.class).getStringExtra("url"));

        pull(main.findViewById(R.id.activity_xrecy));
        waitFor("the refreshed list", () -> texts(root(main)).contains("下拉刷新"));
    }

    /** The list row holding v. */
    private static View row(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View findType(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findType(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the nearest control around the view under v whose text is t. */
    private static void tap(View v, String t) {
        View f = find(v, t);
        while (!f.hasOnClickListeners()) {
            f = (View) f.getParent();
        }
        click(f);
    }

    /** Drags the list down from its top and lets go. */
    private static void pull(View list) {
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 800; y += 50) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 100, 800, 0));
        assertTrue("a refresh starts", texts(list).contains("正在刷新..."));
    }
}
