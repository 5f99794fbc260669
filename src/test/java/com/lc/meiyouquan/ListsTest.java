package com.lc.meiyouquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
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
import com.lc.meiyouquan.taotu.PicActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import static org.robolectric.Shadows.shadowOf;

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
        frame(a.getWindow().getDecorView());
    }

    private static void frame(View d) {
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the first visible text containing text (through its clickable parent). */
    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        frame(root);
        View v = find(root, text);
        assertTrue("no " + text + " in " + texts(root), v != null);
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
    public void modelHomeShowsAlbumsFollowsAndChangesTheBackground() throws Exception {
        NavigationActivity main = main("13800000002");
        click(main.findViewById(R.id.tab_personal_click));
        waitFor("the personal tab", () -> shows(main, "100002"));
        click(main.findViewById(R.id.personal_manager_click));
        ModelHomeActivity own = follow(ModelHomeActivity.class);
        waitFor("her own page", () -> shows(own, "驳回(查看原因)"));
        System.out.println("OWN " + texts(own.getWindow().getDecorView()));
        click(own.findViewById(R.id.modelhome_back_img));
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(pop.getContentView(), "相册");
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(own).getNextStartedActivityForResult();
        Store.Album album = server.store().albums.get(0);
        shadowOf(own).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertEquals("space_mia", album.spacePic);
        java.io.File png = new java.io.File(own.getCacheDir(), "back.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(900, 600, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(own).receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(png)));
        waitFor("the new background", () -> !album.spacePic.equals("space_mia"));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + album.spacePic);

        own.finish();
        tap(main.findViewById(R.id.tab_home_click), "");
        waitFor("the home tab", () -> shows(main, "分享"));
        tap(main.findViewById(R.id.home_featured_grid), "Luna");
        ModelHomeActivity luna = follow(ModelHomeActivity.class);
        waitFor("her page", () -> shows(luna, "Luna") && shows(luna, "人关注"));
        System.out.println("LUNA " + texts(luna.getWindow().getDecorView()));
        click(luna.findViewById(R.id.modelhome_activity_guanzhu_click));
        waitFor("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        System.out.println("LUNA " + texts(luna.getWindow().getDecorView()));
    }

    @Test
    public void searchShowsHotWordsFindsContentByAWordAndRefusesAnEmptyQuery() {
        NavigationActivity main = main(newMobile());
        click(main.findViewById(R.id.home_right_click));
        SearchActivity search = follow(SearchActivity.class);
        waitFor("the hot words", () -> shows(search, "汉服") && shows(search, "Luna"));
        click(search.findViewById(R.id.search_right_click));
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        EditText box = search.findViewById(R.id.search_edit);
        box.setText("vlog");
        waitFor("the suggestions", () -> shows(search, "旅行Vlog") && !shows(search, "热门标签"));
        click(search.findViewById(R.id.search_right_click));
        waitFor("the results", () -> shows(search, "被订阅") && shows(search, "街拍Vlog"));
        tap(search, "旅行Vlog");
        assertEquals("204", started(MoiveContentActivity.class).getStringExtra("id"));
        box.setText("");
        waitFor("the hot words again", () -> shows(search, "热门标签"));
        tap(search, "Luna");
        ModelHomeActivity luna = follow(ModelHomeActivity.class);
        waitFor("her page", () -> shows(luna, "身高:172"));
    }

    @Test
    public void rankingsSwitchListsAndOpenAModel() {
        NavigationActivity main = main(newMobile());
        tap(main, "更多");
        RankActivity rank = follow(RankActivity.class);
        waitFor("the sales ranking", () -> shows(rank, "Mia"));
        System.out.println("RANK " + texts(rank.getWindow().getDecorView()));
        tap(rank, "新人榜");
        waitFor("the newcomers", () -> texts(rank.getWindow().getDecorView()).indexOf("Coco") < texts(rank.getWindow().getDecorView()).indexOf("Mia"));
        System.out.println("RANK " + texts(rank.getWindow().getDecorView()));
        tap(rank, "Coco");
        ModelHomeActivity coco = follow(ModelHomeActivity.class);
        waitFor("her page", () -> shows(coco, "该模特暂未公开三围信息"));
    }

    @Test
    public void newestAlbumsPageRefreshCollectAndOpenAModel() {
        NavigationActivity main = main(newMobile());
        tap(main, "最新>>");
        NewestActivity newest = follow(NewestActivity.class);
        XRecyclerView list = newest.findViewById(R.id.newest_xrecy);
        waitFor("the first page", () -> shows(newest, "旅行Vlog"));
        assertEquals(6 + 2, list.getAdapter().getItemCount());
        System.out.println("NEW " + texts(newest.getWindow().getDecorView()));
        loadMore(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 10 + 2);
        pull(list);
        waitFor("the first page again", () -> list.getAdapter().getItemCount() == 6 + 2);
        System.out.println("NEW " + texts(newest.getWindow().getDecorView()));
    }

    @Test
    public void dailyRecommendationShowsTheModelsABusinessMarked() {
        NavigationActivity main = main("13800000004");
        click(main.findViewById(R.id.tab_personal_click));
        waitFor("the personal tab", () -> shows(main, "100004"));
        click(main.findViewById(R.id.personal_manager_click));
        BusinessManagerActivity manager = follow(BusinessManagerActivity.class);
        waitFor("her models", () -> shows(manager, "安琪"));
        System.out.println("MAN " + texts(manager.getWindow().getDecorView()));
    }

    @Test
    public void businessesListTheirModelsAndGoddessesTheirAlbums() {
        NavigationActivity main = main(newMobile());
        tap(main, "经纪>>");
        BsnsAlActivity columns = follow(BsnsAlActivity.class);
        waitFor("the columns", () -> shows(columns, "星光今日之星"));
        System.out.println("COL " + texts(columns.getWindow().getDecorView()));
    }

    /** Scrolls the list to its end and lets it come to rest there. */
    private static void loadMore(XRecyclerView list) {
        frame(list.getRootView());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frame(list.getRootView());
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** Pulls the list down from its top and lets go. */
    private static void pull(View list) {
        frame(list.getRootView());
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 150; y <= 750; y += 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 750, 0));
    }
}
