/*
 * Stand-in for the parent-center server (reached through AppConstants.URL.PRE_URL, i.e. the
 * server setting + "/pc/index.php/api/"): the welfare list and its ads, the ad counts, the image
 * sign and the signed images, and the WeChat and agreement pages. Every request is a POST form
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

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

    private Map<String, Object> api(String name, Map<String, String> form, String base) throws IOException {
        switch (name) {
            case "Activity/get_list":
                Map<String, Object> list = ok(gson.fromJson(read("activities.json").replace("{server}", base), JsonElement.class));
                list.put("always_time", System.currentTimeMillis() / 1000);
                return list;
            case "Activity/get_ad":
                return ok(gson.fromJson(read("ads.json").replace("{server}", base), JsonElement.class));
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
            default:
                return fail("接口不存在");
        }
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
