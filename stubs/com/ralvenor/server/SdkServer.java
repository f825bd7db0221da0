package com.ralvenor.server;

import com.ralvenor.common.base.http.api.TZApiUrl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game maker's SDK server, which can't be had here: a small HTTP server on
 * loopback answering the app's form posts to the TZApiUrl paths with {"status","msg","data"}.
 * What it offers is set by whoever starts it: plugin files for hot update (served under /files/,
 * md5 computed from their bytes unless given), the version-update prompt, and the image quality
 * (pqm). It keeps each event log (SDK_LOG) and activation log (SDK_LOG_TT) that arrives, and signs
 * in a channel's uid+token as one user id per uid.
 */
public class SdkServer {

    public final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> ttLogs = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final HttpServer server;
    private final Map<String, File> pluginFiles = new ConcurrentHashMap<>();
    private final Map<String, String> pluginMd5 = new ConcurrentHashMap<>();
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private volatile int pqm = 1;
    private volatile String updateText = "";
    private volatile int updateRequired;
    private volatile String updateUrl = "";

    /**
     * @param port 0 for any free port
     */
    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Offers file as the new version of plugin name ("juhesdk", "tianzongsdk"); md5 null: from its bytes.
     */
    public void offerPlugin(String name, File file, String md5) {
        pluginFiles.put(name, file);
        if (md5 == null) {
            pluginMd5.remove(name);
        } else {
            pluginMd5.put(name, md5);
        }
    }

    public void setPqm(int pqm) {
        this.pqm = pqm;
    }

    /**
     * The version-update prompt: its text, 1 when the update is forced, and the download page.
     */
    public void setUpdate(String text, int required, String url) {
        updateText = text;
        updateRequired = required;
        updateUrl = url;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/")) {
                File file = pluginFiles.get(path.substring("/files/".length()));
                if (file == null || !file.isFile()) {
                    reply(exchange, 404, new byte[0]);
                } else {
                    reply(exchange, 200, Files.readAllBytes(file.toPath()));
                }
                return;
            }
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            System.out.println("[sdk server] " + path + describe(form));
            JSONObject data = new JSONObject();
            int status = 200;
            String msg = "ok";
            if (path.equals(TZApiUrl.SDK_LOG)) {
                logs.add(form);
            } else if (path.equals(TZApiUrl.SDK_LOG_TT)) {
                ttLogs.add(form);
            } else if (path.equals(TZApiUrl.SDK_HOTFIX_CHECK)) {
                data.put("plug_info", pluginUpdates(new JSONObject(form.get("plug_info"))));
            } else if (path.equals(TZApiUrl.SDK_FORCE_UPDATE)) {
                data.put("kx_up", updateText).put("up_req", updateRequired).put("hr", updateUrl);
            } else if (path.equals(TZApiUrl.SDK_INIT)) {
                data.put("phone_info", new JSONObject().put("pqm", pqm));
            } else if (path.equals(TZApiUrl.SDK_LOGIN)) {
                String uid = form.get("uid");
                String token = form.get("token");
                if (uid == null || uid.isEmpty() || token == null || token.isEmpty()) {
                    status = 400;
                    msg = "登录失败：缺少uid或token";
                } else {
                    String userId = users.computeIfAbsent(uid, k -> String.valueOf(100001 + users.size()));
                    data.put("user_id", userId).put("token", UUID.randomUUID().toString().replace("-", ""));
                }
            } else {
                status = 404;
                msg = "no such api: " + path;
            }
            JSONObject body = new JSONObject().put("status", status).put("msg", msg).put("data", data);
            reply(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            reply(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject pluginUpdates(JSONObject installed) throws JSONException, IOException {
        JSONObject result = new JSONObject();
        Iterator<String> names = installed.keys();
        while (names.hasNext()) {
            String name = names.next();
            File file = pluginFiles.get(name);
            JSONObject plugin = new JSONObject().put("need_update", file != null);
            if (file != null) {
                String md5 = pluginMd5.containsKey(name) ? pluginMd5.get(name) : md5(Files.readAllBytes(file.toPath()));
                plugin.put("update_url", url() + "/files/" + name).put("md5_val", md5);
            }
            result.put(name, plugin);
        }
        return result;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String describe(Map<String, String> form) {
        return form.containsKey("button_id") ? " button_id=" + form.get("button_id") : "";
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
