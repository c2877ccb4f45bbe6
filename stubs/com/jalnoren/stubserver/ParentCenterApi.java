/*
 * Stand-in for the parent-center server (reached through AppConstants.URL.PRE_URL, i.e. the
 * server setting + "/pc/index.php/api/"): the welfare list and its ads, the ad counts, the image
 * sign and the signed images, the WeChat and agreement pages; the accounts (SMS codes, which it
 * prints, register, login, the companion app's authorized login, sessions, user info, password
 * reset) and their rest settings and baby; the posts with their paged replies and likes. A session is an RSA key pair: the app gets the public key and a
 * pseudo token and sends its "data" field encrypted with that key. Every request is a POST form
 * (pages and images are GETs); answers are {"status", "info", "data"}. Data files live in
 * stubs/server-data/pc/; what the app sends is kept in memory.
 */
package com.jalnoren.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;

public class ParentCenterApi {
    private static final File DATA = new File("stubs/server-data/pc");
    private static final String API = "/pc/index.php/api/";
    private static volatile ParentCenterApi current;
    private final Gson gson = new Gson();

    /** Each API request as "<path> <form>", e.g. "Activity/get_list {ost=1}", and each image request. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** Ad counts posted with Activity/get_ad_count, per ad id: {exposure, click}. */
    public final Map<String, int[]> adCounts = Collections.synchronizedMap(new HashMap<String, int[]>());
    /** While true the API answers 503, as a server that is down. */
    public volatile boolean down;
    private final Set<String> signs = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, Account> accounts = Collections.synchronizedMap(new HashMap<String, Account>());
    private final Map<String, String> codes = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<Session> sessions = Collections.synchronizedList(new ArrayList<Session>());
    private final SecureRandom random = new SecureRandom();
    /** Who liked each reply: phones of logged-in users, device ids of guests. */
    private final Map<String, Set<String>> likes = Collections.synchronizedMap(new HashMap<String, Set<String>>());

    /** An account: password, profile, baby and rest settings. */
    public static class Account {
        public String phone;
        public String password;
        public String nickname;
        public List<Map<String, String>> babylist = new ArrayList<>();
        public Map<String, Object> rest;

        Account(String phone, String password) {
            this.phone = phone;
            this.password = password;
            this.nickname = "家长" + phone.substring(phone.length() - 4);
        }
    }

    /** A login: the key pair whose public half the app encrypts with, and the token it must send. */
    private static class Session {
        final KeyPair keys;
        final String pubKey;
        final String token;
        final String preudoToken;
        final Account account;

        Session(Account account, String dsn) throws Exception {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            keys = generator.generateKeyPair();
            pubKey = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(keys.getPublic().getEncoded())
                    + "\n-----END PUBLIC KEY-----";
            preudoToken = UUID.randomUUID().toString();
            token = md5(pubKey + dsn + preudoToken + "2");
            this.account = account;
        }
    }

    public Account account(String phone) {
        return accounts.get(phone);
    }

    /** Adds an account, as if registered earlier. */
    public Account addAccount(String phone, String password) {
        Account account = new Account(phone, password);
        accounts.put(phone, account);
        return account;
    }

    /** The SMS code last sent to the phone ("" if none). */
    public String code(String phone) {
        String code = codes.get(phone);
        return code == null ? "" : code;
    }

    /**
     * What the companion app gets when the user authorizes it: {token, key}, key the Base64 public
     * key of a new session of the account; User/login_auth accepts its token.
     */
    public String[] companionGrant(String phone) throws Exception {
        Session grant = new Session(accounts.get(phone), "companion");
        sessions.add(grant);
        return new String[]{grant.token, Base64.getEncoder().encodeToString(grant.keys.getPublic().getEncoded())};
    }

    /** Every session ends, as when the server forgets them. */
    public void endSessions() {
        sessions.clear();
    }

    public int sessionCount() {
        return sessions.size();
    }

    public static void register(HttpServer server) {
        current = new ParentCenterApi();
        server.createContext("/pc/", current::handle);
    }

    /** The parent-center API of the server started last. */
    public static ParentCenterApi get() {
        return current;
    }

    /** The signs handed out so far stop opening the images. */
    public void expireSigns() {
        signs.clear();
    }

