/*
 * Stand-in replacement for the catalog API server that the app calls (ApiManager), which can't be
 * had here. It serves api/signup.php, api/update.php and api/force_update.php from the records in
 * <catalogDir>/data.json, and every other path from <catalogDir>/files/ as the web root (img/,
 * pdf/, pages/, and the product-detail pages at webview/detail/<lang>_<type>_<id>.html). "{base}"
 * in the data and in HTML files is replaced by baseUrl(). Keys starting with "_" are internal:
 * "_changed" (yyyyMMddHHmmss) is a record's change time and "_deleted" leaves a record of a list
 * without del_flg out. Each server keeps its own copy of the data in memory.
 */
package catalogserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CatalogServer {

    /** The lists that DataResponse reads, all sent in every update ([] when nothing changed). */
    private static final String[] LISTS = {"m_news", "m_icon", "list_image", "m_option", "m_option_pdf",
            "m_option_category", "m_spec", "r_product_spec", "m_product", "m_category", "m_place_category",
            "m_place", "m_news_icon", "r_product_icon", "r_product_news", "pdfDownload", "banner",
            "android_bg_image", "list_category_image"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final String pass = System.getProperty("catalog.pass", "YOUR_SIGNUP_PASS");
    private final Set<String> tokens = new HashSet<>();
    private final JsonObject data;
    private final File filesDir;
    private HttpServer server;
    private ExecutorService executor;

    private CatalogServer(File catalogDir) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(catalogDir, "data.json").toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        filesDir = new File(catalogDir, "files");
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with its own copy of the data. */
    public static CatalogServer start(int port, File catalogDir) throws IOException {
        CatalogServer s = new CatalogServer(catalogDir);
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "catalog-server");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Sets field on every record of list whose idField equals idValue and stamps it changed now. */
    public synchronized void change(String list, String idField, Object idValue, String field, Object value) {
        int found = 0;
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject record = e.getAsJsonObject();
            if (record.has(idField) && record.get(idField).getAsString().equals(String.valueOf(idValue))) {
                record.add(field, gson.toJsonTree(value));
                record.addProperty("_changed", now());
                found++;
            }
        }
        if (found == 0) {
            throw new IllegalArgumentException("no record in " + list + " with " + idField + " = " + idValue);
        }
    }

    /** Adds a copy of record to list, stamped changed now. */
    public synchronized void put(String list, JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.addProperty("_changed", now());
        data.getAsJsonArray(list).add(copy);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/catalog");
        System.out.println(start(port, dir).baseUrl());
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN).format(new Date());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject out = new JsonObject();
            if (path.equals("/api/signup.php")) {
                if (pass.equals(q.get("pass"))) {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    synchronized (this) {
                        tokens.add(token);
                    }
                    out.addProperty("result", "ok");
                    out.addProperty("token", token);
                } else {
                    error(out, "invalid_pass", "wrong pass");
                }
            } else if (path.equals("/api/update.php")) {
                if (knownToken(q.get("token"))) {
                    out.addProperty("result", "ok");
                    out.add("data", updates(q.getOrDefault("last_update", "")));
                } else {
                    error(out, "invalid_token", "unknown token");
                }
            } else if (path.equals("/api/force_update.php")) {
                JsonArray found = new JsonArray();
                synchronized (this) {
                    for (JsonElement e : data.getAsJsonArray("force_update")) {
                        JsonObject r = e.getAsJsonObject();
                        if (!deleted(r) && r.get("device_code").getAsString().equals(q.get("device_code"))) {
                            found.add(strip(r));
                        }
                    }
                }
                if (found.size() > 0) {
                    out.addProperty("result", "ok");
                    out.add("force_update", found);
                } else {
                    error(out, "no_data", "no force update for this device code");
                }
            } else {
                sendFile(ex, path);
                return;
            }
            send(ex, 200, "application/json; charset=utf-8", withBase(gson.toJson(out)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized boolean knownToken(String token) {
        return tokens.contains(token);
    }

    /**
     * Records changed at or after since. Two lists follow the app instead: a product goes out with
     * all its pdfDownload rows (the app drops a product's downloads whenever it receives the
     * product and only inserts download rows), and banner and android_bg_image go out whole, both,
     * when any of their records changed (the app replaces those tables, backgrounds only after
     * the banners).
     */
    private synchronized JsonObject updates(String since) {
        Set<String> products = new HashSet<>();
        for (JsonElement e : data.getAsJsonArray("m_product")) {
            if (changed(e.getAsJsonObject(), since)) products.add(e.getAsJsonObject().get("id").getAsString());
        }
        for (JsonElement e : data.getAsJsonArray("pdfDownload")) {
            if (changed(e.getAsJsonObject(), since)) products.add(e.getAsJsonObject().get("productId").getAsString());
        }
        boolean screens = false;
        for (String list : new String[]{"banner", "android_bg_image"}) {
            for (JsonElement e : data.getAsJsonArray(list)) screens |= changed(e.getAsJsonObject(), since);
        }
        JsonObject out = new JsonObject();
        for (String list : LISTS) {
            JsonArray sent = new JsonArray();
            for (JsonElement e : data.getAsJsonArray(list)) {
                JsonObject r = e.getAsJsonObject();
                boolean send;
                if (list.equals("m_product")) {
                    send = products.contains(r.get("id").getAsString());
                } else if (list.equals("pdfDownload")) {
                    send = products.contains(r.get("productId").getAsString()) && !deleted(r);
                } else if (list.equals("banner") || list.equals("android_bg_image")) {
                    send = screens && !deleted(r);
                } else {
                    send = changed(r, since);
                }
                if (send) sent.add(strip(r));
            }
            out.add(list, sent);
        }
        return out;
    }

    private static boolean changed(JsonObject r, String since) {
        return r.get("_changed").getAsString().compareTo(since) >= 0;
    }

    private static boolean deleted(JsonObject r) {
        return r.has("_deleted") && r.get("_deleted").getAsInt() != 0;
    }

    private static JsonObject strip(JsonObject r) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            if (!e.getKey().startsWith("_")) copy.add(e.getKey(), e.getValue().deepCopy());
        }
        return copy;
    }

    private static void error(JsonObject out, String error, String message) {
        out.addProperty("result", "ng");
        out.addProperty("error", error);
        out.addProperty("message", message);
    }

    private String withBase(String text) {
        return text.replace("{base}", baseUrl());
    }

    private void sendFile(HttpExchange ex, String path) throws IOException {
        File file = new File(filesDir, path).getCanonicalFile();
        if (!file.getPath().startsWith(filesDir.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        byte[] body = Files.readAllBytes(file.toPath());
        String type = "application/octet-stream";
        if (name.endsWith(".png")) {
            type = "image/png";
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            type = "image/jpeg";
        } else if (name.endsWith(".pdf")) {
            type = "application/pdf";
        } else if (name.endsWith(".html")) {
            type = "text/html; charset=utf-8";
            body = withBase(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        }
        send(ex, 200, type, body);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return q;
    }
}
