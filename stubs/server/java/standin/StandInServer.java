/*
 * Stand-in of the app's content server: a small working replacement that answers every request
 * class of the app (conn/) on loopback, from an in-memory store seeded from server/seed.json.
 * Plain JDK HTTP server plus Gson. Start: StandInServer.start(0) in a test, or
 * `java standin.StandInServer [port] [seed.json]` (port 8123 by default) from the README.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    public static final String SEED_RESOURCE = "server/seed.json";
    public static final String SEED_FILE = "stubs/server/data/seed.json";

    private final HttpServer http;
    private final Store store;
    private final Api api;
    private final String baseUrl;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StandInServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        this.api = new Api(store, this);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with the seed from the class path or SEED_FILE. */
    public static StandInServer start(int port) {
        return start(port, null);
    }

    /** As start(port), with the seed read from the given file (null = class path, then SEED_FILE). */
    public static StandInServer start(int port, String seedFile) {
        try {
            Store store = Store.fromJson(readSeed(seedFile));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StandInServer s = new StandInServer(http, store);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String readSeed(String seedFile) throws IOException {
        if (seedFile == null) {
            try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(SEED_RESOURCE)) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            seedFile = SEED_FILE;
        }
        return new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** The last SMS code issued for a mobile number, or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.smsCodes.get(mobile);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        StandInServer s = start(port, args.length > 1 ? args[1] : null);
        System.out.println("stand-in server: " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP -----------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                String name = path.substring(5).replaceAll("\\.png$", "");
                send(ex, 200, "image/png", png(name));
            } else if (path.startsWith("/upload/")) {
                Store.Upload u;
                synchronized (store) {
                    u = store.uploads.get(path.substring(8));
                }
                if (u == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, u.contentType, u.bytes);
            } else if (path.startsWith("/page/")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + path.substring(6)
                        + "</title></head><body><h3>" + path.substring(6) + "</h3></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                Api.Req req = new Api.Req();
                parseQuery(ex.getRequestURI().getRawQuery(), req);
                parseBody(ex, req);
                Map<String, Object> out = api.call(path, req);
                send(ex, out == null ? 404 : 200, "application/json; charset=utf-8",
                        gson.toJson(out == null ? Api.refusal("404", "no such endpoint: " + path) : out)
                                .getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(Api.refusal("500", "stand-in error: " + t)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    private static void parseQuery(String raw, Api.Req req) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            req.add(k, v);
        }
    }

    private static void parseBody(HttpExchange ex, Api.Req req) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, type, req);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), req);
        }
    }

    /** multipart/form-data: text parts become fields, parts with a filename become uploads. */
    private static void parseMultipart(byte[] body, String type, Api.Req req) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the next boundary
            byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, data, 0, data.length);
            String name = headerParam(head, "name");
            String filename = headerParam(head, "filename");
            if (name != null) {
                if (filename != null) {
                    Store.Upload u = new Store.Upload();
                    u.originalName = filename;
                    u.bytes = data;
                    for (String line : head.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) u.contentType = line.substring(13).trim();
                    }
                    req.files.put(name, u);
                } else {
                    req.add(name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- addresses and the data protocol --------------------------------------------------

    /** A picture reference as a plain URL: seeded names under /img/, stored uploads under /upload/. */
    public String url(String ref) {
        if (ref == null || ref.isEmpty()) return "";
        if (ref.startsWith("http://") || ref.startsWith("https://")) return ref;
        if (ref.startsWith("/")) return baseUrl + ref;
        return ref.contains(".") ? baseUrl + "/upload/" + ref : baseUrl + "/img/" + ref + ".png";
    }

    /** Turns a URL of this server (as the app may send back) into the reference it was made from. */
    public String ref(String s) {
        if (s == null) return "";
        s = s.trim();
        if (s.startsWith(baseUrl + "/upload/")) return s.substring(baseUrl.length() + 8);
        if (s.startsWith(baseUrl + "/img/")) return s.substring(baseUrl.length() + 5).replaceAll("\\.png$", "");
        return s;
    }

    /** An encrypted picture address, the form that utils/Util.decrypt reads. */
    public String enc(String ref) {
        return encrypt(url(ref));
    }

    // The same AES key and IV as the app's utils/Util (AES/CBC/PKCS5Padding, Base64 without wraps).
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String AES_IV = "YOUR_AES_IV_16BY";

    public static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.US_ASCII)));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reverse of encrypt; null when the text is not of that form. */
    public static String decrypt(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.US_ASCII)));
            return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---- placeholder pictures -------------------------------------------------------------

    /** A 96x96 solid-colour PNG; the colour follows from the name, so pictures tell apart. */
    public static byte[] png(String name) {
        int h = name.hashCode();
        int rgb = hsv((h >>> 8) % 360, 0.45, 0.85);
        int w = 96;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0, p = 0; y < w; y++) {
            raw[p++] = 0;
            for (int x = 0; x < w; x++) {
                raw[p++] = (byte) (rgb >> 16);
                raw[p++] = (byte) (rgb >> 8);
                raw[p++] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(w).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static int hsv(int hue, double s, double v) {
        double c = v * s, x = c * (1 - Math.abs((hue / 60.0) % 2 - 1)), m = v - c;
        double[] t = hue < 60 ? new double[]{c, x, 0} : hue < 120 ? new double[]{x, c, 0}
                : hue < 180 ? new double[]{0, c, x} : hue < 240 ? new double[]{0, x, c}
                : hue < 300 ? new double[]{x, 0, c} : new double[]{c, 0, x};
        return ((int) ((t[0] + m) * 255) << 16) | ((int) ((t[1] + m) * 255) << 8) | (int) ((t[2] + m) * 255);
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
