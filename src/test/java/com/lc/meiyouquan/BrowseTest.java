/*
 * Drives the signed-in main screen under Robolectric and checks what its home, photo, events and
 * video tabs show, what each tap starts and what reaches the test server's store. Each test goes
 * through main(), then clicks, waits for text and follows started screens with the inherited
 * helpers, while the local helpers find views by text, climb to clickable parents and send swipes,
 * pulls and load-more drags. Several tests seed server.store() before main(), so the screen's
 * first requests already see the extra users, events or videos. Others change the store mid-test
 * and then pull to refresh.
 */
package com.lc.meiyouquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lc.meiyouquan.base.WebViewShowActivity;
import com.lc.meiyouquan.modelhome.ModelHomeActivity;
import com.lc.meiyouquan.movie.MoiveContentActivity;
import com.lc.meiyouquan.photo.PhotoActivity;
import com.lc.meiyouquan.photo.PhotoVPItem;
import com.lc.meiyouquan.rank.RankActivity;
import com.lc.meiyouquan.taotu.PicActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

import standin.Store;

/** Browsing from the main screen's tabs into albums, videos and events (a tall screen binds every row). */
@Config(qualifiers = "w360dp-h1600dp")
public class BrowseTest extends AppTestBase {

    /**
     * Signing in comes before the launch, so App.prAccess already holds the new account's user id,
     * which the tests read back for store lookups.
     */
    private static NavigationActivity main() {
        signIn(newMobile(), "secret123");
        return launch(NavigationActivity.class);
    }

