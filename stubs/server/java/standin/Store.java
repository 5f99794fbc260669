/*
 * Stand-in of the app's content server: its in-memory store. Seeded from server/seed.json; every
 * answer of the stand-in is computed from what is held here, and tests read it through these
 * plain fields and methods.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    // ---- entities -------------------------------------------------------------------------

    public static class User {
        public int id;
        public String mobile = "", password = "", payPassword = "", qqOpenid = "", wxOpenid = "";
        public String nickname = "", cnname = "", sex = "1", avatar = "";
        public int isModel, userType;          // isModel 0 user / 1 model / 2 business; userType 0 none, 1 certified, 2 in review, 3 rejected
        public String userCheck = "0";          // "1" personal, "2" business application
        public String rejectReason = "";
        public int diamonds, mb;                // in-app currency ("integral") and the second currency
        public int gold, silver, red;           // roses held
        public int goldPaid, silverPaid, redPaid, silverFromVip, silverFromMz;
        public int vip;                         // VIP plan id, valid until vipEnd (yyyy-MM-dd)
        public String vipEnd = "";
        public boolean isSet = true;            // has a login password
        public boolean newGiftTaken;
        public String token = "";
        public String channel = "";              // promotion channel sent at registration
        public String created = "";
        public int number;
        public int height, xiong, yao, tun;
        public String modelName = "";

        public boolean vipValid() {
            return vip > 0 && !vipEnd.isEmpty() && !LocalDate.parse(vipEnd).isBefore(LocalDate.now());
        }
    }

    /** An album space: a model's own (modelId 0) or one a business manages (modelId > 0). */
    public static class Album {
        public int id, userid, modelId;
        public String name = "", avatar = "", spacePic = "", facePic = "";
        public int height, xiong, yao, tun;
        public String modelName = "", isShow = "1", min = "1", max = "20", charge = "3";
        public int isHot;
    }

    /** An album (type 1, pictures) or a video (type 2). */
    public static class Item {
        public int id, album, type = 1, category, area;   // area 5 VIP, 6 free, 0 none
        public String title = "", descript = "", price = "0", video = "";
        public int free = 2, check = 1, shares;            // check 0 pending, 1 approved, 2 rejected
        public String backMessage = "", time = "";
        public List<String> pics = new ArrayList<>();
        public List<String> thumbs = new ArrayList<>();

        public List<String> thumbList() {
            return thumbs.isEmpty() ? pics : thumbs;
        }

        public String cover() {
            return pics.isEmpty() ? "cover_" + id : pics.get(0);
        }
    }

    public static class Comment {
        public int user, item, pic;
        public String content = "", time = "";
    }

    public static class Like {
        public int user, item, pic;
        public String date = "";
    }

    public static class Follow {
        public int user, model;
    }

    public static class Fav {
        public int user, item;
    }

    public static class Purchase {
        public int user, item, amount;
        public String via = "", time = "";
    }

    public static class Share {
        public int user, item;
        public String channel = "", date = "";
    }

    public static class Message {
        public int id, user, item;
        public boolean read;
        public String time = "";
    }

    public static class Notice {
        public int id, user, type = 1;       // user 0 = everybody
        public String title = "", content = "";
    }

    public static class Banner {
        public int id, urlType, modelpic;
        public String title = "", pic = "", linkurl = "", timer = "";
    }

    public static class Cat {
        public int id;
        public String title = "";
    }

    public static class Column {
        public String id = "", title = "";
    }

    public static class BizColumn {
        public int id, userid, is_hot;
        public String title = "", pic = "";
    }

    public static class VipPlan {
        public int id, days, mz;
        public String name = "", amount = "";
        public List<String> content = new ArrayList<>();
    }

    public static class Task {
        public int id, amount, sum;
        public String name = "", description = "";
    }

    public static class ExCode {
        public String code = "";
        public int diamonds, vip, days;
    }

    public static class ShareInfo {
        public String name = "", pic = "", linkurl = "";
        public List<String> content = new ArrayList<>();
    }

    public static class Account {
        public int id, user, type;            // 1 bank, 2 WeChat, 3 Alipay
        public String realname = "", account = "";
    }

    public static class Withdrawal {
        public int id, user, type, yuan, accountId, gold, silver, red;
        public String time = "";
    }

    public static class Upload {
        public String name = "", contentType = "image/png", originalName = "";
        public byte[] bytes = new byte[0];
    }

    public static class Order {
        public int id, user, type;
        public String kind = "", mz = "";
        public boolean paid;
    }

    public static class Application {
        public int user;
        public String kind = "";               // "person" or "business"
        public Map<String, String> fields = new LinkedHashMap<>();
        public String time = "";
    }

    public static class Feedback {
        public String user = "", tel = "", opinion = "", time = "";
    }

    // ---- data (seeded) --------------------------------------------------------------------

    public List<User> users = new ArrayList<>();
    public List<Album> albums = new ArrayList<>();
    public List<Cat> categories = new ArrayList<>();
    public List<Cat> videoTypes = new ArrayList<>();
    public List<Item> items = new ArrayList<>();
    public List<Comment> comments = new ArrayList<>();
    public List<Like> likes = new ArrayList<>();
    public List<Follow> follows = new ArrayList<>();
    public List<Fav> favourites = new ArrayList<>();
    public List<Purchase> purchases = new ArrayList<>();
    public List<Share> shares = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Banner> videoBanners = new ArrayList<>();
    public List<Banner> eventBanners = new ArrayList<>();
    public List<Banner> events = new ArrayList<>();
    public List<Column> columns = new ArrayList<>();
    public List<BizColumn> businessColumns = new ArrayList<>();
    public List<VipPlan> vipPlans = new ArrayList<>();
    public Map<String, String> ratios = new LinkedHashMap<>();
    public String rewardRatio = "10";
    public Map<String, Double> roseYuan = new LinkedHashMap<>();
    public List<Task> tasks = new ArrayList<>();
    public List<String> signRules = new ArrayList<>();
    public List<String> hotLabels = new ArrayList<>();
    public JsonObject faq = new JsonObject();
    public List<ExCode> exchangeCodes = new ArrayList<>();
    public ShareInfo share = new ShareInfo();
    public List<String> welcome = new ArrayList<>();
    public Banner personalBanner = new Banner();
    public String tips = "";
    public JsonObject agreements = new JsonObject();

    // ---- data (made at run time) ----------------------------------------------------------

    public Map<String, String> smsCodes = new LinkedHashMap<>();          // mobile -> code
    public Map<Integer, Set<String>> signIns = new LinkedHashMap<>();      // user -> dates
    public Map<Integer, Set<Integer>> noticesRead = new LinkedHashMap<>(); // user -> notice ids
    public Map<String, Integer> redeemed = new LinkedHashMap<>();          // code -> user
    public List<Account> accounts = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public Map<String, Upload> uploads = new LinkedHashMap<>();
    public List<Order> orders = new ArrayList<>();
    public List<Application> applications = new ArrayList<>();
    public List<Feedback> feedback = new ArrayList<>();
    public List<String> loginLog = new ArrayList<>();
    public int nextId = 1000;

    // ---- loading --------------------------------------------------------------------------

    public static Store fromJson(String json) {
        Store s = new Gson().fromJson(json, Store.class);
        for (User u : s.users) {
            u.password = u.password.isEmpty() ? "" : md5md5(u.password);
            u.payPassword = u.payPassword.isEmpty() ? "" : md5md5(u.payPassword);
            u.isSet = !u.password.isEmpty();
        }
        for (Message m : s.messages) {
            if (m.id == 0) m.id = s.newId();
        }
        for (Comment c : s.comments) {
            if (c.time.isEmpty()) c.time = now();
        }
        return s;
    }

    // ---- plain helpers --------------------------------------------------------------------

    public synchronized int newId() {
        return ++nextId;
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    public static String today() {
        return LocalDate.now().toString();
    }

    /** The form in which the app sends passwords: MD5 hex of the MD5 hex of the plain text. */
    public static String md5md5(String plain) {
        return md5(md5(plain));
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public User user(int id) {
        for (User u : users) if (u.id == id) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (User u : users) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    public Item item(int id) {
        for (Item i : items) if (i.id == id) return i;
        return null;
    }

    public Album album(int id) {
        for (Album a : albums) if (a.id == id) return a;
        return null;
    }

    /** The album space of a user: its own (modelId 0) or the managed one with that modelId. */
    public Album albumOf(int userid, int modelId) {
        for (Album a : albums) if (a.userid == userid && a.modelId == modelId) return a;
        return null;
    }

    public Album albumByModelId(int modelId) {
        for (Album a : albums) if (modelId > 0 && a.modelId == modelId) return a;
        return null;
    }

    public int ownerOf(Item i) {
        Album a = album(i.album);
        return a == null ? 0 : a.userid;
    }

    public int followers(int model) {
        int n = 0;
        for (Follow f : follows) if (f.model == model) n++;
        return n;
    }

    public boolean follows(int user, int model) {
        for (Follow f : follows) if (f.user == user && f.model == model) return true;
        return false;
    }

    public int favouriteCount(int item) {
        int n = 0;
        for (Fav f : favourites) if (f.item == item) n++;
        return n;
    }

    public boolean favourite(int user, int item) {
        for (Fav f : favourites) if (f.user == user && f.item == item) return true;
        return false;
    }

    public int likeCount(int item, int pic) {
        int n = 0;
        for (Like l : likes) if (l.item == item && (pic < 0 || l.pic == pic)) n++;
        return n;
    }

    public boolean liked(int user, int item, int pic) {
        for (Like l : likes) if (l.user == user && l.item == item && (pic < 0 || l.pic == pic)) return true;
        return false;
    }

    public boolean bought(int user, int item) {
        for (Purchase p : purchases) if (p.user == user && p.item == item) return true;
        return false;
    }

    public int purchaseCount(int item) {
        int n = 0;
        for (Purchase p : purchases) if (p.item == item) n++;
        return n;
    }

    public Set<String> signInsOf(int user) {
        return signIns.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    public Task task(int id) {
        for (Task t : tasks) if (t.id == id) return t;
        return null;
    }

    // ---- review (done by the platform's staff, outside the app) ---------------------------

    /** Approves an album space, so its owner can open and fill it. */
    public synchronized void approveAlbum(int albumId) {
        Album a = album(albumId);
        if (a != null) a.isShow = "1";
    }

    /** Approves or rejects an uploaded picture set; approval reminds the owner's followers. */
    public synchronized void reviewItem(int itemId, boolean ok, String reason) {
        Item i = item(itemId);
        if (i == null) return;
        i.check = ok ? 1 : 2;
        i.backMessage = ok ? "" : (reason == null ? "" : reason);
        if (ok) {
            int owner = ownerOf(i);
            for (Follow f : follows) {
                if (f.model == owner) remind(f.user, i.id);
            }
        }
    }

    /** Approves or rejects a certification application. */
    public synchronized void reviewCertification(int userId, boolean ok, String reason) {
        User u = user(userId);
        if (u == null) return;
        u.userType = ok ? 1 : 3;
        u.rejectReason = ok ? "" : (reason == null ? "" : reason);
        if (ok) u.isModel = "2".equals(u.userCheck) ? 2 : 1;
        if (ok && u.isModel == 2 && businessColumns.stream().noneMatch(c -> c.userid == u.id)) {
            BizColumn c = new BizColumn();
            c.id = newId();
            c.userid = u.id;
            c.title = u.nickname + "的专栏";
            c.pic = u.avatar;
            businessColumns.add(c);
        }
    }

    /** Adds an unread reminder about an item for a user. */
    public synchronized void remind(int user, int item) {
        Message m = new Message();
        m.id = newId();
        m.user = user;
        m.item = item;
        m.time = now();
        messages.add(m);
    }
}
