/*
 * Stand-in for the product's pay server: the signed Alipay order string for a device and app, the
 * download link of an app's APK, and the APK file itself (one stand-in APK,
 * stubs/server-data/pay/app.apk, served for every app).
 */
package com.jalnoren.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class PayApi {
    private static final File APK = new File("stubs/server-data/pay/app.apk");

    public static void register(HttpServer server) {
        server.createContext("/pay/order", PayApi::order);
        server.createContext("/pay/apk_url", PayApi::apkUrl);
        server.createContext("/pay/apk/", PayApi::apk);
    }

    /** POST dsn, platform, app_key, ordertime: the order string that PayTask.payV2 takes. */
    private static void order(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String dsn = form.get("dsn");
        String appKey = form.get("app_key");
        String time = form.get("ordertime");
        if (isEmpty(dsn) || isEmpty(appKey) || isEmpty(time) || !"2".equals(form.get("platform"))) {
            json(exchange, "{\"status\":\"0\",\"info\":\"参数错误\",\"data\":[]}");
            return;
        }
        String biz = "{\"out_trade_no\":\"" + appKey + "_" + dsn + "_" + time + "\",\"subject\":\"去广告\"}";
        // The sign field here is only the hex of a Java String hashCode of dsn, app key and time,
        // with a fixed app_id, unlike a real Alipay order string, whose sign is an RSA signature
        // over the other parameters.
        String sign = "app_id=stub&biz_content=" + URLEncoder.encode(biz, "UTF-8") + "&timestamp=" + time
                + "&sign=" + Integer.toHexString((dsn + appKey + time).hashCode());
        json(exchange, "{\"status\":\"1\",\"info\":\"\",\"data\":[{\"sign\":\"" + sign + "\"}]}");
    }

    /** POST lang, app_key, platform: the APK link of that app. */
    private static void apkUrl(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String appKey = form.get("app_key");
        if (isEmpty(appKey)) {
            json(exchange, "{\"status\":\"0\",\"info\":\"参数错误\",\"data\":[]}");
            return;
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        json(exchange, "{\"status\":\"1\",\"info\":\"\",\"data\":[{\"open_url\":\"http://" + host + "/pay/apk/" + appKey + ".apk\"}]}");
    }

    /** GET /pay/apk/<package>.apk */
    private static void apk(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith(".apk")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(APK.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        send(exchange, body);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void json(HttpExchange exchange, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