    /**
     * The decor view spans the whole window, so text searches from it also reach title bars and
     * tab bars outside the content view.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first view under v whose text is t. */
    private static View find(View v, String t) {
        // The search is depth-first in child order and does not check visibility, so a hidden or
        // off-page view with the same text can come back before a visible one; null means no
        // TextView under v matched.
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) {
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
        // Closing the notice is checked on the server side: the store's per-user read set, taken
        // as empty through getOrDefault when absent, must come to hold notice 1.
        waitFor("the notice marked read", () -> server.store().noticesRead.getOrDefault(Integer.parseInt(uid), Set.of()).contains(1));

        waitFor("the rankings and featured models", () -> texts(root(main)).containsAll(List.of("Mia", "Luna", "Coco")));
        // The banner widget holds its ViewPager as its first child, so the pager is reached by
        // index; three pages, and album 101 on the first page, come from the store's seed data.
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner_view)).getChildAt(0);
        assertEquals(3, banners.getAdapter().getCount());
        click(banners.getChildAt(0));
        assertEquals("101", started(PicActivity.class).getStringExtra("id"));

        GridView featured = main.findViewById(R.id.home_featured_grid);
        assertEquals(3, featured.getAdapter().getCount());
        click(featured.getChildAt(0));
        ModelHomeActivity model = follow(ModelHomeActivity.class);
        waitFor("Mia's page", () -> texts(root(model)).contains("Mia"));

        // 更多 is searched from the decor root, so the first match in tree order is tapped, and the
        // ranking screen it starts must get classId 1.
        click(find(root(main), "更多"));
        assertEquals("1", started(RankActivity.class).getStringExtra("classId"));

        ViewPager columns = main.findViewById(R.id.home_viewpager_item);
        // The VIP column sits two pages past the current one; the wait covers the pager binding
        // that page before its header text can be found.
        columns.setCurrentItem(columns.getCurrentItem() + 2);
        waitFor("the VIP column", () -> find(columns, "VIP专区>>") != null);
        tap(columns, "VIP专区>>");
        // An account without VIP gets a dialog instead of a new screen, so the latest dialog is
        // read rather than a started intent.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("VIP专区只有VIP才能进入哦"));

        // A pull shows the rankings of the new answer: Luna leads the sales now.
        assertEquals("Mia", ((TextView) main.findViewById(R.id.home_rank_third_name)).getText().toString());
        // The sales go straight into the store and bypass the app, so only the pull below can make
        // the screen show the new order.
        for (int k = 0; k < 2; k++) {
            Store.Purchase sale = new Store.Purchase();
            sale.user = 1;
            sale.item = 102;
            server.store().purchases.add(sale);
        }
        pull(main.findViewById(R.id.home_top_xrcy));
        // The idle header text and the new third-place name must hold at the same time, so a
        // finished refresh that still shows the old rankings fails the wait.
        waitFor("the refreshed rankings", () -> texts(root(main)).contains("下拉刷新")
                && ((TextView) main.findViewById(R.id.home_rank_third_name)).getText().toString().equals("Luna"));
    }

    /**
     * The 640dp height overrides the class's tall screen so the list can scroll and load more;
     * four seeded models make seven featured models where the first home test sees three.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homeShownAgainAfterALoadMoreShowsPageOneOnce() {
        for (int k = 0; k < 4; k++) {
            Store.User model = new Store.User();
            model.id = 900 + k;
            model.isModel = 1;
            model.nickname = "新模特" + k;
            server.store().users.add(model);
        }
        NavigationActivity main = main();
        RecyclerView list = main.findViewById(R.id.home_top_xrcy);
        // Five adapter items are the home list's rows for page one, before any load more.
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 5);
        loadMore(list);
        // Page one shows six of the seven models and the load more brings the seventh, so a count
        // of 7 means the second page arrived.
        waitFor("the second page", () -> featured(main) == 7);
        // Stopping the scroll and going back to the top first keeps a fling left over from the
        // drag from running across the tab switch.
        list.stopScroll();
        list.scrollToPosition(0);
        // Leaving for the photo tab and coming back makes the home tab load again; the test checks
        // that this load replaces the grid with page one instead of adding to it.
        click(main.findViewById(R.id.tab_photo_click));
        click(main.findViewById(R.id.tab_home_click));
        settle();
        // The grid's row is scrolled into view on each poll because featured() gives -1 while it
        // is off screen; 6 is page one alone, where a repeat added to 6 or 7 would give 12 or 13.
        waitFor("page one again", () -> {
            list.scrollToPosition(3);
            return featured(main) == 6;
        });
    }

    /** How many featured models the home tab shows, or -1 while their row is off screen. */
    private static int featured(Activity main) {
        // The grid is null while its list row is off screen or recycled, which gives the -1 case;
        // nothing is scrolled here, so callers bring the row on screen first.
        GridView grid = main.findViewById(R.id.home_featured_grid);
        return grid == null ? -1 : grid.getAdapter().getCount();
    }

    @Test
    public void photoTabAndPhotoClassesShowTheAlbumsOfEachClass() {
        NavigationActivity main = main();
        click(main.findViewById(R.id.tab_photo_click));
        View pages = main.findViewById(R.id.photo_vp);
        waitFor("the classes and the first class's albums", () -> texts(root(main)).containsAll(List.of("清新", "性感", "古风"))
                && texts(pages).containsAll(List.of("Mia", "Coco")));
        // A refresh that fails ends the pull.
        View albums = pages.findViewById(R.id.photo_fragmetn_item_xrecy);
        // Going offline before the pull makes the refresh request fail, and online() afterwards
        // serves the rest of the test.
        offline();
        pull(albums);
        // The wait needs both the failure toast and the header leaving its refreshing text, so a
        // failure that leaves the spinner running still fails the test.
        waitFor("the failure", () -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()) && !texts(albums).contains("正在刷新..."));
        online();
        // The class pages are the photo tab's own fragments, not the main screen's.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof PhotoVPItem));
        // Tapping 古风 in the class strip switches the pages to that class, whose seeded albums 小雅
        // and 安琪 are not under 清新.
        tap(main.findViewById(R.id.photo_recy), "古风");
        waitFor("the albums of 古风", () -> texts(pages).containsAll(List.of("小雅", "安琪")));
        // row() climbs from the text to its list row so the tap lands on that row's image, the
        // view that opens the album; 104 is 小雅's album id.
        click(row(find(pages, "小雅")).findViewById(R.id.home_featured_img));
        assertEquals("104", started(PicActivity.class).getStringExtra("id"));

        // From the home tab the 清新>> column header opens its own PhotoActivity, which must show 清新
        // even though 古风 was the last class picked in the tab.
        click(main.findViewById(R.id.tab_home_click));
        waitFor("the home columns", () -> find(main.findViewById(R.id.home_viewpager_item), "清新>>") != null);
        tap(main.findViewById(R.id.home_viewpager_item), "清新>>");
        PhotoActivity photos = follow(PhotoActivity.class);
        View classPages = photos.findViewById(R.id.photo_vp);
        waitFor("the albums of 清新", () -> texts(classPages).containsAll(List.of("Mia", "Coco")) && !texts(classPages).contains("小雅"));
    }

    @Test
    public void eventsTabListsEventsAndOpensThemInTheWebView() {
        NavigationActivity main = main();
        click(main.findViewById(R.id.tab_activity_click));
        waitFor("the events", () -> texts(root(main)).containsAll(List.of("夏季摄影大赛", "新人模特招募", "古风主题月")));
        tap(root(main), "新人模特招募");
        WebViewShowActivity page = follow(WebViewShowActivity.class);
        assertTrue(texts(root(page)).contains("活动详情"));
        // The WebView is found by its type, and its last loaded URL tells which event opened:
        // event 2 for 新人模特招募.
        WebView web = (WebView) findType(root(page), WebView.class);
        assertEquals(server.baseUrl() + "/page/event-2", shadowOf(web).getLastLoadedUrl());

        // The events banner also holds its ViewPager as its first child; its first page opens
        // event 1 through the url extra.
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.activity_banner)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        click(banners.getChildAt(0));
        assertEquals(server.baseUrl() + "/page/event-1", started(WebViewShowActivity.class).getStringExtra("url"));

        pull(main.findViewById(R.id.activity_xrecy));
        waitFor("the refreshed list", () -> texts(root(main)).contains("下拉刷新"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eventsPageOnAfterAFailedPageAndShowPageOneOnceWhenShownAgain() {
        // Six more events, ids 4 to 9, all using one seeded picture name, push the list past one
        // page on the 640dp screen.
        for (int k = 4; k <= 9; k++) {
            Store.Banner event = new Store.Banner();
            event.id = k;
            event.title = "活动" + k;
            event.pic = "event_1";
            server.store().events.add(event);
        }
        NavigationActivity main = main();
        click(main.findViewById(R.id.tab_activity_click));
        RecyclerView list = main.findViewById(R.id.activity_xrecy);
        waitFor("the first page", () -> texts(root(main)).contains("夏季摄影大赛"));
        // The first page's size is read from the adapter after loading, so the checks below hold
        // whatever header and footer rows it includes.
        int firstPage = list.getAdapter().getItemCount();
        // The first load more runs offline and fails; settle() lets the failure finish before
        // online(), so the second drag asks for the same page again.
        offline();
        loadMore(list);
        settle();
        online();
        loadMore(list);
        // Exactly three more rows means the failed page was neither counted as loaded nor added
        // twice.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == firstPage + 3);
        list.stopScroll();
        list.scrollToPosition(0);
        // Switching to home and back must load the events list again from page one, bringing the
        // count back to firstPage.
        click(main.findViewById(R.id.tab_home_click));
        click(main.findViewById(R.id.tab_activity_click));
        settle();
        waitFor("page one again", () -> list.getAdapter().getItemCount() == firstPage);
    }

    @Test
    public void videoTabListsTheVideosOfEachTypeAndOpensThem() {
        NavigationActivity main = main();
        click(main.findViewById(R.id.tab_moive_click));
        // The tab's first child is its icon, which must have a drawable after the tab is chosen.
        assertTrue(((ImageView) ((ViewGroup) main.findViewById(R.id.tab_moive_click)).getChildAt(0)).getDrawable() != null);
        View list = main.findViewById(R.id.movie_xrecy);
        // The type strip, the 精选推荐 header and the 精选 videos are all rows of one RecyclerView, so a
        // single text search covers them.
        waitFor("the types and the 精选 videos", () -> texts(list).containsAll(List.of("花絮", "精选", "Vlog", "精选推荐", "Mia", "Luna")));
        tap(list, "Vlog");
        // Luna is under Vlog and Mia only under 精选, so the two conditions together show the list
        // was replaced, not added to.
        waitFor("the Vlog videos", () -> texts(list).contains("Luna") && !texts(list).contains("Mia"));
        click(row(find(list, "Luna")).findViewById(R.id.movie_content_img));
        assertEquals("204", started(MoiveContentActivity.class).getStringExtra("id"));

        // The video tab's banner uses the activity_banner id inside the list; its first page opens
        // video 201 and passes the title in the intent too.
        ViewPager banners = (ViewPager) ((ViewGroup) list.findViewById(R.id.activity_banner)).getChildAt(0);
        click(banners.getChildAt(0));
        Intent fromBanner = started(MoiveContentActivity.class);
        assertEquals("201", fromBanner.getStringExtra("id"));
        assertEquals("拍摄花絮", fromBanner.getStringExtra("title"));

        pull(list);
        waitFor("the refreshed list", () -> texts(list).contains("下拉刷新") && texts(list).contains("Luna"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void videosPageOnAfterAFailedPageAndStartAgainOnAnotherTypeOrWhenShownAgain() {
        // Seven videos of type 2 and category 3 fill the 精选 list past one page.
        for (int k = 0; k < 7; k++) {
            Store.Item video = new Store.Item();
            video.id = 300 + k;
            video.album = 1;
            video.type = 2;
            video.category = 3;
            video.title = "视频" + k;
            server.store().items.add(video);
        }
        NavigationActivity main = main();
        click(main.findViewById(R.id.tab_moive_click));
        RecyclerView list = main.findViewById(R.id.movie_xrecy);
        waitFor("the first page", () -> texts(list).contains("精选推荐"));
        int firstPage = list.getAdapter().getItemCount();
        offline();
        loadMore(list);
        settle();
        online();
        loadMore(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == firstPage + 3);
        list.stopScroll();
        list.scrollToPosition(0);
        click(main.findViewById(R.id.tab_home_click));
        click(main.findViewById(R.id.tab_moive_click));
        settle();
        waitFor("page one again", () -> list.getAdapter().getItemCount() == firstPage);
        // A load more after coming back must again add exactly three rows, so the reload also
        // started paging over from page one.
        loadMore(list);
        waitFor("the second page again", () -> list.getAdapter().getItemCount() == firstPage + 3);
        list.stopScroll();
        list.scrollToPosition(0);
        // Idling runs the scroll back to the top before the search, so the Vlog label is laid out
        // when tap() looks for it.
        ShadowLooper.idleMainLooper();
        tap(list, "Vlog");
        settle();
        // Under Vlog the list loses the six videos of page one and gains the one Vlog video: with
        // four other rows, 10 - 6 + 1 = 5.
        waitFor("the one Vlog video alone", () -> list.getAdapter().getItemCount() == firstPage - 6 + 1);
    }

    @Test
    public void videoScreenShowsTheVideoAndItsCommentsAndTakesANewOne() {
        NavigationActivity main = main();
        click(main.findViewById(R.id.tab_moive_click));
        View list = main.findViewById(R.id.movie_xrecy);
        waitFor("the videos", () -> texts(list).contains("Mia"));
        click(row(find(list, "Mia")).findViewById(R.id.movie_content_img));
        MoiveContentActivity video = follow(MoiveContentActivity.class);
        // The comment count is read before the screen loads, so the header can be checked as 评论(n)
        // now and 评论(n+1) after posting.
        long before = server.store().comments.stream().filter(c -> c.item == 201).count();
        waitFor("the author, more videos and comments", () -> texts(root(video)).containsAll(
                List.of("视频详情", "Mia", "更多视频", "街拍Vlog", "评论(" + before + ")", "花絮好有趣")));
        // Not bought: it does not play, and the purchase is offered with its price.
        VideoView player = video.findViewById(R.id.moviecontent_video);
        // A null URI means nothing was handed to the player for this paid video that is not yet
        // bought.
        assertEquals(null, shadowOf(player).getVideoURIString());
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(texts(buy.getWindow().getDecorView()).containsAll(List.of("需要购买后才能观看", "美钻购买(30)")));
        click(buy.findViewById(R.id.buyvp_dialog_mzbuy));
        // Buying with no diamonds opens a second dialog, so a latest dialog other than buy marks
        // the refusal; buy itself stays open for the retry.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != buy);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("美钻不足，需要30美钻，当前余额0"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shape_dialog_back_click));
        Store.User me = server.store().user(Integer.parseInt(App.prAccess.readUserId()));
        me.diamonds = 35; // a recharge (the payment stand-ins answer unpaid)
        // With 35 diamonds the same button succeeds and costs 30, which leaves the 5 asserted
        // below.
        click(buy.findViewById(R.id.buyvp_dialog_mzbuy));
        waitFor("the bought video playing", () -> (server.baseUrl() + "/video/v201.mp4").equals(shadowOf(player).getVideoURIString()));
        assertEquals(5, me.diamonds);
        assertTrue(player.isPlaying());

        // A free video plays at once.
        tap(root(video), "街拍Vlog");
        // Tapping 街拍Vlog under 更多视频 opens a second MoiveContentActivity; video 202 is free, so its
        // URI is set without any dialog.
        MoiveContentActivity free = follow(MoiveContentActivity.class);
        waitFor("the free video playing", () -> (server.baseUrl() + "/video/v202.mp4")
                .equals(shadowOf((VideoView) free.findViewById(R.id.moviecontent_video)).getVideoURIString()));

        // The comment box is a PopupWindow, read back as the application shadow's latest popup.
        click(video.findViewById(R.id.moviecontent_pinglun_click));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.recommend_activity_click));
        // An empty comment is refused on the screen with a toast.
        assertEquals("请输入评论内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.recommend_activity_edit)).setText("拍得真好看呀");
        click(pop.findViewById(R.id.recommend_activity_click));
        // The header count rises by one and the new text shows, and the store check after it
        // confirms the comment was saved against item 201.
        waitFor("the new comment", () -> texts(root(video)).containsAll(List.of("评论(" + (before + 1) + ")", "拍得真好看呀")));
        assertTrue(server.store().comments.stream().anyMatch(c -> c.item == 201 && c.content.equals("拍得真好看呀")));
    }

    @Test
    public void albumViewerUnlocksWithTheBalanceAndTakesLikesCollectionsCommentsAndRewards() {
        NavigationActivity main = main();
        Store.User me = server.store().user(Integer.parseInt(App.prAccess.readUserId()));
        Store.User mia = server.store().user(2);
        // The banner pager is read only once it has pages, since the home tab may still be loading
        // when main() returns.
        waitFor("the banners", () -> main.findViewById(R.id.home_banner_view) != null
                && ((ViewGroup) ((ViewGroup) main.findViewById(R.id.home_banner_view)).getChildAt(0)).getChildCount() > 0);
        ViewPager banners = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner_view)).getChildAt(0);
        click(banners.getChildAt(0));
        PicActivity album = follow(PicActivity.class);
        // The title shows position/total, so 1/5 means the album's five pictures loaded and the
        // first is shown.
        TextView page = album.findViewById(R.id.recommend_title_name);
        waitFor("the album", () -> page.getText().toString().equals("1/5"));
        // Each tick of the comment scroller reports the one row it moves to the end, once.
        int[] moved = new int[2];
        ((RecyclerView) album.findViewById(R.id.recommend_danmu)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Insertions and removals are added up separately, so a tick that moves one row to the
            // end shows as one of each.
            @Override
            public void onItemRangeInserted(int start, int count) {
                moved[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                moved[1] += count;
            }
        });
        waitFor("a tick of the comments", () -> moved[1] > 0);
        // Equal totals after the first removal mean each tick inserted as many rows as it removed,
        // with no extra insertions in between.
        assertEquals(moved[1], moved[0]);
        ViewPager pages = album.findViewById(R.id.recommend_vp);
        View payNotice = album.findViewById(R.id.recommend_activity_bottom_paytitle);
        // Index 1 is the first paid picture, shown by the pay notice; swiping on past it opens the
        // buy dialog priced at 10.
        pages.setCurrentItem(1);
        waitFor("the paid page's notice", () -> payNotice.getVisibility() == View.VISIBLE);
        swipeLeft(pages);
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(texts(buy.getWindow().getDecorView()).contains("美钻购买(10)"));

        click(buy.findViewById(R.id.buyvp_dialog_mzbuy));
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != buy);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("美钻不足，需要10美钻，当前余额0"));
        // The refused purchase takes nothing from the balance, which stays 0.
        assertEquals(0, me.diamonds);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shape_dialog_back_click));
        me.diamonds = 35; // a recharge (the payment stand-ins answer unpaid)
        click(buy.findViewById(R.id.buyvp_dialog_mzbuy));
        waitFor("the unlock", () -> payNotice.getVisibility() == View.GONE);
        // 35 - 10 = 25, and the purchase of album 101 is stored for this user.
        assertEquals(25, me.diamonds);
        assertTrue(server.store().purchases.stream().anyMatch(p -> p.user == me.id && p.item == 101));

        click(album.findViewById(R.id.recommend_dianzan_click));
        waitFor("the like", () -> server.store().likes.stream().anyMatch(l -> l.user == me.id && l.item == 101));
        // The like's picture is taken from the stored like, so the count shown is compared with
        // likes on that same picture of album 101.
        Store.Like like = server.store().likes.stream().filter(l -> l.user == me.id).findFirst().get();
        waitFor("the like count", () -> ((TextView) album.findViewById(R.id.recommend_zan_num)).getText().toString()
                .equals("" + server.store().likes.stream().filter(l -> l.item == 101 && l.pic == like.pic).count()));
        click(album.findViewById(R.id.recommend_shoucang_click));
        waitFor("the collection", () -> server.store().favourites.stream().anyMatch(f -> f.user == me.id && f.item == 101));
        waitFor("the collection count", () -> ((TextView) album.findViewById(R.id.recommend_shoucang_num)).getText().toString()
                .equals("" + server.store().favourites.stream().filter(f -> f.item == 101).count()));

        click(album.findViewById(R.id.recommend_pinglun_click));
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.recommend_activity_edit)).setText("这组照片真好看");
        click(pop.findViewById(R.id.recommend_activity_click));
        waitFor("the comment", () -> server.store().comments.stream().anyMatch(c -> c.item == 101 && c.content.equals("这组照片真好看")));
        waitFor("the comment shown", () -> texts(album.findViewById(R.id.recommend_danmu)).contains("这组照片真好看"));

        // Mia, user 2, owns album 101, so a reward adds to her gold and takes diamonds from the
        // viewer.
        int gold = mia.gold, balance = me.diamonds;
        click(album.findViewById(R.id.recommend_dashang_click));
        // Plus then minus brings the count back to where it started before the box is cleared.
        click(album.findViewById(R.id.activity_pic_dashang_plus));
        click(album.findViewById(R.id.activity_pic_dashang_min));
        // A cleared count box falls back to 1, with the cost of one.
        EditText count = album.findViewById(R.id.activity_pic_dashang_use);
        count.setText("");
        assertEquals("1", count.getText().toString());
        // One golden rose costs 10 diamonds, so the balance falls by 10 and Mia's gold rises by 1.
        assertEquals("1支金玫瑰将消耗10个美钻", ((TextView) album.findViewById(R.id.activity_pic_dashang_cost)).getText().toString());
        click(album.findViewById(R.id.activity_pic_dashang_sub_click));
        waitFor("the reward", () -> "打赏成功，送出1朵金玫瑰".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(balance - 10, me.diamonds);
        assertEquals(gold + 1, mia.gold);
    }

    /** Swipes a finger from right to left across v. */
    private static void swipeLeft(View v) {
        // The finger travels 250px in 30ms before lifting, quick enough for the pager to fling to
        // the next page.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 300, 0));
        // Idling runs the pager's scroll and its page-change callbacks before the caller reads the
        // latest dialog.
        ShadowLooper.idleMainLooper();
    }

    /** The list row holding v. */
    private static View row(View v) {
        // v must sit inside a RecyclerView; the loop stops at the view whose parent is the list,
        // the row's root.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first like find, returning the first view that is an instance of type, or null.
     */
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
        // Labels seldom carry their own listener, so the search climbs to the first ancestor that
        // has one; t must be under v.
        while (!f.hasOnClickListeners()) {
            f = (View) f.getParent();
        }
        click(f);
    }

    /** Drags the list up until it can scroll no further, resting before each release. */
    private static void loadMore(View list) {
        // At most ten drags, ending as soon as the list cannot scroll down any further.
        for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
            long t = SystemClock.uptimeMillis();
            // Each drag runs from y 410 up to 10 in 40px steps, timed t+50 at y 370 through t+410
            // at y 10.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 410, 0));
            for (int y = 370; y >= 10; y -= 40) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 420 - y, MotionEvent.ACTION_MOVE, 10, y, 0));
            }
            // The extra move at t+500 holds y 10 for 90ms, so the tracked speed drops to zero and
            // the release starts no fling.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 10, 0));
            // Idling lets the list react to the drag, such as asking for the next page, before
            // canScrollVertically is checked again.
            ShadowLooper.idleMainLooper();
        }
    }

    /** Drags the list down from its top and lets go. */
    private static void pull(View list) {
        // Pulled again, as a person would, while the list is still settling after its last change.
        waitFor("a refresh to start", () -> {
            // Each try drags from y 50 down to 800 in 50px steps and lifts; the predicate repeats
            // it until the header shows 正在刷新...
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
            for (int y = 100; y <= 800; y += 50) {
                list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 800, 0));
            return texts(list).contains("正在刷新...");
        });
    }
}
