package com.lc.meiyouquan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.fenrilio.helper.http.AsyCallBack;
import com.lc.meiyouquan.base.BaseModle;
import com.lc.meiyouquan.conn.GetCodeAsyPost;
import com.lc.meiyouquan.conn.NormalLoginAsyPost;
import com.lc.meiyouquan.conn.RegisteAsyPost;
import com.lc.meiyouquan.model.LoginModel;
import com.sina.weibo.sdk.utils.MD5;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, a fresh one for each test: the
 * "app.server" setting points the app's HTTP layer at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    protected static StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        System.setProperty("app.server", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at a closed port, so that its requests fail as with no network, until online(). */
    protected static void offline() {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            System.setProperty("app.server", "http://127.0.0.1:" + socket.getLocalPort());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Points the app at the stand-in server again. */
    protected static void online() {
        System.setProperty("app.server", server.baseUrl());
    }

    /** Runs the main looper (and its delayed tasks) until cond holds; requests answer on worker threads. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (cond.getAsBoolean()) {
                // The server may still be finishing the same request, and its answer still be on
                // the way to the screen: let both land, running only what is due now.
                for (int i = 0; i < 3; i++) {
                    pause();
                    ShadowLooper.idleMainLooper();
                }
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            pause();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets pending requests answer and the main looper settle. */
    protected static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Started intents not yet taken by started(), in the order the app started them. */
    private static final List<Intent> startedIntents = new ArrayList<>();

    @Before
    public void forgetStartedIntents() {
        startedIntents.clear();
    }

    /** Waits until the app starts an activity of the given type, and returns the intent. */
    protected static Intent started(Class<? extends Activity> type) {
        final Intent[] found = new Intent[1];
        waitFor("a start of " + type.getSimpleName(), () -> {
            List<Intent> newest = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                newest.add(0, next);
            }
            startedIntents.addAll(newest);
            for (Intent intent : startedIntents) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = intent;
                    startedIntents.remove(intent);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits until the app starts an activity of the given type, and opens it. */
    protected static <T extends Activity> T follow(Class<T> type) {
        return launch(type, started(type));
    }

    protected static void click(View view) {
        if (!view.performClick()) {
            fail("nothing handles a click on " + view);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the visible TextViews under view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    private static int mobiles;

    /** A mobile number no test has used yet. */
    protected static String newMobile() {
        return String.format("139%08d", (System.nanoTime() / 1000 + ++mobiles) % 100000000);
    }

    /**
     * Registers a user and logs in through the app's own request classes, storing the session as
     * the login screen does; returns the user id.
     */
    protected static String signIn(String mobile, String password) {
        final Object[] result = new Object[1];
        GetCodeAsyPost code = new GetCodeAsyPost(new AsyCallBack<BaseModle>() {
            @Override
            public void onEnd(String toast, int type) {
                result[0] = "sent";
            }
        });
        code.mobile = mobile;
        code.execute(false);
        waitFor("the SMS code", () -> result[0] != null);
        result[0] = null;
        RegisteAsyPost register = new RegisteAsyPost(new AsyCallBack<BaseModle>() {
            @Override
            public void onEnd(String toast, int type) {
                result[0] = "registered";
            }
        });
        register.mobile = mobile;
        register.code = Integer.parseInt(server.lastSmsCode(mobile));
        register.nickname = "user" + mobile.substring(7);
        register.password = MD5.hexdigest(MD5.hexdigest(password));
        register.execute(false);
        waitFor("the registration", () -> result[0] != null);
        result[0] = null;
        NormalLoginAsyPost login = new NormalLoginAsyPost(new AsyCallBack<LoginModel>() {
            @Override
            public void onSuccess(String toast, int type, LoginModel model) {
                App.prAccess.saveUserId(model.sessionId);
                App.prAccess.saveToken(model.token);
                App.prAccess.saveVipType(model.vip == null || model.vip.equals("") ? "0" : model.vip);
                result[0] = model;
            }

            @Override
            public void onFail(String toast, int type) {
                result[0] = toast;
            }
        });
        login.mobile = mobile;
        login.password = MD5.hexdigest(MD5.hexdigest(password));
        login.execute(false);
        waitFor("the login", () -> result[0] != null);
        if (!(result[0] instanceof LoginModel)) {
            fail("login refused: " + result[0]);
        }
        return App.prAccess.readUserId();
    }
}
