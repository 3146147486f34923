// Replacement for the app's HTTP API server: a working in-memory server (JDK http server + Gson), written from the app's calls.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * The replacement for the app's HTTP API server (AppConfig.Server.BASE_URL and API_BASE_URL), in-memory:
 * members, sessions (cookie), SMS codes (printed to the log, read back by {@link #lastSmsCode}), regions and
 * categories and interviews from seed.json, works, uploads, collections, likes, comments, follows, contact
 * matching, feedback and the content pages. Success or failure is the HTTP status; bodies are bare JSON.
 * Run: java -cp gson.jar:classes server.ApiServer [port] (default 8080, on 127.0.0.1).
 */
public final class ApiServer {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFETIME = 10 * 60 * 1000L;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final File filesDir;

    private ApiServer(int port) throws IOException {
        store = new Store(loadSeed());
        for (JsonElement e : store.seed.getAsJsonArray("members")) {
            addMember(new Gson().fromJson(e, Store.Member.class));
        }
        filesDir = Files.createTempDirectory("youren-files").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("API server did not start on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS gateway's last code sent to this phone (any action), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastCodes.get(phone);
        }
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server at http://127.0.0.1:" + server.port() + "/");
    }

    /** stubs/server/seed.json, looked for from the working directory upwards. */
    private static JsonObject loadSeed() throws IOException {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) {
                try (Reader reader = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
        }
        throw new IOException("stubs/server/seed.json not found from " + new File("").getAbsolutePath());
    }

    private void handle(HttpExchange ex) {
        try {
            Request r = new Request(ex);
            try {
                synchronized (store) {
                    route(r);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                if (r.status == 0) {
                    r.text(500, "server_error");
                }
            }
            System.out.println("[api] " + r.method + " " + ex.getRequestURI() + " -> " + r.status);
        } catch (IOException e) {
            System.out.println("[api] " + ex.getRequestURI() + " failed: " + e);
        } finally {
            ex.close();
        }
    }

    private void route(Request r) throws IOException {
        String what = r.seg(0) == null ? "" : r.seg(0);
        String id = r.seg(1);
        boolean get = r.method.equals("GET"), post = r.method.equals("POST");
        if (what.equals("activationsms") && post) {
            sendSms(r);
        } else if (what.equals("member") && post && id == null) {
            register(r);
        } else if (what.equals("member") && get && id != null) {
            getMember(r, id);
        } else if (what.equals("member") && r.method.equals("PUT") && id != null) {
            updateMember(r, id);
        } else if (what.equals("membersession") && post) {
            if (r.params.containsKey("code")) {
                resetPassword(r);
            } else {
                login(r);
            }
        } else if (what.equals("membersession") && r.method.equals("DELETE")) {
            store.sessions.remove(r.cookie());
            r.header("Set-Cookie", Request.SESSION_COOKIE + "=; Path=/; Max-Age=0");
            r.text(200, "");
        } else if (what.equals("oauthlogin") && post) {
            oauthLogin(r);
        } else if (what.equals("region") && get) {
            regions(r);
        } else if (what.equals("socialcategory") && get) {
            r.json(store.seed.get("categories"));
        } else if (what.equals("socialportfolio") && get) {
            if (id == null) {
                listWorks(r);
            } else {
                workDetail(r, id);
            }
        } else if (what.equals("socialportfolio") && post) {
            if (r.param("act").equals("delete")) {
                deleteWork(r);
            } else {
                createWork(r);
            }
        } else if (what.equals("collect") && get) {
            collections(r);
        } else if (what.equals("collect") && post) {
            collect(r);
        } else if (what.equals("file") && "create".equals(id) && post) {
            upload(r);
        } else if (what.equals("files") && get && id != null) {
            serveFile(r, id);
        } else if (what.equals("memberrelation") && get) {
            if (id == null) {
                relations(r);
            } else {
                followList(r, id);
            }
        } else if (what.equals("memberrelation") && post) {
            follow(r, r.param("member_id"), true);
        } else if (what.equals("memberrelation") && r.method.equals("DELETE") && id != null) {
            follow(r, id, false);
        } else if (what.equals("liketrans") && post) {
            like(r);
        } else if (what.equals("forumthread") && get) {
            listComments(r);
        } else if (what.equals("forumthread") && post) {
            postComment(r);
        } else if (what.equals("interview") && get) {
            interviews(r, id);
        } else if (what.equals("membercontact") && post) {
            matchContacts(r);
        } else if (what.equals("feedback") && post) {
            feedback(r);
        } else if (what.equals("privacy") && get) {
            privacy(r);
        } else if (what.equals("page") && get && r.seg(2) != null) {
            page(r, id, r.seg(2));
        } else if (what.equals("seedimg") && get && id != null) {
            seedImage(r, id);
        } else {
            r.text(404, "not_found");
        }
    }

    // ---- accounts ----

    private void sendSms(Request r) throws IOException {
        String phone = r.param("phone"), action = r.param("action");
        boolean taken = store.memberByAccount(phone) != null;
        if (!phone.matches("1[3-9]\\d{9}")) {
            r.text(400, "bad_phone");
        } else if (action.equals("reg") && taken) {
            r.text(400, "phone_taken");
        } else if (action.equals("getPwd") && !taken) {
            r.text(400, "no_such_user");
        } else if (!action.equals("reg") && !action.equals("getPwd")) {
            r.text(400, "bad_action");
        } else {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            store.codes.put(action + ":" + phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
            store.lastCodes.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            r.text(200, "");
        }
    }

    /** Gives the new member its id and chat password and keeps it. */
    private void addMember(Store.Member m) {
        m.id = store.nextMember++;
        m.easemobPassword = token().substring(0, 12);
        store.members.put(m.id, m);
    }

    /** True once for the code last sent to the phone for the action, within its lifetime. */
    private boolean takeCode(String action, String phone, String code) {
        String[] sent = store.codes.get(action + ":" + phone);
        if (sent == null || !sent[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME) {
            return false;
        }
        store.codes.remove(action + ":" + phone);
        return true;
    }

    private void register(Request r) throws IOException {
        String phone = r.param("phone"), password = r.param("password");
        if (!phone.matches("1[3-9]\\d{9}") || password.isEmpty()) {
            r.text(400, "bad_phone_or_password");
        } else if (store.memberByAccount(phone) != null) {
            r.text(400, "phone_taken");
        } else if (!takeCode("reg", phone, r.param("code"))) {
            r.text(400, "wrong_code");
        } else {
            Store.Member m = new Store.Member();
            m.phone = phone;
            m.password = password;
            m.nickname = "用户" + phone.substring(phone.length() - 4);
            addMember(m);
            r.json(store.user(m, null, r.base(), null));
        }
    }

    private void login(Request r) throws IOException {
        Store.Member found = store.memberByAccount(r.has("email") ? r.param("email") : r.param("phone"));
        if (found == null) {
            r.text(400, "no_such_user");
        } else if (!found.password.equals(r.param("password"))) {
            r.text(400, "wrong_password");
        } else {
            startSession(r, found);
        }
    }

    private void startSession(Request r, Store.Member m) throws IOException {
        String token = token();
        store.sessions.put(token, m);
        m.lastLogin = Store.now();
        r.header("Set-Cookie", Request.SESSION_COOKIE + "=" + token + "; Path=/; HttpOnly");
        r.json(store.user(m, m, r.base(), token));
    }

    private void resetPassword(Request r) throws IOException {
        Store.Member m = store.memberByAccount(r.param("phone"));
        if (m == null) {
            r.text(400, "no_such_user");
        } else if (r.param("password").isEmpty()) {
            r.text(400, "empty_password");
        } else if (!takeCode("getPwd", m.phone, r.param("code"))) {
            r.text(400, "wrong_code");
        } else {
            m.password = r.param("password");
            r.text(200, "");
        }
    }

    private void oauthLogin(Request r) throws IOException {
        if (!r.has("usid")) {
            r.text(400, "no_usid");
            return;
        }
        String key = r.param("type") + ":" + r.param("usid");
        Store.Member found = null;
        for (Store.Member m : store.members.values()) {
            found = key.equals(m.oauth) ? m : found;
        }
        if (found == null) {
            found = new Store.Member();
            found.oauth = key;
            found.password = token();
            found.nickname = r.param("userName");
            found.avatar = r.param("iconURL");
            addMember(found);
        }
        startSession(r, found);
    }

    private Store.Member session(Request r) {
        String token = r.cookie();
        return token == null ? null : store.sessions.get(token);
    }

    /** The session's member, or null after answering 401. */
    private Store.Member requireSession(Request r) throws IOException {
        Store.Member m = session(r);
        if (m == null) {
            r.text(401, "not_logged_in");
        }
        return m;
    }

    private Store.Member member(String id) {
        try {
            return store.members.get(Integer.valueOf(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void getMember(Request r, String id) throws IOException {
        Store.Member m = member(id);
        if (m == null) {
            r.text(404, "no_such_user");
        } else {
            r.json(store.user(m, session(r), r.base(), r.cookie()));
        }
    }

    private void updateMember(Request r, String id) throws IOException {
        Store.Member me = requireSession(r);
        if (me == null) {
            return;
        }
        if (me != member(id)) {
            r.text(403, "forbidden");
        } else if (r.params.containsKey("old_password")) {
            if (!me.password.equals(r.param("old_password"))) {
                r.text(400, "wrong_old_password");
            } else if (r.param("password").isEmpty()) {
                r.text(400, "empty_password");
            } else {
                me.password = r.param("password");
                r.text(200, "");
            }
        } else {
            applyFields(r, me);
            r.json(store.user(me, me, r.base(), r.cookie()));
        }
    }

    /** The profile fields EditProfileFragment sends (the local "avatars" path is not one of them). */
    private void applyFields(Request r, Store.Member m) {
        Map<String, String> p = r.params;
        m.nickname = p.containsKey("nickname") ? r.param("nickname") : m.nickname;
        m.industry = p.containsKey("industry") ? r.param("industry") : m.industry;
        m.myQuote = p.containsKey("myQuote") ? r.param("myQuote") : m.myQuote;
        m.interest = p.containsKey("interest") ? r.param("interest") : m.interest;
        m.school = p.containsKey("school") ? r.param("school") : m.school;
        m.gender = p.containsKey("gender") ? r.intParam("gender", m.gender) : m.gender;
        m.age = p.containsKey("age") ? r.intParam("age", m.age) : m.age;
        if (p.containsKey("country_id")) {
            m.countryId = r.param("country_id");
            boolean china = m.countryId.equals("1");
            m.provinceId = china ? r.param("province_id") : "";
            m.cityId = china ? r.param("city_id") : "";
            m.address = china ? "" : r.param("address");
        }
    }

    private void regions(Request r) throws IOException {
        JsonObject regions = store.seed.getAsJsonObject("regions");
        if (!r.has("country_id")) {
            r.json(regions.get("countries"));
        } else if (!r.param("country_id").equals("1")) {
            r.json(new JsonObject());
        } else if (!r.has("province_id")) {
            r.json(regions.get("provinces"));
        } else {
            String province = r.param("province_id");
            JsonObject cities = regions.getAsJsonObject("cities").getAsJsonObject(province);
            if (cities == null) {
                cities = new JsonObject();
                cities.addProperty(province, store.provinceName(province));
            }
            r.json(cities);
        }
    }

    // ---- uploads and works ----

    private String saveFile(Request.Part part) throws IOException {
        String name = (store.nextFile++) + "_" + part.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(filesDir, name).toPath(), part.data);
        return "files/" + name;
    }

    private void upload(Request r) throws IOException {
        Store.Member me = requireSession(r);
        if (me == null) {
            return;
        }
        if (r.files.isEmpty()) {
            r.text(400, "no_file");
            return;
        }
        JsonObject result = new JsonObject();
        if (r.param("source").equals("portfolio")) {
            Store.Work w = new Store.Work();
            w.id = store.nextWork++;
            w.owner = me;
            for (Request.Part part : r.files) {
                w.files.add(saveFile(part));
            }
            store.works.put(w.id, w);
            result.addProperty("id", w.id);
        } else {
            String path = saveFile(r.files.get(0));
            if (r.param("source").equals("headimg")) {
                me.avatar = path;
                applyFields(r, me);
            }
            result.addProperty("id", store.nextFile - 1);
            result.addProperty("url", r.base() + path);
        }
        r.json(result);
    }

    private void serveFile(Request r, String name) throws IOException {
        File file = new File(filesDir, name);
        if (name.contains("..") || !file.isFile()) {
            r.text(404, "not_found");
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        r.reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private Store.Work work(String id) {
        try {
            Store.Work w = store.works.get(Integer.valueOf(id.trim()));
            return w != null && w.published ? w : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void createWork(Request r) throws IOException {
        Store.Member me = requireSession(r);
        if (me == null) {
            return;
        }
        Store.Work w = null;
        try {
            w = store.works.get(Integer.valueOf(r.param("id")));
        } catch (NumberFormatException e) {
            // a work sent with its files in this request
        }
        if (w != null && (w.owner != me || w.published)) {
            r.text(403, "forbidden");
            return;
        }
        if (!r.has("name")) {
            r.text(400, "empty_name");
            return;
        }
        if (w == null) {
            w = new Store.Work();
            w.id = store.nextWork++;
            w.owner = me;
            store.works.put(w.id, w);
        }
        if (w.files.isEmpty()) {
            for (Request.Part part : r.files) {
                w.files.add(saveFile(part));
            }
        }
        w.name = r.param("name");
        w.categoryIds = r.param("categoryIds");
        w.description = r.param("description");
        w.tags = r.param("tags");
        w.vids = r.param("vids");
        w.createDate = Store.now();
        w.published = true;
        r.json(store.worksItem(w, me, r.base()));
    }

    private void deleteWork(Request r) throws IOException {
        Store.Member me = requireSession(r);
        Store.Work w = work(r.param("id"));
        if (me == null) {
            return;
        }
        if (w == null) {
            r.text(404, "no_such_work");
        } else if (w.owner != me) {
            r.text(403, "forbidden");
        } else {
            store.works.remove(w.id);
            store.collects.keySet().removeIf(k -> k.endsWith(":" + w.id));
            store.comments.removeIf(c -> c.forumType.equals("5") && c.itemId == w.id);
            r.text(200, "");
        }
    }

    /** order (the app's trend labels 最新/最热/推荐): 1 newest, 2 most viewed, 3 newest (default), 4 most commented. */
    private void listWorks(Request r) throws IOException {
        Store.Member viewer = session(r);
        String category = r.param("category_id");
        List<Store.Work> list = new ArrayList<>();
        for (Store.Work w : store.works.values()) {
            if (w.published && (category.isEmpty() || ("," + w.categoryIds.replace(" ", "") + ",")
                    .contains("," + category + ","))) {
                list.add(w);
            }
        }
        Collections.reverse(list);
        int order = r.intParam("order", 3);
        Comparator<Store.Work> by = order == 2 ? Comparator.comparingInt(w -> -w.views)
                : order == 4 ? Comparator.comparingInt(w -> -w.comments) : null;
        if (by != null) {
            list.sort(by);
        }
        JsonArray rows = new JsonArray();
        for (Store.Work w : page(list, r)) {
            rows.add(store.worksItem(w, viewer, r.base()));
        }
        r.json(rows);
    }

    private static <T> List<T> page(List<T> list, Request r) {
        int offset = Math.max(0, r.intParam("offset", 0));
        int limit = r.intParam("limit", 20);
        return list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + Math.max(limit, 0)));
    }

    private void workDetail(Request r, String id) throws IOException {
        Store.Work w = work(id);
        if (w == null) {
            r.text(404, "no_such_work");
        } else {
            w.views++;
            r.json(store.worksItem(w, session(r), r.base()));
        }
    }

    private void collections(Request r) throws IOException {
        Store.Member m = member(r.param("id"));
        if (m == null) {
            r.text(404, "no_such_user");
            return;
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, String> e : store.collects.entrySet()) {
            String[] key = e.getKey().split(":");
            Store.Work w = work(key[1]);
            if (key[0].equals(String.valueOf(m.id)) && w != null) {
                rows.add(store.personWork(w, r.base(), e.getValue()));
            }
        }
        r.json(rows);
    }

    private void collect(Request r) throws IOException {
        Store.Member me = requireSession(r);
        Store.Work w = work(r.param("id"));
        if (me == null) {
            return;
        }
        if (w == null) {
            r.text(404, "no_such_work");
        } else {
            if (r.param("collect").equals("1")) {
                store.collects.put(me.id + ":" + w.id, Store.now());
            } else {
                store.collects.remove(me.id + ":" + w.id);
            }
            r.text(200, "");
        }
    }

    // ---- follows, likes, comments, contacts ----

    /** The session member's relations; follow_type "1" fans, "2" following, anything else both. */
    private void relations(Request r) throws IOException {
        Store.Member me = requireSession(r);
        if (me == null) {
            return;
        }
        String type = r.param("follow_type");
        JsonArray rows = new JsonArray();
        for (Store.Member m : store.members.values()) {
            int rel = store.relation(me, m);
            boolean wanted = type.equals("1") ? rel != 2 : !type.equals("2") || rel != 1;
            if (m != me && rel > 0 && wanted) {
                rows.add(store.user(m, me, r.base(), null));
            }
        }
        r.json(rows);
    }

    /** A member's following (follow_type "2") or fans (else), seen from the session member. */
    private void followList(Request r, String id) throws IOException {
        Store.Member owner = member(id);
        if (owner == null) {
            r.text(404, "no_such_user");
            return;
        }
        Store.Member viewer = session(r);
        JsonArray rows = new JsonArray();
        for (Store.Member m : r.param("follow_type").equals("2") ? store.following(owner) : store.fans(owner)) {
            rows.add(store.othersContact(m, viewer, owner, r.base()));
        }
        r.json(rows);
    }

    private void follow(Request r, String id, boolean on) throws IOException {
        Store.Member me = requireSession(r);
        Store.Member other = member(id);
        if (me == null) {
            return;
        }
        if (other == null) {
            r.text(404, "no_such_user");
        } else if (other == me) {
            r.text(400, "self_follow");
        } else {
            if (on) {
                store.follows.add(me.id + ">" + other.id);
            } else {
                store.follows.remove(me.id + ">" + other.id);
            }
            JsonObject result = new JsonObject();
            result.addProperty("follow_type", Store.relationText(store.relation(me, other)));
            r.json(result);
        }
    }

    /** like_type 0 work, 1 interview. */
    private void like(Request r) throws IOException {
        Store.Member me = requireSession(r);
        if (me == null) {
            return;
        }
        String type = r.param("like_type");
        Store.Work w = type.equals("0") ? work(r.param("id")) : null;
        JsonObject interview = type.equals("1") ? store.interview(r.intParam("id", -1)) : null;
        String key = type + ":" + r.param("id") + ":" + me.id;
        if (w == null && interview == null) {
            r.text(404, "no_such_item");
        } else if (!store.likes.add(key)) {
            r.text(400, "already_liked");
        } else {
            int count = w != null ? ++w.likes
                    : ++store.interviewCounts(r.intParam("id", -1))[1] + interview.get("likeCount").getAsInt();
            JsonObject result = new JsonObject();
            result.addProperty("likeCount", count);
            r.json(result);
        }
    }

    /** forum_type 5 work, 2 interview. */
    private boolean itemExists(String forumType, int id) {
        return forumType.equals("5") ? work(String.valueOf(id)) != null
                : forumType.equals("2") && store.interview(id) != null;
    }

    private void listComments(Request r) throws IOException {
        String type = r.param("forum_type");
        int id = r.intParam("id", -1);
        if (!itemExists(type, id)) {
            r.text(404, "no_such_item");
            return;
        }
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : store.comments) {
            if (c.forumType.equals(type) && c.itemId == id) {
                list.add(0, c);
            }
        }
        List<Store.Comment> shown = page(list, r);
        int from = Math.min(Math.max(0, r.intParam("offset", 0)), list.size());
        r.header("Content-Range", from + "-" + Math.max(from, from + shown.size() - 1) + "/" + list.size());
        JsonArray rows = new JsonArray();
        for (Store.Comment c : shown) {
            rows.add(store.comment(c, r.base()));
        }
        r.json(rows);
    }

    /** A comment (forum_type, id, content) or a reply (reply_id, content). */
    private void postComment(Request r) throws IOException {
        Store.Member me = requireSession(r);
        if (me == null) {
            return;
        }
        Store.Comment c = new Store.Comment();
        if (r.has("reply_id")) {
            for (Store.Comment parent : store.comments) {
                c.replyTo = parent.id == r.intParam("reply_id", -1) ? parent : c.replyTo;
            }
            if (c.replyTo == null) {
                r.text(404, "no_such_comment");
                return;
            }
            c.forumType = c.replyTo.forumType;
            c.itemId = c.replyTo.itemId;
        } else {
            c.forumType = r.param("forum_type");
            c.itemId = r.intParam("id", -1);
        }
        if (!itemExists(c.forumType, c.itemId)) {
            r.text(404, "no_such_item");
        } else if (!r.has("content")) {
            r.text(400, "empty_content");
        } else {
            c.id = store.nextComment++;
            c.author = me;
            c.content = r.param("content");
            store.comments.add(c);
            if (c.forumType.equals("5")) {
                work(String.valueOf(c.itemId)).comments++;
            } else {
                store.interviewCounts(c.itemId)[2]++;
            }
            r.json(store.comment(c, r.base()));
        }
    }

    private void matchContacts(Request r) throws IOException {
        JsonArray rows = new JsonArray();
        for (String phone : r.param("phones").split(",")) {
            Store.Member m = store.memberByAccount(phone.replaceAll("[^0-9]", "").replaceFirst("^86(1\\d{10})$", "$1"));
            if (m != null) {
                JsonObject o = new JsonObject();
                o.addProperty("id", m.id);
                o.addProperty("bindPhone", phone.trim());
                o.addProperty("avatar", Store.url(r.base(), m.avatar));
                o.addProperty("nickname", m.nickname);
                rows.add(o);
            }
        }
        r.json(rows);
    }

    // ---- interviews, feedback, pages ----

    private void interviews(Request r, String id) throws IOException {
        Store.Member viewer = session(r);
        if (id == null) {
            List<JsonElement> all = new ArrayList<>();
            store.seed.getAsJsonArray("interviews").forEach(all::add);
            JsonArray rows = new JsonArray();
            for (JsonElement e : page(all, r)) {
                rows.add(store.interviewJson(e.getAsJsonObject(), viewer, r.base()));
            }
            r.json(rows);
            return;
        }
        JsonObject item = interview(id);
        if (item == null) {
            r.text(404, "no_such_interview");
        } else {
            store.interviewCounts(item.get("id").getAsInt())[0]++;
            r.json(store.interviewJson(item, viewer, r.base()));
        }
    }

    private JsonObject interview(String id) {
        try {
            return store.interview(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void feedback(Request r) throws IOException {
        if (!r.has("content")) {
            r.text(400, "empty_content");
            return;
        }
        JsonObject o = new JsonObject();
        Store.Member me = session(r);
        o.addProperty("member_id", me == null ? 0 : me.id);
        o.addProperty("title", r.param("title"));
        o.addProperty("content", r.param("content"));
        o.addProperty("contact", r.param("contact"));
        o.addProperty("createDate", Store.now());
        store.feedback.add(o);
        System.out.println("feedback: " + o);
        r.text(200, "");
    }

    private void privacy(Request r) throws IOException {
        StringBuilder body = new StringBuilder("<h2>用户协议</h2>");
        for (JsonElement p : store.seed.getAsJsonArray("privacy")) {
            body.append("<p>").append(Request.esc(p.getAsString())).append("</p>");
        }
        r.html("用户协议", body.toString());
    }

    /** page/portfolio/{id} and page/interview/{id}: the content the detail screens show in their WebView. */
    private void page(Request r, String kind, String id) throws IOException {
        StringBuilder body = new StringBuilder();
        if (kind.equals("portfolio") && work(id) != null) {
            Store.Work w = work(id);
            body.append("<h2>").append(Request.esc(w.name)).append("</h2><p>").append(Request.esc(w.description))
                    .append("</p>");
            for (String file : w.files) {
                body.append("<img src=\"").append(Request.esc(Store.url(r.base(), file))).append("\">");
            }
            r.html(w.name, body.toString());
            return;
        }
        JsonObject item = kind.equals("interview") ? interview(id) : null;
        if (item == null) {
            r.text(404, "not_found");
            return;
        }
        body.append("<h2>").append(Request.esc(item.get("title").getAsString())).append("</h2>");
        body.append("<img src=\"").append(r.base()).append("seedimg/interview-").append(id).append(".png\">");
        for (JsonElement p : item.getAsJsonArray("paragraphs")) {
            body.append("<p>").append(Request.esc(p.getAsString())).append("</p>");
        }
        r.html(item.get("title").getAsString(), body.toString());
    }

    /** seedimg/interview-{id}.png: a plain cover in the seed's colour for an interview. */
    private void seedImage(Request r, String name) throws IOException {
        JsonObject item = interview(name.replaceAll("^interview-(\\d+)\\.png$", "$1"));
        if (item == null) {
            r.text(404, "not_found");
            return;
        }
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(item.get("color").getAsString()).getRGB();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        r.reply(200, "image/png", out.toByteArray());
    }

    private static String token() {
        return String.format("%016x%016x", RANDOM.nextLong(), RANDOM.nextLong());
    }
}
