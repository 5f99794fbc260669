/*
 * Drives the app's personal tab under Robolectric as a newly registered user, and checks both what
 * the screens show and what the server's store records. Each test starts with personalTab, which
 * sets mobile, me and main. It then clicks through the screens and builds each newly started
 * activity with open, from the intent that the previous click started. Test data is written
 * straight into server.store() or onto me. openPersonalTab is called again whenever a new main
 * screen must load a changed record. Lists are laid out with laid before their texts or rows are
 * read, and waitFor conditions cover the app's asynchronous requests.
 */
package com.lc.meiyouquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.meiyouquan.myattention.MyAttentionActivity;
import com.lc.meiyouquan.personal.IsBuyActivity;
import com.lc.meiyouquan.personal.MessageActivity;
import com.lc.meiyouquan.personal.RechargeActivity;
import com.lc.meiyouquan.personal.SysMsgActivity;
import com.lc.meiyouquan.personal.TaskActivity;
import com.lc.meiyouquan.qiandao.SignActivity;
import com.lc.meiyouquan.recharge.ExchangeRechActivity;
import com.lc.meiyouquan.recharge.VIPRechActivity;
import com.lc.meiyouquan.take.AddCardActivity;
import com.lc.meiyouquan.take.DrawalActivity;
import com.lc.meiyouquan.take.DrawalInfoActivity;
import com.lc.meiyouquan.take.RoseContentActivity;
import com.lc.meiyouquan.take.TakeActivity;
import com.lc.meiyouquan.take.TakePassWordActivity;
import com.lc.meiyouquan.take.TakeRecordActivity;
import com.lc.meiyouquan.taotu.PicActivity;
import com.lc.meiyouquan.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.Store;

/** The personal tab and the screens it opens, as a registered user. */
public class PersonalTest extends AppTestBase {
    /**
     * The number registered by personalTab; later reused to sign in again, to fetch the SMS code
     * and to build the expected user name.
     */
    private String mobile;
    /**
     * The signed-in user's record in the server store, looked up by the id that signIn returns;
     * tests read its balances and change its fields to set up cases.
     */
    private Store.User me;
    /**
     * The navigation activity from the latest openPersonalTab; each call replaces it, so views
     * taken earlier belong to the previous main screen.
     */
    private Activity main;

    /** Registers and signs in a new user, starts the app and opens its personal tab. */
    private View personalTab() {
        // Set before any screen is launched, so the welcome screen finds the guide flag already
        // saved.
        App.prAccess.saveIsGuide(true);
        mobile = newMobile();
        // signIn returns the new user's id as a string, which is parsed here to fetch the store
        // record.
        me = server.store().user(Integer.parseInt(signIn(mobile, "secret123")));
        return openPersonalTab();
    }

