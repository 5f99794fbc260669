/*
 * Runs an HTTP request object in the background and reports the outcome to its AsyCallBack.
 * execute reads the URL and the public-field parameters on the calling thread and has onStart run
 * on the main thread. It then hands request, which AsyGet or AsyPostForm defines, to a shared
 * worker pool. The response text is parsed as a JSONObject and passed to parser, which subclasses
 * override to build the data and which may set TOAST. The outcome is posted back to the main
 * thread as onSuccess or onFail followed by onEnd, and exceptions from the callbacks are logged
 * rather than thrown.
 */
package com.fenrilio.helper.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * What AsyPostForm and AsyGet share. The public fields of the request object (its own and
 * inherited; a field hidden by a subclass field of the same name is left out) are its parameters,
 * read when execute is called; null values are not sent. The URL is the {@link HttpServer} host
 * (on the class or a superclass) plus the {@link HttpInlet} path; the system property "app.server"
 * replaces the host when set. The request runs on a worker thread; the callbacks run on the main
 * thread.
 */
abstract class AsyRequest<T> {

    private static final String TAG = "AsyRequest";
    static final String SERVER_PROPERTY = "app.server";
    /**
     * The type passed to every callback; it is always 0.
     */
    private static final int TYPE = 0;
    private static final String NET_ERROR = "网络请求失败";
    private static final String PARSE_ERROR = "数据解析失败";

    /**
     * A cached pool creates threads as needed and reuses idle ones; daemon threads do not keep the
     * process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "AsyRequest");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Not reset between runs, so a parser that never sets it delivers the text left by the
     * previous run.
     */
    protected String TOAST = "";
    private final AsyCallBack<T> callBack;

    AsyRequest(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * The default returns null, and a null result is reported through onFail, so every request
     * fails unless this is overridden.
     */
    protected T parser(JSONObject jsonObject) throws Exception {
        return null;
    }

    public void execute() {
        execute(true);
    }

    /**
     * isShow asks for a loading indicator; nothing here shows one.
     */
    public void execute(boolean isShow) {
        // Both are taken before the worker starts, so assigning fields after execute does not
        // affect this run.
        final String url = url();
        final Map<String, Object> params = params();
        final Handler handler = new Handler(Looper.getMainLooper());
        // On the main thread, onStart runs before execute returns. Elsewhere it is posted, and
        // because the outcome is posted later to the same main looper, onStart still comes first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            start();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                // Any failure of request, including a non-2xx code from read, is reported as
                // NET_ERROR; invalid JSON or an exception from parser is reported as PARSE_ERROR.
                try {
                    body = request(url, params);
                } catch (Exception e) {
                    Log.e(TAG, url, e);
                    deliver(handler, false, NET_ERROR, null);
                    return;
                }
                T data;
                String toast;
                try {
                    // Two requests on one object may be in flight at once: TOAST is read back
                    // under the same lock that parser writes it under.
                    synchronized (AsyRequest.this) {
                        data = parser(new JSONObject(body));
                        toast = TOAST;
                    }
                } catch (Exception e) {
                    Log.e(TAG, url, e);
                    deliver(handler, false, PARSE_ERROR, null);
                    return;
                }
                // Success needs non-null data; otherwise onFail receives the parser's toast.
                deliver(handler, data != null, toast, data);
            }
        });
    }

    /**
     * Sends the parameters to url and returns the answer's text.
     */
    abstract String request(String url, Map<String, Object> params) throws IOException;

    private void start() {
        try {
            callBack.onStart(TYPE);
        } catch (Exception e) {
            Log.e(TAG, "onStart", e);
        }
    }

    /**
     * onEnd runs even when onSuccess or onFail threw; the extra Object argument is always null.
     */
    private void deliver(Handler handler, final boolean success, final String toast, final T data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (success) {
                        callBack.onSuccess(toast, TYPE, null, data);
                    } else {
                        callBack.onFail(toast, TYPE, null);
                    }
                } catch (Exception e) {
                    Log.e(TAG, success ? "onSuccess" : "onFail", e);
                }
                try {
                    callBack.onEnd(toast, TYPE);
                } catch (Exception e) {
                    Log.e(TAG, "onEnd", e);
                }
            }
        });
    }

    private String url() {
        String server = "";
        // The nearest annotated class wins; with none, the server is empty and the URL is just the
        // HttpInlet path.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            HttpServer httpServer = c.getAnnotation(HttpServer.class);
            if (httpServer != null) {
                server = httpServer.value();
                break;
            }
        }
        String replacement = System.getProperty(SERVER_PROPERTY);
        if (replacement != null && !replacement.isEmpty()) {
            String path = URI.create(server).getRawPath();
            while (replacement.endsWith("/")) {
                replacement = replacement.substring(0, replacement.length() - 1);
            }
            server = replacement + (path == null ? "" : path);
        }
        HttpInlet inlet = getClass().getAnnotation(HttpInlet.class);
        return server + (inlet == null ? "" : inlet.value());
    }

    private Map<String, Object> params() {
        Map<String, Object> params = new LinkedHashMap<>();
        Set<String> seen = new HashSet<>();
        // The walk stops at AsyRequest, so only fields of request subclasses are read, with
        // subclass fields put before superclass ones.
        for (Class<?> c = getClass(); c != null && c != AsyRequest.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || field.isSynthetic()) {
                    continue;
                }
                // The subclass's field comes first; a superclass field of the same name is hidden.
                if (!seen.add(field.getName())) {
                    continue;
                }
                Object value;
                try {
                    // Needed when the declaring class is not public; a field that still cannot be
                    // read is skipped.
                    field.setAccessible(true);
                    value = field.get(this);
                } catch (Exception e) {
                    continue;
                }
                if (value != null) {
                    params.put(field.getName(), value);
                }
            }
        }
        return params;
    }

    /**
     * Form-encodes each key and value as UTF-8 and joins the pairs with '&': {a="x y", b=1} gives
     * "a=x+y&b=1", and an empty map gives "".
     */
    static String encode(Map<String, Object> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return builder.toString();
    }

    static String read(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // A code outside 200–299 throws before any body is read, and execute reports that as a
        // network failure.
        if (code < 200 || code >= 300) {
            throw new IOException("HTTP " + code);
        }
        InputStream in = connection.getInputStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
