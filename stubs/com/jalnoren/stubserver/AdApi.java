/*
 * Stand-in for the product's ad server (reached through com.jalnoren.utils.UrlUtil.getUrl4JalnorenAd()):
 * token and public key, the encrypted promote list, the JSON zips, the ad resources and the welfare
 * update time, and the tracking links of the ads. Data files live in stubs/server-data/ad/; tokens and
 * the request log are kept in memory.
 */
package com.jalnoren.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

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
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AdApi {
    private static final File DATA = new File("stubs/server-data/ad");
    private static volatile AdApi current;

    /** Each request as "<kind> <detail>", e.g. "promote 4 1", "token", "zip 2_1_4_3.zip", "res welcomere/icon401.png". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private final KeyPair keyPair;
    private final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> expired = Collections.synchronizedSet(new HashSet<String>());

    private AdApi() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
    }

    public static void register(HttpServer server) throws IOException {
        try {
            current = new AdApi();
        } catch (Exception e) {
            throw new IOException(e);
        }
        server.createContext("/ad/", current::handle);
    }

    /** The ad API of the server started last. */
    public static AdApi get() {
        return current;
    }

    /** Every token handed out so far expires: the next promote request answers 1009. */
    public void expireTokens() {
        expired.addAll(tokens);
        tokens.clear();
    }

    public int count(String request) {
        synchronized (requests) {
            return Collections.frequency(requests, request);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/ad/".length());
        try {
            if (path.equals("api.php/v4/get_token")) {
                requests.add("token");
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JSONObject data = new JSONObject()
                        .put("pubkey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()))
                        .put("token", token);
                send(exchange, 200, new JSONObject().put("status", "1").put("data", data).toString());
            } else if (path.equals("api.php/v4/get_promote")) {
                promote(exchange);
            } else if (path.startsWith("zip/")) {
                requests.add("zip " + path.substring(4));
                zip(exchange, path.substring(4));
            } else if (path.startsWith("res/")) {
                requests.add("res " + path.substring(4));
                resource(exchange, path.substring(4));
            } else if (path.startsWith("track/")) {
                requests.add("track " + path.substring(6));
                send(exchange, 200, "ok");
            } else if (path.startsWith("index.php/api/Activity/get_last_time/platform/")) {
                requests.add("welfare");
                send(exchange, 200, read(new File(DATA, "welfare.json")));
            } else {
                send(exchange, 404, "not found");
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e));
        }
    }

    /** Form fields data/token/aeskey; the answer is encrypted with the client's AES key. */
    private void promote(HttpExchange exchange) throws Exception {
        Map<String, String> form = form(exchange);
        byte[] aesKey;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            aesKey = rsa.doFinal(Base64.getDecoder().decode(form.getOrDefault("aeskey", "")));
        } catch (Exception e) {
            requests.add("promote no-key");
            send(exchange, 401, "aeskey");
            return;
        }
        String token = form.getOrDefault("token", "");
        JSONObject answer = new JSONObject();
        String type = "";
        if (token.isEmpty()) {
            answer.put("status", "1007");
        } else if (expired.contains(token)) {
            answer.put("status", "1009");
        } else if (!tokens.contains(token)) {
            answer.put("status", "1008");
        } else {
            // list = appKey|platform|channel|language|type|age
            String[] list = new JSONObject(aes(Cipher.DECRYPT_MODE, aesKey, form.get("data")))
                    .getString("list").split("\\|");
            type = list[4];
            File json = new File(DATA, "json/" + type + ".json");
            if (!json.exists()) {
                answer.put("status", "0");
            } else {
                boolean shared = type.equals("9") || type.equals("10") || type.equals("11");
                String zipName = list[1] + "_" + list[3] + "_" + type + (shared ? "" : "_" + list[5]);
                JSONObject info = new JSONObject()
                        .put("file", zipName + ".zip")
                        .put("updatetime", Integer.toHexString(read(json).hashCode()))
                        .put("province", "广东")
                        .put("city", "深圳");
                answer.put("status", "1").put("data", new JSONArray().put(info));
            }
        }
        requests.add(("promote " + type + " " + answer.getString("status")).replace("  ", " "));
        send(exchange, 200, aes(Cipher.ENCRYPT_MODE, aesKey, answer.toString()));
    }

    /** <zipName>.zip holds <zipName>.json, the ad list of the type named third in the zip name. */
    private void zip(HttpExchange exchange, String file) throws IOException {
        String zipName = file.replace(".zip", "");
        String[] parts = zipName.split("_");
        File json = new File(DATA, "json/" + (parts.length > 2 ? parts[2] : "") + ".json");
        if (!json.exists()) {
            send(exchange, 404, "not found");
            return;
        }
        Map<String, byte[]> entries = new HashMap<>();
        // links in the data name this server as {server}
        String server = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
        entries.put(zipName + ".json", read(json).replace("{server}", server).getBytes(StandardCharsets.UTF_8));
        send(exchange, 200, zipOf(entries));
    }

    /** A file of res/, or a folder of res/ asked for as <folder>.zip. */
    private void resource(HttpExchange exchange, String path) throws IOException {
        File file = new File(DATA, "res/" + path);
        File folder = new File(DATA, "res/" + path.replaceAll("\\.zip$", ""));
        if (file.isFile()) {
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } else if (path.endsWith(".zip") && folder.isDirectory()) {
            Map<String, byte[]> entries = new HashMap<>();
            for (File child : folder.listFiles()) {
                entries.put(child.getName(), Files.readAllBytes(child.toPath()));
            }
            send(exchange, 200, zipOf(entries));
        } else {
            send(exchange, 404, "not found");
        }
    }

    private static byte[] zipOf(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(entry.getKey()));
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static String aes(int mode, byte[] key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