    private View openPersonalTab() {
        // The welcome screen is launched and settled first; the navigation activity is then built
        // from the intent recorded for it.
        launch(WelcomActivity.class);
        settle();
        main = open(NavigationActivity.class).get();
        click(main.findViewById(R.id.tab_personal_click));
        // The profile number only shows once the profile request has answered, so waiting on it
        // ensures the tab holds this user's data before tests read it.
        waitFor("the profile", () -> text(main, R.id.personal_quan_id).equals("美尤号:" + me.number));
        // The decor view is returned so that searches cover the whole window, not only the tab.
        return main.getWindow().getDecorView();
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type) {
        // setup() takes the activity through create, start, resume and becoming visible, so it can
        // be clicked at once; started(type) supplies the intent the app used for it.
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    private static String text(Activity a, int id) {
        // The cast requires the id to name a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    private static String toast() {
        // Text of the latest toast, or null when none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String text) {
        // Calling text.equals(toast()) rather than the reverse keeps a null latest toast from
        // throwing while waiting.
        waitFor("the toast " + text, () -> text.equals(toast()));
    }

    /** Lays a list out tall enough to bind all its rows, and returns it. */
    private static View laid(Activity a, int id) {
        return laid(a.findViewById(id));
    }

    private static View laid(View v) {
        // Both sizes are EXACTLY; the 6000-pixel height is far taller than a screen, so a
        // RecyclerView binds rows that would otherwise be off-screen and invisible to texts and
        // all.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
        return v;
    }

    /**
     * Searches in pre-order, root before its children and children by index, so list indices
     * follow layout order: rows.get(3) is the fourth matching view from the top.
     */
    private static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        // The root itself counts when its id matches.
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private static Dialog dialog(String text) {
        // Only the latest dialog is examined, so an older dialog with the same text cannot satisfy
        // the wait once a newer one has appeared.
        waitFor("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    private static PopupWindow popup() {
        // Taken from the application's shadow, so this is the most recent popup in the whole app,
        // normally the one the last click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Pulls the list down from its top and lets go, until its refresh starts. */
    private static void pull(View list) {
        // The whole gesture is repeated inside the condition, so a drag that did not start a
        // refresh is retried until the refreshing label shows.
        waitFor("a refresh to start", () -> {
            // Down at y 50, then moves from y 100 to 800 in steps of 50 (15 moves), then up at
            // 800: a downward pull of 750 pixels, timed at 0, 10 and 20 ms.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
            for (int y = 100; y <= 800; y += 50) {
                list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 800, 0));
            return texts(list).contains("正在刷新...");
        });
    }

    /** A pull of the list with no network: the request fails and the refresh ends. */
    private static void failedPull(View list) {
        // Going offline first makes the refresh request fail; online() at the end restores the
        // network for the rest of the test.
        offline();
        pull(list);
        waitToast("网络请求失败");
        // The label returning to the pull hint shows that the header has reset after the failure.
        waitFor("the failed refresh to end", () -> texts(list).contains("下拉刷新"));
        online();
    }

    /** Drags the list up (at least once) to its end and lets it come to rest there, until a page is added. */
    private static void loadMore(android.support.v7.widget.RecyclerView list) {
        // Item count before dragging; the loop stops as soon as it changes.
        int rows = list.getAdapter().getItemCount();
        // At most 10 drags. The first always runs; later ones run only while the list can still
        // scroll down and no page has been added.
        for (int i = 0; i < 10 && (i == 0 || list.canScrollVertically(1)) && list.getAdapter().getItemCount() == rows; i++) {
            // Event times come from the uptime clock, so the list's velocity tracking sees
            // current, increasing times.
            long t = android.os.SystemClock.uptimeMillis();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 410, 0));
            // Ten moves of 40 pixels, 20 ms apart, from y 410 up to y 10: an upward drag of 400
            // pixels that scrolls toward the list's end.
            for (int k = 1; k <= 10; k++) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, 10, 410 - 40 * k, 0));
            }
            // A last move at the same y, 300 ms after the previous one, leaves almost no velocity
            // at release, so the list stops where the finger let go instead of flinging.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 10, 0));
            // Lets the load-more request and the adapter update run before the loop condition is
            // checked again.
            settle();
        }
    }

    // ---- 20 ----------------------------------------------------------------------------------

    @Test
    public void personalTabShowsTheProfileAndTheCertificationText() {
        View tab = personalTab();
        List<String> shown = texts(tab);
        // The expected name is "user" plus the mobile from index 7 on; for an 11-digit number
        // ending in 1234 that is "user1234". shown.toString() is the failure message, listing
        // every text found.
        assertTrue(shown.toString(), shown.contains("user" + mobile.substring(7)));
        assertTrue(shown.contains("普通用户"));
        assertEquals("0", text(main, R.id.personal_myasset_tex));
        // A new, uncertified ordinary user sees the certification entry, while the earnings and
        // manager entries stay hidden.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.personal_certification_click).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.personal_get_click).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.personal_manager_click).getVisibility());

        // an uncertified user gets the certification text first (once it has arrived)
        settle();
        click(tab.findViewById(R.id.personal_certification_click));
        dialog("认证前请阅读：提交的资料须真实有效，平台将在审核后开通相关功能。");
    }

    // ---- 21 ----------------------------------------------------------------------------------

    @Test
    public void dailySignInRewardsOnceAndTheMainScreenEntryFollows() {
        personalTab();
        View entry = main.findViewById(R.id.navigation_sign_click);
        // The entry only becomes visible once the sign-in state has loaded.
        waitFor("the sign-in state", () -> entry.getVisibility() == View.VISIBLE);
        click(entry);
        SignActivity sign = open(SignActivity.class).get();
        waitFor("the rules", () -> texts(laid(sign, R.id.sign_recy)).contains("每天可签到一次"));
        View button = sign.findViewById(R.id.sign_sumbit_click);
        click(button);
        waitToast("签到成功，获得5美钻");
        // A disabled button marks the signed state.
        waitFor("the signed state", () -> !button.isEnabled());
        // The balance goes from 0 to 5. The store keys sign-ins by LocalDate.toString(), which is
        // in yyyy-MM-dd form.
        assertEquals(5, me.diamonds);
        assertTrue(server.store().signInsOf(me.id).contains(LocalDate.now().toString()));

        // a new main screen hides the entry
        openPersonalTab();
        waitFor("the entry hidden", () -> main.findViewById(R.id.navigation_sign_click).getVisibility() == View.GONE);
        assertEquals("5", text(main, R.id.personal_myasset_tex));
    }

    // ---- 22 ----------------------------------------------------------------------------------

    @Test
    public void tasksShowProgressAndTheNewUserGiftIsTakenOnce() {
        View tab = personalTab();
        click(tab.findViewById(R.id.personal_task_click));
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<TaskActivity> ctl = open(TaskActivity.class);
        TaskActivity tasks = ctl.get();
        // Waits for the row text before indexing rows, since the list fills only after its request
        // answers.
        waitFor("the tasks", () -> texts(laid(tasks, R.id.task_xrecy)).contains("(0/1)任务进度0%"));
        List<View> rows = all(laid(tasks, R.id.task_xrecy), R.id.task_click);
        assertEquals(6, rows.size());

        // the comment task's row opens the daily sign-in (as the app wires it)
        click(rows.get(3));
        SignActivity sign = open(SignActivity.class).get();
        waitFor("the sign state", () -> texts(laid(sign, R.id.sign_recy)).size() > 0);
        click(sign.findViewById(R.id.sign_sumbit_click));
        waitToast("签到成功，获得5美钻");

        // The fifth row claims the new-user gift: the 5 from sign-in plus 50 gives the expected
        // 55.
        click(rows.get(4));
        waitToast("领取成功，获得50美钻");
        assertEquals(55, me.diamonds);
        // Pause then resume, so the screen goes through its resume path again; the wait below
        // expects the new progress after it.
        ctl.pause().resume();
        waitFor("the progress", () -> texts(laid(tasks, R.id.task_xrecy)).stream().filter(s -> s.startsWith("(1/1)")).count() == 3);
        // Rows are looked up again in the relaid list, because the earlier row views may have been
        // rebound.
        click(all(laid(tasks, R.id.task_xrecy), R.id.task_click).get(4));
        // Checked at once, without waiting. A second claim must leave the balance at 55.
        assertEquals("已经领取过了", toast());
        assertEquals(55, me.diamonds);
    }

    // ---- 23 ----------------------------------------------------------------------------------

    @Test
    public void messagesTurnReadAndSystemMessagesShowTheReviewResult() {
        personalTab();
        // Reminders for items 101 and 202 are what the message list shows.
        server.store().remind(me.id, 101);
        server.store().remind(me.id, 202);
        // The certification is set as submitted and then reviewed as failed with a reason; the app
        // only sees this on the new main screen opened just after.
        me.userCheck = "1";
        me.userType = 2;
        server.store().reviewCertification(me.id, false, "证件照片不清晰");
        View tab = openPersonalTab();

        click(tab.findViewById(R.id.personal_message_click));
        ActivityController<MessageActivity> ctl = open(MessageActivity.class);
        MessageActivity messages = ctl.get();
        waitFor("the messages", () -> texts(laid(messages, R.id.message_xrecy)).containsAll(List.of("夏日清新", "街拍Vlog")));
        // Index 1 of the matching views is the row for item 101, as the next assert checks.
        View first = all(laid(messages, R.id.message_xrecy), R.id.search_result_item_click).get(1);
        assertTrue(texts(first).contains("夏日清新"));
        click(first);
        // The click started PicActivity with the item id passed as the string extra "id".
        assertEquals("101", started(PicActivity.class).getStringExtra("id"));
        waitFor("the read mark", () -> server.store().messages.stream().anyMatch(m -> m.user == me.id && m.item == 101 && m.read));
        // After resuming, the read message is gone and the other one remains.
        ctl.pause().resume();
        waitFor("one message left", () -> !texts(laid(messages, R.id.message_xrecy)).contains("夏日清新"));
        assertTrue(texts(messages.findViewById(R.id.message_xrecy)).contains("街拍Vlog"));
        failedPull(messages.findViewById(R.id.message_xrecy));

        // tab is the window of the main screen opened at the start of this test.
        click(tab.findViewById(R.id.personal_sysmsg_click));
        SysMsgActivity sys = open(SysMsgActivity.class).get();
        waitFor("the system message", () -> texts(laid(sys, R.id.sysmsg_xrecy)).contains("认证审核失败"));
        // The first system message opens a dialog that carries the reason given to
        // reviewCertification.
        click(all(laid(sys, R.id.sysmsg_xrecy), R.id.sysmsg_item_click).get(0));
        dialog("证件照片不清晰");
    }

    // ---- 24 ----------------------------------------------------------------------------------

    @Test
    public void purchasedAndCollectionsAreListedCollectionsRemovableAndTheVipAreaOnlyForVip() {
        personalTab();
        Store st = server.store();
        // Purchases of 101 and 203 and favourites of 102 and 106 go straight into the store; each
        // list screen reads them when it opens.
        for (int item : new int[]{101, 203}) {
            Store.Purchase p = new Store.Purchase();
            p.user = me.id;
            p.item = item;
            st.purchases.add(p);
        }
        for (int item : new int[]{102, 106}) {
            Store.Fav f = new Store.Fav();
            f.user = me.id;
            f.item = item;
            st.favourites.add(f);
        }
        View tab = main.getWindow().getDecorView();

        click(tab.findViewById(R.id.personal_buy_click));
        IsBuyActivity bought = open(IsBuyActivity.class).get();
        waitFor("the bought albums", () -> texts(laid(bought, R.id.isbuy_xrecy)).contains("Mia"));
        // The second entry of isbuy_recy switches to the list read through isbuy_video_xrecy.
        click(all(laid(bought, R.id.isbuy_recy), R.id.isbuy_classly_tex).get(1));
        waitFor("the bought videos", () -> texts(laid(bought, R.id.isbuy_video_xrecy)).contains("Coco"));
        failedPull(bought.findViewById(R.id.isbuy_video_xrecy));

        click(tab.findViewById(R.id.personal_collection_click));
        IsBuyActivity favs = open(IsBuyActivity.class).get();
        waitFor("the collection", () -> texts(laid(favs, R.id.isbuy_xrecy)).containsAll(List.of("Luna", "安琪")));
        // The first row's collection button removes a favourite; the asserts that follow show it
        // was item 106.
        click(all(laid(favs, R.id.isbuy_xrecy), R.id.home_collection_click).get(0));
        waitToast("已取消收藏");
        waitFor("the collection reloaded", () -> texts(laid(favs, R.id.isbuy_xrecy)).contains("Luna")
                && !texts(favs.findViewById(R.id.isbuy_xrecy)).contains("安琪"));
        assertFalse(st.favourite(me.id, 106));

        // not VIP: the area is refused
        click(tab.findViewById(R.id.personal_vip_click));
        dialog("VIP专区只有VIP才能进入哦");
        // VIP for 30 days from today is set on the record, then the user signs in again before the
        // area is tried a second time.
        me.vip = 1;
        me.vipEnd = LocalDate.now().plusDays(30).toString();
        signIn(mobile, "secret123");
        click(tab.findViewById(R.id.personal_vip_click));
        IsBuyActivity vip = open(IsBuyActivity.class).get();
        waitFor("the VIP area", () -> texts(laid(vip, R.id.isbuy_xrecy)).containsAll(List.of("Luna", "Mia")));
        failedPull(vip.findViewById(R.id.isbuy_xrecy));
    }

    // ---- 25 ----------------------------------------------------------------------------------

    @Test
    public void followedModelsAreListedAndUnfollowed() {
        personalTab();
        // The user follows models 2 and 3, so the profile count reads 2.
        for (int model : new int[]{2, 3}) {
            Store.Follow f = new Store.Follow();
            f.user = me.id;
            f.model = model;
            server.store().follows.add(f);
        }
        View tab = openPersonalTab();
        assertEquals("2", text(main, R.id.personal_myattention_tex));
        click(tab.findViewById(R.id.personal_myattention_click));
        MyAttentionActivity follows = open(MyAttentionActivity.class).get();
        waitFor("the followed models", () -> texts(laid(follows, R.id.myattention_xrecy)).containsAll(List.of("Mia", "Luna")));
        // The row is chosen by its text, not by its position.
        View mia = all(laid(follows, R.id.myattention_xrecy), R.id.search_result_item_click).stream()
                .filter(v -> texts(v).contains("Mia")).findFirst().get();
        click(mia.findViewById(R.id.search_result_delete_click));
        waitToast("已取消关注");
        waitFor("the list reloaded", () -> !texts(laid(follows, R.id.myattention_xrecy)).contains("Mia"));
        // Only the unfollowed model is gone from the store.
        assertFalse(server.store().follows(me.id, 2));
        assertTrue(server.store().follows(me.id, 3));
        failedPull(follows.findViewById(R.id.myattention_xrecy));
    }

    // ---- 26 ----------------------------------------------------------------------------------

    @Test
    public void rechargeOrdersCurrencyOrCoinsAndTheUnpaidStandInGrantsNothing() {
        View tab = personalTab();
        click(tab.findViewById(R.id.personal_recharge_click));
        RechargeActivity recharge = open(RechargeActivity.class).get();
        waitFor("the balance", () -> text(recharge, R.id.recharge_points).equals("0"));

        // Two passes, points then coin; each pass opens the recharge screen through its own entry.
        for (String kind : new String[]{"points", "coin"}) {
            click(recharge.findViewById(kind.equals("points") ? R.id.recharge_points_click : R.id.recharge_coin_click));
            VIPRechActivity rech = open(VIPRechActivity.class).get();
            // The money type rows only appear once the ratio has loaded.
            waitFor("the ratio", () -> !all(laid(rech, R.id.viprech_recy), R.id.money_type_click).isEmpty());
            View list = laid(rech, R.id.viprech_recy);
            // Submitting without an amount is refused at once.
            click(rech.findViewById(R.id.viprech_submit_click));
            assertEquals("请输入充值金额", toast());
            ((EditText) list.findViewById(R.id.point_money_edit)).setText("12345678901");
            assertEquals("", ((TextView) list.findViewById(R.id.point_coin_edit)).getText().toString());
            // Picking the second money type fills the converted field: "60" on the points pass,
            // "6" on the coin pass.
            click(all(list, R.id.money_type_click).get(1));
            assertEquals(kind.equals("points") ? "60" : "6", ((TextView) list.findViewById(R.id.point_coin_edit)).getText().toString());
            // The first pay type is refused because the WeChat client isn't installed.
            click(all(list, R.id.viprech_paytype_click).get(0));
            click(rech.findViewById(R.id.viprech_submit_click));
            assertEquals("您还未安装微信客户端", toast());
            // The list is laid out again before the second pay type is picked; paying with it
            // fails.
            click(all(laid(rech, R.id.viprech_recy), R.id.viprech_paytype_click).get(1));
            click(rech.findViewById(R.id.viprech_submit_click));
            waitToast("支付失败");
        }
        // This user's orders, in store order: one per pass.
        List<Store.Order> made = server.store().orders.stream().filter(o -> o.user == me.id).collect(java.util.stream.Collectors.toList());
        assertEquals(2, made.size());
        // The points pass made a type 5 order and the coin pass a type 6 order, each carrying its
        // converted value. Neither is paid, so the balance stays 0.
        assertEquals(5, made.get(0).type);
        assertEquals("60", made.get(0).mz);
        assertEquals(6, made.get(1).type);
        assertEquals("6", made.get(1).mz);
        assertFalse(made.get(0).paid);
        assertEquals(0, me.diamonds);
    }

    // ---- 27 ----------------------------------------------------------------------------------

    @Test
    public void vipIsOrderedUnpaidAndBoughtWithTheCurrencyOnlyWhenTheBalanceCoversIt() {
        View tab = personalTab();
        click(tab.findViewById(R.id.personal_vip_click));
        // Confirming the VIP refusal dialog leads to the recharge screen.
        click(dialog("VIP专区只有VIP才能进入哦").findViewById(R.id.shape_dialog_submit_click));
        RechargeActivity recharge = open(RechargeActivity.class).get();
        click(recharge.findViewById(R.id.recharge_vip_click));
        VIPRechActivity rech = open(VIPRechActivity.class).get();
        waitFor("the plans", () -> texts(laid(rech, R.id.viprech_recy)).containsAll(List.of("月度会员", "年度会员")));
        // Submitting without a plan is refused at once.
        click(rech.findViewById(R.id.viprech_submit_click));
        assertEquals("请选择会员类别", toast());
        View list = laid(rech, R.id.viprech_recy);
        click(all(list, R.id.viprech_rechtype_click).get(0));
        click(all(laid(rech, R.id.viprech_recy), R.id.viprech_paytype_click).get(1));
        click(rech.findViewById(R.id.viprech_submit_click));
        waitToast("支付失败");
        // The newest order in the store is this user's VIP order, of type 1; it grants no VIP.
        Store.Order order = server.store().orders.get(server.store().orders.size() - 1);
        assertEquals(me.id, order.user);
        assertEquals(1, order.type);
        assertFalse(me.vipValid());
        assertEquals("0", App.prAccess.readVipType());

        // WeChat answers the payment as cancelled: the VIP type stays the one held before
        App.prAccess.saveVipType("1");
        // Builds a cancelled pay response in the form the WeChat SDK delivers one: the PayResp
        // written into a Bundle with the SDK's token key, addressed to WXPayEntryActivity, then
        // sent so that activity is started; open builds it from that intent.
        Intent answer = new Intent();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp";
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        WXPayEntryActivity result = open(WXPayEntryActivity.class).get();
        assertEquals("支付取消", toast());
        // The entry activity finishes after handling the response.
        assertTrue(result.isFinishing());
        assertEquals("0", App.prAccess.readVipType());

        // VIP with the currency, from an album's pay dialog: refused below the plan's price
        server.store().remind(me.id, 105);
        click(tab.findViewById(R.id.personal_message_click));
        MessageActivity messages = open(MessageActivity.class).get();
        waitFor("the message", () -> texts(laid(messages, R.id.message_xrecy)).contains("黑与白"));
        click(all(laid(messages, R.id.message_xrecy), R.id.search_result_item_click).get(0));
        PicActivity pic = open(PicActivity.class).get();
        settle();
        android.support.v4.view.ViewPager pager = pic.findViewById(R.id.recommend_vp);
        pager.setCurrentItem(1);
        settle();
        View page = pager.getChildAt(0);
        long t = android.os.SystemClock.uptimeMillis();
        // A 600-pixel swipe to the left within 100 ms on the pager's first child view; the pay
        // dialog is expected to follow.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 800, 500, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 500, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 500, 0));
        Dialog pay = dialog("需要购买后才能观看");
        // With a balance of 0, buying VIP from the pay dialog is refused by a dialog that names
        // the price of 300 and the balance.
        click(pay.findViewById(R.id.buyvp_dialog_vipbuy));
        dialog("您还不是会员，开通月度会员需要300美钻，当前余额0");
        assertFalse(me.vipValid());
        // The balance is set on the record directly, and the same pay dialog's button is clicked
        // again; 350 minus 300 leaves the asserted 50, while the album is recorded as bought as
        // well.
        me.diamonds = 350;
        click(pay.findViewById(R.id.buyvp_dialog_vipbuy));
        waitFor("the VIP and the album", () -> me.vipValid() && server.store().bought(me.id, 105));
        assertEquals(50, me.diamonds);
    }

    // ---- 28 ----------------------------------------------------------------------------------

    @Test
    public void anExchangeCodeCreditsOnceAndIsRefusedTheSecondTime() {
        Store.ExCode code = new Store.ExCode();
        // nanoTime makes the code unique, so it cannot match another code already in the store.
        code.code = "T" + System.nanoTime();
        code.diamonds = 30;
        server.store().exchangeCodes.add(code);
        View tab = personalTab();
        click(tab.findViewById(R.id.personal_recharge_click));
        RechargeActivity recharge = open(RechargeActivity.class).get();
        click(recharge.findViewById(R.id.recharge_exchange_click));
        ExchangeRechActivity ex = open(ExchangeRechActivity.class).get();
        View root = ex.getWindow().getDecorView();
        // An empty field is refused at once.
        click(ex.findViewById(R.id.exchange_submit_click));
        assertEquals("请输入兑换码", toast());
        type(root, R.id.exchange_edit, code.code);
        click(ex.findViewById(R.id.exchange_submit_click));
        dialog("兑换成功，获得30美钻");
        assertEquals(30, me.diamonds);
        // The same code is still in the field; the second submit is refused and the balance stays
        // 30.
        click(ex.findViewById(R.id.exchange_submit_click));
        dialog("兑换码已被使用");
        assertEquals(30, me.diamonds);
    }

    // ---- 29 ----------------------------------------------------------------------------------

    @Test
    public void earningsAreWithdrawnWithThePasswordToABoundAccountAndRecorded() {
        personalTab();
        // The user is turned into a model with 100 gold and 300 silver, and the tab is reopened so
        // the earnings entry is shown.
        me.userType = 1;
        me.isModel = 1;
        me.gold = 100;
        me.silver = 300;
        View tab = openPersonalTab();
        click(tab.findViewById(R.id.personal_get_click));
        TakeActivity take = open(TakeActivity.class).get();
        waitFor("the roses", () -> text(take, R.id.take_top_goldrose_tex).equals("100"));
        assertEquals("300", text(take, R.id.take_top_silverose_tex));
        // The no-data layout shows because the user has no withdrawals yet.
        assertEquals(View.VISIBLE, take.findViewById(R.id.take_nodata_layout).getVisibility());

        // the withdrawal password, from the menu
        click(take.findViewById(R.id.take_right_click));
        // In the menu popup, the second item opens the password screen and the first (used later)
        // opens the records.
        click(all(laid(popup().getContentView()), R.id.upimgs_item_click).get(1));
        TakePassWordActivity pw = open(TakePassWordActivity.class).get();
        View p = pw.getWindow().getDecorView();
        type(p, R.id.takepd_mobile_edit, mobile);
        click(pw.findViewById(R.id.takepd_code_click));
        // Waits until the server has issued an SMS code for this mobile, then types it.
        waitFor("the SMS code", () -> server.lastSmsCode(mobile) != null);
        type(p, R.id.takepd_code_edit, server.lastSmsCode(mobile));
        type(p, R.id.takepd_opw_edit, "246810");
        // Mismatched passwords are refused at once.
        type(p, R.id.takepd_tpw_edit, "246811");
        click(pw.findViewById(R.id.takepd_submit_click));
        assertEquals("两次密码输入不一致", toast());
        type(p, R.id.takepd_tpw_edit, "246810");
        click(pw.findViewById(R.id.takepd_submit_click));
        waitToast("成功");
        // The store keeps the password as Store.md5md5 of it.
        assertEquals(Store.md5md5("246810"), me.payPassword);

        // the rose details
        click(take.findViewById(R.id.take_rose_click));
        RoseContentActivity roses = open(RoseContentActivity.class).get();
        waitFor("the rose details", () -> texts(laid(roses, R.id.rosecon_xrecy)).containsAll(List.of("￥100.0", "￥30.0")));

        // bind an Alipay account, then withdraw
        click(take.findViewById(R.id.take_drawal_click));
        DrawalActivity drawal = open(DrawalActivity.class).get();
        click(drawal.findViewById(R.id.drawal_next_click));
        ActivityController<DrawalInfoActivity> infoCtl = open(DrawalInfoActivity.class);
        DrawalInfoActivity info = infoCtl.get();
        waitFor("the balances", () -> texts(laid(info, R.id.dinfo_xrecy)).contains("金玫瑰　100"));
        click(info.findViewById(R.id.dinfo_addcard_click));
        // The first popup item starts the add-card screen; its intent is kept so the result can be
        // routed back with it.
        click(all(laid(popup().getContentView()), R.id.chcard_pop_item_click).get(0));
        Intent add = started(AddCardActivity.class);
        AddCardActivity card = launch(AddCardActivity.class, add);
        type(card.getWindow().getDecorView(), R.id.addcard_name_edit, "张三");
        type(card.getWindow().getDecorView(), R.id.addcard_cardnum_edit, "zhangsan@example.com");
        click(card.findViewById(R.id.addcard_sub_click));
        waitToast("绑定成功");
        assertEquals(1, server.store().accounts.stream().filter(a -> a.user == me.id && a.type == 3).count());
        // The card screen's result is handed to info by hand, with request code 40019, so the
        // account list can reload.
        shadowOf(info).receiveResult(add, 40019, shadowOf(card).getResultIntent());
        settle();
        click(info.findViewById(R.id.dinfo_addcard_click));
        // The popup now lists the bound account.
        assertTrue(texts(laid(popup().getContentView())).contains("张三"));
        click(all(laid(popup().getContentView()), R.id.chcard_pop_item_click).get(0));
        click(all(laid(info, R.id.dinfo_xrecy), R.id.dinfo_item_click).get(0));

        // An 11-digit amount is refused with the rule of at least 50 and a multiple of 10.
        type(info.getWindow().getDecorView(), R.id.dinfo_money_edit, "99999999999");
        click(info.findViewById(R.id.dinfo_submit_click));
        assertEquals("请输入提现金额最少50且为10的倍数", toast());
        // 200 passes that rule. The wrong password is refused first; the right one then fails
        // because 200 is more than the 100 gold.
        type(info.getWindow().getDecorView(), R.id.dinfo_money_edit, "200");
        click(info.findViewById(R.id.dinfo_submit_click));
        PopupWindow pass = popup();
        type(pass.getContentView(), R.id.pw_edit_input, "135790");
        click(pass.getContentView().findViewById(R.id.pw_ok_click));
        waitToast("提现密码错误");
        type(pass.getContentView(), R.id.pw_edit_input, "246810");
        click(pass.getContentView().findViewById(R.id.pw_ok_click));
        waitToast("余额不足");
        // 60 goes through: 100 minus 60 leaves 40 gold.
        type(info.getWindow().getDecorView(), R.id.dinfo_money_edit, "60");
        click(info.findViewById(R.id.dinfo_submit_click));
        type(popup().getContentView(), R.id.pw_edit_input, "246810");
        click(popup().getContentView().findViewById(R.id.pw_ok_click));
        waitToast("提现申请已提交");
        assertEquals(40, me.gold);
        // back on the overview, the records replace 暂无记录
        shadowOf(drawal).receiveResult(info.getIntent(), shadowOf(info).getResultCode(), null);
        shadowOf(take).receiveResult(drawal.getIntent(), shadowOf(drawal).getResultCode(), null);
        waitFor("the records on the overview", () -> take.findViewById(R.id.take_nodata_layout).getVisibility() == View.GONE
                && take.findViewById(R.id.take_record_recy).getVisibility() == View.VISIBLE);

        click(take.findViewById(R.id.take_right_click));
        click(all(laid(popup().getContentView()), R.id.upimgs_item_click).get(0));
        TakeRecordActivity records = open(TakeRecordActivity.class).get();
        waitFor("the record", () -> texts(records.getWindow().getDecorView()).containsAll(List.of("金玫瑰60朵", "60")));
    }

    // a screen on which a page of records doesn't fit, so the list can be scrolled to its end
    @Test
    @Config(qualifiers = "w320dp-h200dp")
    public void withdrawalRecordsPageOnInPlaceAndAFailedPageIsAskedForAgain() {
        personalTab();
        me.userType = 1;
        me.isModel = 1;
        // Thirteen withdrawals, with gold 1 to 13.
        for (int k = 1; k <= 13; k++) {
            Store.Withdrawal w = new Store.Withdrawal();
            w.user = me.id;
            w.gold = k;
            server.store().withdrawals.add(w);
        }
        View tab = openPersonalTab();
        click(tab.findViewById(R.id.personal_get_click));
        TakeActivity take = open(TakeActivity.class).get();
        click(take.findViewById(R.id.take_right_click));
        click(all(laid(popup().getContentView()), R.id.upimgs_item_click).get(0));
        TakeRecordActivity records = open(TakeRecordActivity.class).get();
        android.support.v7.widget.RecyclerView list = records.findViewById(R.id.take_record_recy);
        // The first page is 6 records plus 2 further items that the adapter counts.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6 + 2);
        // Loading more with no network fails with a toast; the network is then restored.
        offline();
        loadMore(list);
        waitToast("网络请求失败");
        online();
        // The same page is asked for again, and this time it arrives: 12 records plus the 2 items.
        loadMore(list);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12 + 2);
        // Relies on that record's text being absent while the list keeps its scroll position after
        // the page is added.
        assertFalse("the list stays where it was, not back at its top", texts(list).contains("金玫瑰13朵"));
    }
}
