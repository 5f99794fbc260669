/*
 * Drives the app's list screens under Robolectric: it signs in, opens screens by tapping, pulls
 * and drags lists, and checks what they show against the test server's store. The helpers find
 * views by their visible text (find, shows, tap, row) and fake finger gestures by sending
 * MotionEvent sequences (touch, drag, pull, loadMore, scrollTo). Each helper idles the main looper
 * so that posted UI work has run before the next check. Tests change server.store() directly to
 * seed data or alter it mid-test, sometimes under a lock on the store.
 */
package com.lc.meiyouquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.meiyouquan.business.BsnsAlActivity;
import com.lc.meiyouquan.business.BsnsListActivity;
import com.lc.meiyouquan.manager.BusinessManagerActivity;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.movie.MoiveContentActivity;
import com.lc.meiyouquan.newest.NewestActivity;
import com.lc.meiyouquan.rank.RankActivity;
import com.lc.meiyouquan.recommend.RecommendDailyActivity;
import com.lc.meiyouquan.search.SearchActivity;
import com.lc.meiyouquan.upimg.UpImgsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.Store;

import static org.robolectric.Shadows.shadowOf;

/** Model home, search, rankings, newest, daily recommendation, businesses. */
public class ListsTest extends AppTestBase {

    /** Signs in and opens the main screen on its home tab, loaded. */
    private static NavigationActivity main(String mobile) {
        // Stored before signIn and launch so the flag is already in place when NavigationActivity
        // starts.
        App.prAccess.saveIsGuide(true);
        signIn(mobile, "123456");
        NavigationActivity main = launch(NavigationActivity.class);
        // The "最新>>" label only appears once the home tab has drawn its content.
        waitFor("the home tab", () -> shows(main, "最新>>"));
        return main;
    }