    public int count(String path) {
        int n = 0;
        synchronized (requests) {
            for (String r : requests) {
                if (r.startsWith(path + " ")) {
                    n++;
                }
            }
        }
        return n;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        try {
            if (path.startsWith(API) && down) {
                send(ex, 503, "text/plain", new byte[0]);
            } else if (path.startsWith(API)) {
                String name = path.substring(API.length());
                Map<String, String> form = form(ex);
                requests.add(name + " " + form);
                if (name.startsWith("Chores/")) {
                    page(ex, name.equals("Chores/fetch_home") ? "fetch_home.html" : "agreement.html");
                } else {
                    json(ex, api(name, form, base));
                }
            } else if (path.startsWith("/pc/images/")) {
                String query = ex.getRequestURI().getQuery();
                String sign = query != null && query.startsWith("sign=") ? query.substring(5) : "";
                requests.add(path.substring("/pc/".length()) + " {sign=" + sign + "}");
                File file = new File(DATA, "images/" + path.substring("/pc/images/".length()));
                send(ex, file.isFile() && signs.contains(sign) ? 200 : 403, "image/png",
                        file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
            } else if (path.startsWith("/pc/pages/")) {
                String name = path.substring("/pc/pages/".length()).replace(".html", "");
                String html = read("pages/page.html").replace("{title}", "活动 " + name).replace("{name}", name);
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> api(String name, Map<String, String> form, String base) throws Exception {
        switch (name) {
            case "Activity/get_list":
                Map<String, Object> list = ok(gson.fromJson(read("activities.json").replace("{server}", base), JsonElement.class));
                list.put("always_time", System.currentTimeMillis() / 1000);
                return list;
            case "Activity/get_ad":
                // the ads of the asked position, none for another
                JsonElement ads = gson.fromJson(read("ads.json").replace("{server}", base), JsonElement.class)
                        .getAsJsonObject().get(form.get("pos_name"));
                return ok(ads == null ? new ArrayList<Object>() : ads);
            case "Activity/get_ad_count":
                List<Map<String, Object>> counts = gson.fromJson(form.get("string"), new TypeToken<List<Map<String, Object>>>() {
                }.getType());
                for (Map<String, Object> c : counts) {
                    adCounts.put(String.valueOf(c.get("ad_id")), new int[]{((Number) c.get("ad_exposure")).intValue(),
                            ((Number) c.get("ad_click")).intValue()});
                }
                return ok(null);
            case "Forum/get_autograph":
                String sign = UUID.randomUUID().toString().replace("-", "");
                signs.add(sign);
                Map<String, Object> key = new HashMap<>();
                key.put("key", sign);
                return ok(key);
            case "User/exist_phone":
                return accounts.containsKey(form.get("phone")) ? fail("该手机号已注册") : ok(null);
            case "User/verification_code":
                String phone = form.get("phone");
                if ("1".equals(form.get("type")) == accounts.containsKey(phone)) {
                    return fail(accounts.containsKey(phone) ? "该手机号已注册" : "该手机号尚未注册");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return ok(null);
            case "User/register":
                if (accounts.containsKey(form.get("phone"))) {
                    return fail("该手机号已注册");
                }
                if (!code(form.get("phone")).equals(form.get("code"))) {
                    return fail("验证码错误");
                }
                codes.remove(form.get("phone"));
                return login(addAccount(form.get("phone"), form.get("password")), form.get("dsn"));
            case "User/login":
                Account account = accounts.get(form.get("phone"));
                if (account == null) {
                    return fail("该手机号尚未注册");
                }
                return account.password.equals(form.get("password")) ? login(account, form.get("dsn")) : fail("密码错误");
            case "User/login_auth":
                Session grant = session(form.get("data"));
                return grant == null ? fail("授权失败") : login(grant.account, form.get("dsn"));
            case "User/forget_password":
                if (!accounts.containsKey(form.get("phone"))) {
                    return fail("该手机号尚未注册");
                }
                if (!code(form.get("phone")).equals(form.get("code"))) {
                    return fail("验证码错误");
                }
                codes.remove(form.get("phone"));
                accounts.get(form.get("phone")).password = form.get("newpassword");
                return ok(null);
            case "User/get_apps_info":
                Map<String, Map<String, Object>> apps = gson.fromJson(read("apps.json"), new TypeToken<Map<String, Map<String, Object>>>() {
                }.getType());
                Map<String, Object> app = apps.get(form.get("app_key"));
                if (app == null) {
                    return fail("应用不存在");
                }
                app.put("server", base + "/pc/");
                return ok(app);
            case "User/post_detail":
            case "User/post_detail_replylist":
            case "User/thumpup_guest":
                Session reader = session(form.get("data"));
                return post(name, form, reader == null ? form.get("dsn") : reader.account.phone);
            default:
                Session session = session(form.get("data"));
                if (session == null) {
                    return fail(form.containsKey("data") ? "登录过期，请重新登录" : "接口不存在");
                }
                return user(name, form, session);
        }
    }

    /** The APIs of a logged-in user. */
    private Map<String, Object> user(String name, Map<String, String> form, Session session) {
        Account account = session.account;
        switch (name) {
            case "User/islogin":
                return ok(null);
            case "User/logout":
                sessions.remove(session);
                return ok(null);
            case "User/userinfo":
                Map<String, Object> user = new HashMap<>();
                user.put("phone", account.phone);
                user.put("nickname", account.nickname);
                user.put("headimgurl", "");
                user.put("updatetime", System.currentTimeMillis() / 1000);
                user.put("babylist", account.babylist);
                return ok(user);
            case "User/add_babyinfo":
            case "User/update_babyinfo":
                if (name.equals("User/add_babyinfo") != account.babylist.isEmpty()) {
                    return fail(account.babylist.isEmpty() ? "请先添加宝宝" : "宝宝信息已存在");
                }
                Map<String, String> baby = new Gson().fromJson(form.get("info"), new TypeToken<Map<String, String>>() {
                }.getType());
                account.babylist.clear();
                account.babylist.add(baby);
                return ok(baby);
            case "User/my_thumpup":
                Map<?, ?> fields = open(form.get("data"), session);
                return like(String.valueOf(fields.get("id")), account.phone);
            case "Rest/get_info":
                return account.rest == null ? fail("暂无休息设置") : ok(account.rest);
            case "Rest/set_info":
                account.rest = new HashMap<>();
                for (String key : new String[]{"night_state", "day_time", "night_time", "use_length"}) {
                    account.rest.put(key, form.get(key));
                }
                account.rest.put("update_time", System.currentTimeMillis() / 1000);
                return ok(account.rest);
            default:
                return fail("接口不存在");
        }
    }

    /** A post and its replies as the reader (phone or device id) sees them, and guests' likes. */
    private Map<String, Object> post(String name, Map<String, String> form, String reader) throws IOException {
        if (name.equals("User/thumpup_guest")) {
            return like(form.get("id"), reader);
        }
        Map<String, Map<String, Object>> posts = gson.fromJson(read("posts.json"), new TypeToken<Map<String, Map<String, Object>>>() {
        }.getType());
        Map<String, Object> post = posts.get(form.get("postid"));
        if (post == null) {
            return fail("帖子不存在");
        }
        List<Map<String, Object>> replies = (List<Map<String, Object>>) post.remove("replies");
        if (name.equals("User/post_detail")) {
            return ok(post);
        }
        int from = (Integer.parseInt(form.get("pno")) - 1) * 10;
        List<Map<String, Object>> page = new ArrayList<>(replies.subList(Math.min(from, replies.size()), Math.min(from + 10, replies.size())));
        for (Map<String, Object> reply : page) {
            Set<String> likers = likes.get(String.valueOf(reply.get("id")));
            int count = Integer.parseInt(String.valueOf(reply.get("thumpupcount"))) + (likers == null ? 0 : likers.size());
            reply.put("thumpupcount", String.valueOf(count));
            reply.put("is_thumpup", likers != null && likers.contains(reader) ? "1" : "0");
        }
        Map<String, Object> answer = ok(page);
        answer.put("totalcount", replies.size());
        return answer;
    }

    private Map<String, Object> like(String id, String reader) {
        Set<String> likers = likes.get(id);
        if (likers == null) {
            likers = new HashSet<>();
            likes.put(id, likers);
        }
        return likers.add(reader) ? ok(null) : fail("已经赞过了");
    }

    /** A new session of the account; its public key and pseudo token go to the app. */
    private Map<String, Object> login(Account account, String dsn) throws Exception {
        Session session = new Session(account, dsn);
        sessions.add(session);
        Map<String, Object> tokenKey = new HashMap<>();
        tokenKey.put("preudo_token", session.preudoToken);
        tokenKey.put("pub_key", session.pubKey);
        return ok(tokenKey);
    }

    /** The session whose key opens the data field and whose token it carries, or null. */
    private Session session(String data) {
        if (data == null) {
            return null;
        }
        synchronized (sessions) {
            for (Session session : sessions) {
                Map<?, ?> fields = open(data, session);
                if (fields != null && session.token.equals(fields.get("token"))) {
                    return session;
                }
            }
        }
        return null;
    }

    /** The data field read with the session's private key, or null when it is another key's. */
    private static Map<?, ?> open(String data, Session session) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, session.keys.getPrivate());
            String json = new String(cipher.doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
            return new Gson().fromJson(json, Map.class);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "1");
        answer.put("info", "");
        answer.put("data", data);
        return answer;
    }

    static Map<String, Object> fail(String info) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "0");
        answer.put("info", info);
        answer.put("data", null);
        return answer;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private void page(HttpExchange ex, String file) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", read(file).getBytes(StandardCharsets.UTF_8));
    }

    private void json(HttpExchange ex, Map<String, Object> answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