    private static boolean shows(Activity a, String text) {
        // Idling first lets posted UI updates land before the texts are read.
        ShadowLooper.idleMainLooper();
        // Matching is by containment, so "身高" matches "身高:172".
        for (String t : texts(a.getWindow().getDecorView())) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the first visible text containing text (through its clickable parent). */
    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        ShadowLooper.idleMainLooper();
        View v = find(root, text);
        // On failure, the message lists every text under root, showing what was there instead.
        assertTrue("no " + text + " in " + texts(root), v != null);
        // Labels usually carry no listener themselves, so the loop climbs to the nearest ancestor
        // that has one.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static View find(View view, String text) {
        // A hidden or gone view is skipped together with its whole subtree, so only text a user
        // could see matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        // The search is depth-first in child order and returns the first match, so the earliest
        // matching row wins.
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
    public void modelHomeShowsAlbumsFollowsAndChangesTheBackground() throws Exception {
        for (int i = 1; i <= 6; i++) { // older sets, so that her own page has a second page
            Store.Item set = new Store.Item();
            set.id = server.store().newId();
            set.album = 1;
            set.descript = "旧作" + i;
            // The date strings run from 2000-01-01 to 2000-01-06, older than the seeded sets.
            set.time = "2000-01-0" + i + " 00:00";
            server.store().items.add(set);
        }
        NavigationActivity main = main("13800000002");
        click(main.findViewById(R.id.tab_personal_click));
        waitFor("the personal tab", () -> shows(main, "100002"));
        click(main.findViewById(R.id.personal_manager_click));
        ModelHomeActivity own = follow(ModelHomeActivity.class);
        waitFor("her own page", () -> shows(own, "身高:168") && shows(own, "驳回(查看原因)"));
        click(own.findViewById(R.id.modelhome_back_img));
        // The back image opens a popup, and its "相册" entry starts a picker for a result.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "相册");
        Intent pick = shadowOf(own).getNextStartedActivityForResult().intent;
        Store.Album album = server.store().albums.get(0);
        shadowOf(own).receiveResult(pick, Activity.RESULT_CANCELED, null); // backed out: nothing sent
        settle();
        // The album still holds its old background, so cancelling sent no change.
        assertEquals("space_mia", album.spacePic);
        File png = new File(own.getCacheDir(), "back.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 900×600 PNG in the cache directory serves as the picked image.
            Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(own).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor("the new background", () -> "封面已更换".equals(ShadowToast.getTextOfLatestToast()));
        // The upload is stored under the album's new spacePic key, which proves the new name was
        // saved.
        assertTrue(server.store().uploads.containsKey(album.spacePic));
        // Her rejected set is approved: the label of its row no longer opens the old reason.
        server.store().reviewItem(107, true, "");
        XRecyclerView sets = own.findViewById(R.id.modelhome_recy);
        pull(sets);
        waitFor("the approved set", () -> !shows(own, "正在刷新") && !shows(own, "驳回(查看原因)"));
        // The latest dialog is remembered so that the identity check after the clicks proves no
        // row's label opened a new one.
        Dialog shown = ShadowDialog.getLatestDialog();
        for (int i = 0; i < sets.getChildCount(); i++) {
            View label = sets.getChildAt(i).findViewById(R.id.newest_activity_item_pictype);
            if (label != null) {
                label.performClick();
            }
        }
        assertTrue(shown == ShadowDialog.getLatestDialog());
        loadMore(sets);
        // 1 + 6 + 2 is the count for her first page alone (see below), so 1 + 10 + 2 means four
        // more sets were appended.
        waitFor("her second page", () -> sets.getAdapter().getItemCount() >= 1 + 10 + 2);
        // Settling before the exact check catches any further page that arrives late.
        settle();
        assertEquals(1 + 10 + 2, sets.getAdapter().getItemCount());
        // Back from an upload, her page starts again from its first page.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "上传套图");
        // The result is delivered for the intent that started the upload screen.
        shadowOf(own).receiveResult(started(UpImgsActivity.class), 40017, null);
        waitFor("her first page again", () -> sets.getAdapter().getItemCount() == 1 + 6 + 2);

        // Her own page is closed before the home tab is used to reach another model.
        own.finish();
        click(main.findViewById(R.id.tab_home_click));
        // The home list is scrolled until the featured grid is attached, and then its "Luna" entry
        // is tapped.
        tap(scrollTo(main.findViewById(R.id.home_top_xrcy), R.id.home_featured_grid), "Luna");
        ModelHomeActivity luna = follow(ModelHomeActivity.class);
        waitFor("her page", () -> shows(luna, "身高:172") && shows(luna, "旅行Vlog") && shows(luna, "1人关注"));
        click(luna.findViewById(R.id.modelhome_activity_guanzhu_click));
        // The follower count goes from one to two, so the follow reached the store and the page
        // redrew.
        waitFor("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()) && shows(luna, "2人关注"));
        offline(); // a pull that fails ends
        pull(luna.findViewById(R.id.modelhome_recy));
        waitFor("the failure", () -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()) && !shows(luna, "正在刷新"));
        online();
        pull(luna.findViewById(R.id.modelhome_recy));
        waitFor("the reload", () -> !shows(luna, "正在刷新") && shows(luna, "2人关注"));
        // findViewById returns the first row's image, which opens that video.
        click(luna.findViewById(R.id.newest_activity_item_img));
        MoiveContentActivity video = follow(MoiveContentActivity.class);
        waitFor("the video's model", () -> shows(video, "Luna"));
    }

    @Test
    public void searchShowsHotWordsFindsContentByAWordAndRefusesAnEmptyQuery() {
        NavigationActivity main = main(newMobile());
        click(main.findViewById(R.id.home_right_click));
        SearchActivity search = follow(SearchActivity.class);
        waitFor("the hot words", () -> shows(search, "汉服") && shows(search, "Luna"));
        click(search.findViewById(R.id.search_right_click));
        // With the box empty, the search button only shows this toast.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        EditText box = search.findViewById(R.id.search_edit);
        box.setText("vlog");
        // Typing replaces the hot-word section with suggestions.
        waitFor("the suggestions", () -> shows(search, "旅行日记") && !shows(search, "热门标签"));
        click(search.findViewById(R.id.search_right_click));
        waitFor("the results", () -> shows(search, "被订阅") && shows(search, "街拍Vlog"));
        tap(search, "旅行日记");
        // Tapping a result starts the content screen, with the item's id passed as a string extra.
        assertEquals("204", started(MoiveContentActivity.class).getStringExtra("id"));
        box.setText("");
        waitFor("the hot words again", () -> shows(search, "热门标签"));
        // A suggestion still on its way when the box is emptied does not cover the hot words.
        synchronized (server.store()) {
            box.setText("vlog");
            settle();
            box.setText("");
        }
        settle();
        assertTrue(shows(search, "热门标签"));
        tap(search, "Luna");
        ModelHomeActivity luna = follow(ModelHomeActivity.class);
        waitFor("her page", () -> shows(luna, "身高:172"));
    }

    @Test
    public void rankingsSwitchListsAndOpenAModel() {
        NavigationActivity main = main(newMobile());
        click(scrollTo(main.findViewById(R.id.home_top_xrcy), R.id.home_homerank_click));
        RankActivity rank = follow(RankActivity.class);
        waitFor("the sales ranking", () -> shows(rank, "Mia"));
        tap(rank, "新人榜");
        // Positions in the list's text order must run Coco, then Luna, then Mia; the first indexOf
        // being non-negative and each later one larger means all three are present.
        waitFor("the newcomers first", () -> {
            List<String> names = texts(rank.findViewById(R.id.rank_xrecy));
            return names.indexOf("Coco") >= 0 && names.indexOf("Coco") < names.indexOf("Luna") && names.indexOf("Luna") < names.indexOf("Mia");
        });
        tap(rank, "Coco");
        ModelHomeActivity coco = follow(ModelHomeActivity.class);
        waitFor("her page", () -> shows(coco, "该模特暂未公开三围信息"));
    }

    @Test
    public void newestAlbumsPageRefreshCollectAndOpenTheirModel() {
        NavigationActivity main = main(newMobile());
        tap(main, "最新>>");
        NewestActivity newest = follow(NewestActivity.class);
        XRecyclerView list = newest.findViewById(R.id.newest_xrecy);
        waitFor("the first page", () -> shows(newest, "旅行Vlog") && shows(newest, "水墨风写真"));
        // Six items plus two extra adapter rows make up the first page.
        assertEquals(6 + 2, list.getAdapter().getItemCount());
        loadMore(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() > 6 + 2);
        pull(list);
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 6 + 2 && !shows(newest, "正在刷新"));
        // findViewById finds the first row's collect button, so both clicks hit the same item.
        click(newest.findViewById(R.id.newest_activity_item_sc_click));
        waitFor("the collect", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        click(newest.findViewById(R.id.newest_activity_item_sc_click));
        waitFor("the second collect refused", () -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
        int me = Integer.parseInt(App.prAccess.readUserId());
        // Exactly one favourite of item 204 belongs to the signed-in user, so the refused second
        // collect stored nothing.
        assertEquals(1, server.store().favourites.stream().filter(f -> f.user == me && f.item == 204).count());
        click(newest.findViewById(R.id.newest_activity_item_head));
        ModelHomeActivity luna = follow(ModelHomeActivity.class);
        waitFor("her page", () -> shows(luna, "身高:172") && shows(luna, "旅行Vlog"));

        // A load-more that fails ends its loading and asks for the same page the next time.
        offline();
        loadMore(list);
        waitFor("the failure", () -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        online();
        loadMore(list);
        // After the retry the count is 10 + 2, so the failed page was asked for again rather than
        // skipped.
        waitFor("the second page at last", () -> list.getAdapter().getItemCount() == 10 + 2);
        // A collect on the second page reloads the list from the first.
        loadMore(list);
        // This row is only on the second page, so collecting it triggers the reload checked next.
        click(row(newest, "2024-05-01 10:00").findViewById(R.id.newest_activity_item_sc_click));
        waitFor("the first page after the collect", () -> list.getAdapter().getItemCount() == 6 + 2);
        // A video without thumbnails is bound whole, taps included.
        Store.Item bare = new Store.Item();
        bare.id = 205;
        bare.album = 1;
        bare.type = 2;
        bare.time = "2024-05-12 08:00";
        // The item is added under the store's lock, as the other concurrent store changes in these
        // tests are.
        synchronized (server.store()) {
            server.store().items.add(bare);
        }
        pull(list);
        waitFor("the new video", () -> !shows(newest, "正在刷新") && shows(newest, "2024-05-12 08:00"));
        click(row(newest, "2024-05-12 08:00").findViewById(R.id.newest_activity_item_img));
        assertEquals("205", started(MoiveContentActivity.class).getStringExtra("id"));
    }

    @Test
    public void dailyRecommendationShowsTheModelsABusinessMarked() {
        // The seeded business account, whose manager screen lists her models.
        NavigationActivity boss = main("13800000004");
        click(boss.findViewById(R.id.tab_personal_click));
        waitFor("the personal tab", () -> shows(boss, "100004"));
        click(boss.findViewById(R.id.personal_manager_click));
        BusinessManagerActivity manager = follow(BusinessManagerActivity.class);
        waitFor("her models", () -> shows(manager, "小雅") && shows(manager, "安琪"));
        click(manager.findViewById(R.id.bus_right_click));
        // The popup entry switches the manager list into selection mode, and the second right-hand
        // click confirms the selection.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "设置每日推荐");
        click(row(manager, "安琪").findViewById(R.id.bus_item_select_click));
        click(manager.findViewById(R.id.bus_right_click));
        // albums index 4 is the 安琪 column here; its isHot flag set to 1 marks her as recommended.
        waitFor("the marks stored", () -> server.store().albums.get(4).isHot == 1);

        // A fresh account signs in to see the recommendation as an ordinary user.
        NavigationActivity main = main(newMobile());
        click(main.findViewById(R.id.home_left_click));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "每日推荐");
        RecommendDailyActivity daily = follow(RecommendDailyActivity.class);
        waitFor("the followed models", () -> shows(daily, "身高"));
        daily.finish();
        tap(main, "经纪>>");
        BsnsAlActivity columns = follow(BsnsAlActivity.class);
        waitFor("the columns", () -> shows(columns, "星光今日之星"));
        // The list gets a finger tap at the row's centre, as a real touch would arrive.
        touch(row(columns, "星光今日之星"));
        RecommendDailyActivity chosen = follow(RecommendDailyActivity.class);
        RecyclerView cards = chosen.findViewById(R.id.recommenddaily_recy);
        waitFor("her two models", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2 && shows(chosen, "小雅"));
        drag(cards, 0, 300); // back from the first card: stays there
        // Swiping up moves from the first card to the second, and swiping left then opens that
        // model's page.
        drag(cards, 0, -300);
        drag(cards, -300, 0);
        ModelHomeActivity anqi = follow(ModelHomeActivity.class);
        waitFor("her page", () -> shows(anqi, "安琪") && shows(anqi, "水墨风写真"));

        // With no model marked, swipes down, up and then left on no cards open nothing.
        server.store().albums.get(3).isHot = 0;
        server.store().albums.get(4).isHot = 0;
        touch(row(columns, "星光今日之星"));
        RecommendDailyActivity none = follow(RecommendDailyActivity.class);
        RecyclerView noCards = none.findViewById(R.id.recommenddaily_recy);
        waitFor("no cards", () -> noCards.getAdapter() != null && noCards.getAdapter().getItemCount() == 0);
        drag(noCards, 0, 300);
        drag(noCards, 0, -300);
        drag(noCards, -300, 0);
        // The screen is still open after the swipes, so the gestures on an empty list neither
        // crashed it nor closed it.
        assertTrue(!none.isFinishing());
    }

    @Test
    public void businessColumnsPageInPlaceAndASearchOrACategoryStartsFromItsFirstPage() {
        // Six extra columns give the business's list a second page.
        for (int i = 1; i <= 6; i++) {
            column("新人" + i);
        }
        NavigationActivity boss = main("13800000004");
        click(boss.findViewById(R.id.tab_personal_click));
        waitFor("the personal tab", () -> shows(boss, "100004"));
        // Going offline before opening makes the first list load fail, so the category tap below
        // comes before any list has arrived.
        offline();
        click(boss.findViewById(R.id.personal_manager_click));
        BusinessManagerActivity manager = follow(BusinessManagerActivity.class);
        settle();
        click(manager.findViewById(R.id.upimg_search_img)); // the categories before any list came
        online();
        tap(manager, "全部");
        XRecyclerView grid = manager.findViewById(R.id.activity_godness_xrecy);
        waitFor("the first page", () -> grid.getAdapter().getItemCount() == 6 + 2);
        // The loop makes at most ten upward drags and stops as soon as the count leaves the first
        // page's value.
        for (int i = 0; i < 10 && grid.getAdapter().getItemCount() == 6 + 2; i++) {
            drag(grid, -400);
        }
        waitFor("the second page", () -> grid.getAdapter().getItemCount() == 8 + 2);
        // The grid stays where the page was added: its first row (after the pull header) is out of sight.
        assertTrue(((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition() > 1);
        offline(); // a pull that fails ends
        pull(grid);
        waitFor("the failure", () -> !shows(manager, "正在刷新"));
        online();
        click(manager.findViewById(R.id.upimg_search_img));
        tap(manager, "安琪");
        // 1 + 2 is one column plus the two extra rows.
        waitFor("her column alone", () -> grid.getAdapter().getItemCount() == 1 + 2 && shows(manager, "安琪"));

        click(manager.findViewById(R.id.upimg_search_img));
        tap(manager, "全部");
        waitFor("the first page", () -> grid.getAdapter().getItemCount() == 6 + 2);
        loadMore(grid);
        waitFor("the second page", () -> grid.getAdapter().getItemCount() == 8 + 2);
        ((EditText) manager.findViewById(R.id.bus_search_edit)).setText("新人");
        click(manager.findViewById(R.id.bus_search_click));
        // The search returns the six "新人" columns on one page, and 小雅 is gone from the grid.
        waitFor("the search alone", () -> grid.getAdapter().getItemCount() == 6 + 2 && !shows(manager, "小雅"));
        // Six more matches added after the search could fill a second page if one were requested.
        for (int i = 7; i <= 12; i++) {
            column("新人" + i);
        }
        loadMore(grid); // the search had one page: nothing more is asked for
        settle();
        assertEquals(6 + 2, grid.getAdapter().getItemCount());
    }

    /** Adds a model column to the seeded business 13800000004, with the pictures of her first one. */
    private static void column(String name) {
        // Index 3 is this business's first column, whose owner and pictures the new one copies.
        Store.Album first = server.store().albums.get(3);
        Store.Album a = new Store.Album();
        // newId gives distinct values for both the album id and its model id, so each added column
        // is a separate model.
        a.id = server.store().newId();
        a.userid = first.userid;
        a.modelId = server.store().newId();
        a.name = name;
        a.facePic = first.facePic;
        a.avatar = first.avatar;
        server.store().albums.add(a);
    }

    @Test
    public void businessesListTheirModelsAndGoddessesTheirAlbums() {
        NavigationActivity main = main(newMobile());
        tap(main, "经纪>>");
        BsnsAlActivity columns = follow(BsnsAlActivity.class);
        waitFor("the columns", () -> shows(columns, "星光今日之星"));
        // A refresh that fails ends the pull.
        offline();
        pull(columns.findViewById(R.id.busal_xrecy));
        waitFor("the failure", () -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()) && !shows(columns, "正在刷新"));
        online();
        touch(row(columns, "星光今日之星"));
        BsnsListActivity models = follow(BsnsListActivity.class);
        waitFor("her models", () -> shows(models, "小雅") && shows(models, "安琪"));
        click(row(models, "安琪").findViewById(R.id.home_featured_img));
        ModelHomeActivity anqi = follow(ModelHomeActivity.class);
        waitFor("her page", () -> shows(anqi, "身高:170") && shows(anqi, "水墨风写真"));

        ViewPager columnPager = main.findViewById(R.id.home_viewpager_item);
        // Moving the home pager two pages on brings the "女神>>" label into view, since find skips
        // hidden views.
        columnPager.setCurrentItem(columnPager.getCurrentItem() + 2);
        tap(main, "女神>>");
        BsnsListActivity goddesses = follow(BsnsListActivity.class);
        waitFor("the goddesses", () -> shows(goddesses, "Mia的写真馆") && shows(goddesses, "Luna的时尚集"));
        pull(goddesses.findViewById(R.id.bsnslist_xrecy));
        // The list is reloaded and still ends up showing the same goddesses.
        waitFor("the reload", () -> !shows(goddesses, "正在刷新") && shows(goddesses, "Luna的时尚集"));
        click(row(goddesses, "Luna的时尚集").findViewById(R.id.home_featured_img));
        ModelHomeActivity luna = follow(ModelHomeActivity.class);
        waitFor("her page", () -> shows(luna, "身高:172") && shows(luna, "旅行Vlog"));
    }

    /** The row of a list that shows the text. */
    private static View row(Activity a, String text) {
        ShadowLooper.idleMainLooper();
        View v = find(a.getWindow().getDecorView(), text);
        // The climb stops at the view whose parent is the list, so the row itself is returned and
        // its child ids can be looked up.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** A finger's tap on a list's row. */
    private static void touch(View row) {
        View list = (View) row.getParent();
        long t = SystemClock.uptimeMillis();
        // The row's centre, in the list's coordinates, since getLeft and getTop are relative to
        // the parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The touch is released 50 ms after it starts at the same point, which reads as a tap
        // rather than a long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Scrolls the list to its end and lets it come to rest there. */
    private static void loadMore(View list) {
        // The drags stop when the list can't scroll further down or after ten of them; scrolling
        // to the end is what asks for the next page.
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            drag(list, -400);
        }
    }

    /** Scrolls the list up until the view with the id is on screen; returns that view. */
    private static View scrollTo(View list, int id) {
        // At most ten drags of 300 px, and the loop stops once the view is attached.
        for (int i = 0; i < 10 && list.findViewById(id) == null; i++) {
            drag(list, -300);
        }
        return list.findViewById(id);
    }

    /** Pulls the list down from its top and lets go. */
    private static void pull(View list) {
        // The list first returns to its top, so the final downward drag goes past the top and
        // pulls the refresh header.
        while (list.canScrollVertically(-1)) {
            drag(list, 400);
        }
        drag(list, 600);
    }

    /** A slow drag of the finger by dy pixels (down is positive), resting before it lets go. */
    private static void drag(View list, int dy) {
        drag(list, 0, dy);
    }

    private static void drag(View list, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        // The start point keeps the whole path at positive coordinates: for dy = -400 the finger
        // starts at y = 410 and ends at 10, and for dx = -300 it starts at x = 310.
        float x = dx < 0 ? 10 - dx : 10, y = dy > 0 ? 10 : 10 - dy;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms apart, in even steps; for dy = 400 each step is 40 px.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        // A final move at the end point 300 ms after the last step leaves the finger still, so
        // letting go carries little or no fling speed.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }
}
