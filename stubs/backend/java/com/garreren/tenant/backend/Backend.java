package com.garreren.tenant.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's REST backend, which can't be had here: an in-process HTTP server (JDK HttpServer + Gson) on
 * a free 127.0.0.1 port that answers the app's endpoints from in-memory tables loaded from the seed/*.json resources.
 * Every answer is the envelope {"code":200,"message":"success","data":...} or {"code":500,"message":"..."}.
 * The areas' endpoints live in the *Routes classes beside it; uploads, placeholder images and the update
 * download are served from memory.
 */
public class Backend {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String[] SEEDS = {"core", "home", "account", "lease", "repair", "smart"};
    private static final String[] ROUTES = {"HomeRoutes", "AccountRoutes", "LeaseRoutes", "RepairRoutes", "SmartRoutes"};
    private static final String APK = "download/tenant.apk";

    private final Map<String, JsonArray> tables = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();
    private HttpServer server;
    private ExecutorService executor;

    private Backend() {
    }

    /** Starts a new instance on a free port with the seed data and every area's routes. */
    public static Backend start() {
        Backend b = new Backend();
        try {
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        b.loadSeeds();
        b.registerInfra();
        for (String name : ROUTES) {
            try {
                ((Routes) Class.forName(Backend.class.getPackage().getName() + "." + name)
                        .getDeclaredConstructor().newInstance()).register(b);
            } catch (ClassNotFoundException e) {
                b.log("no " + name);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        AtomicInteger n = new AtomicInteger();
        b.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        b.server.setExecutor(b.executor);
        b.server.createContext("/", b::serve);
        b.server.start();
        b.log("started at " + b.baseUrl());
        return b;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** A table from the seed files; created empty on first use. */
    public synchronized JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) tables.put(name, t = new JsonArray());
        return t;
    }

    /** A fresh id for a new row of the table (above every id it has had). */
    public synchronized int nextId(String table) {
        int max = ids.containsKey(table) ? ids.get(table) : 0;
        for (JsonElement e : table(table)) {
            JsonElement id = e.getAsJsonObject().get("id");
            if (id != null && !id.isJsonNull()) max = Math.max(max, id.getAsInt());
        }
        ids.put(table, max + 1);
        return max + 1;
    }

    /** The row of the table whose "id" equals id (compared as text), or null. */
    public synchronized JsonObject find(String table, Object id) {
        for (JsonElement e : table(table)) {
            if (String.valueOf(id).equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Registers a handler; `{name}` path segments become request params. */
    public void route(String method, String path, Handler handler) {
        routes.add(new Route(method, norm(path).split("/"), handler));
    }

    /** Issues a token for the user row; the app sends it back as "bearer <token>". */
    public String login(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "id"));
        return token;
    }

    JsonObject tokenUser(String token) {
        String id = tokens.get(token);
        return id == null ? null : find("users", id);
    }

    /** Keeps the part's bytes and returns the absolute URL they are served at. */
    public String storeUpload(Part p) {
        String name = uploads.incrementAndGet() + "-" + (p.filename == null || p.filename.isEmpty() ? "file" : p.filename);
        files.put("uploads/" + name, p.bytes);
        return baseUrl() + "uploads/" + encode(name);
    }

    /** Absolute URL of a served placeholder PNG (a solid rectangle coloured after the name). */
    public String image(String name) {
        return baseUrl() + "images/" + encode(name) + ".png";
    }

    public void log(String s) {
        System.out.println("[backend] " + s);
    }

    /** {"pageIndex":i,"pageSize":s,"resultList":[...]} with body's pageIndex (default 1) and pageSize (default 10). */
    public static JsonObject page(List<? extends JsonElement> rows, JsonObject body) {
        int i = num(body, "pageIndex", 1), s = num(body, "pageSize", 10);
        JsonArray list = new JsonArray();
        for (int k = Math.max(0, (i - 1) * s); k < rows.size() && k < i * s; k++) list.add(rows.get(k));
        JsonObject o = new JsonObject();
        o.addProperty("pageIndex", i);
        o.addProperty("pageSize", s);
        o.add("resultList", list);
        return o;
    }

    public static JsonObject page(JsonArray rows, JsonObject body) {
        List<JsonElement> list = new ArrayList<>();
        rows.forEach(list::add);
        return page(list, body);
    }

    /** The member as text, or null when missing or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int def) {
        String v = str(o, key);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    private void registerInfra() {
        files.put(APK, "stand-in download, not an APK".getBytes(StandardCharsets.UTF_8));
        route("POST", "api/appversion/check_version", req -> {
            String version = str(req.json(), "appVersion");
            if (version == null || version.isEmpty()) throw new Failure("版本号不能为空");
            JsonObject latest = null;
            for (JsonElement e : table("appVersions")) {
                if (latest == null || compare(str(e.getAsJsonObject(), "version"), str(latest, "version")) > 0) {
                    latest = e.getAsJsonObject();
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("hasNewVersion", latest != null && compare(str(latest, "version"), version) > 0);
            d.addProperty("versionDescr", str(latest, "versionDescr"));
            d.addProperty("downloadUrl", baseUrl() + APK);
            return d;
        });
        route("POST", "api/appClientPushId/updatActiveTime", req -> {
            String id = str(req.json(), "pushClientId");
            if (id == null || id.isEmpty()) throw new Failure("推送ID不能为空");
            JsonArray t = table("pushIds");
            for (Iterator<JsonElement> it = t.iterator(); it.hasNext(); ) {
                if (id.equals(str(it.next().getAsJsonObject(), "pushClientId"))) it.remove();
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", nextId("pushIds"));
            JsonObject user = req.user();
            if (user != null) row.add("userId", user.get("id"));
            row.addProperty("systemType", str(req.json(), "systemType"));
            row.addProperty("pushClientId", id);
            row.addProperty("activeTime", System.currentTimeMillis());
            t.add(row);
            return null;
        });
    }

    /** Compares dotted version numbers part by part ("1.1.0" > "1.0"). */
    private static int compare(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] v, int i) {
        String digits = i < v.length ? v[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private void loadSeeds() {
        ClassLoader cl = Backend.class.getClassLoader();
        TreeSet<String> names = new TreeSet<>(Arrays.asList(SEEDS));
        URL core = cl.getResource("seed/core.json");
        if (core != null && "file".equals(core.getProtocol())) {
            File[] list = new File(core.getPath()).getParentFile().listFiles();
            for (File f : list == null ? new File[0] : list) {
                if (f.getName().endsWith(".json")) names.add(f.getName().replaceAll("\\.json$", ""));
            }
        }
        for (String name : names) {
            try (InputStream in = cl.getResourceAsStream("seed/" + name + ".json")) {
                if (in == null) continue;
                JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) table(e.getKey()).addAll(e.getValue().getAsJsonArray());
                log("seed " + name + ": " + seed.keySet());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = norm(ex.getRequestURI().getPath());
        log(method + " " + path);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        byte[] file = method.equals("GET") ? file(path) : null;
        if (file != null) {
            send(ex, path.endsWith(".png") ? "image/png" : path.endsWith(".apk")
                    ? "application/vnd.android.package-archive" : "application/octet-stream", file);
            return;
        }
        JsonObject env = new JsonObject();
        try {
            Map<String, String> params = new HashMap<>();
            Route route = null;
            for (Route r : routes) {
                if (r.matches(method, path.split("/"), params)) {
                    route = r;
                    break;
                }
            }
            if (route == null) throw new Failure("接口不存在");
            Request req = new Request(this, params, ex.getRequestHeaders(), body.toByteArray());
            Object data;
            synchronized (this) {
                data = route.handler.handle(req);
            }
            env.addProperty("code", 200);
            env.addProperty("message", "success");
            env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (Throwable e) {
            if (!(e instanceof Failure)) e.printStackTrace();
            env = new JsonObject();
            env.addProperty("code", 500);
            env.addProperty("message", e instanceof Failure || e.getMessage() != null ? e.getMessage() : e.toString());
            log("  -> " + env.get("message").getAsString());
        }
        send(ex, "application/json; charset=UTF-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private byte[] file(String path) {
        if (path.startsWith("images/") && path.endsWith(".png")) {
            return files.computeIfAbsent(path, p -> png(0x808080 | (p.hashCode() & 0x7f7f7f)));
        }
        return files.get(path);
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A 240x160 PNG of one colour, built by hand. */
    private static byte[] png(int rgb) {
        int w = 240, h = 160;
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        ByteBuffer b = ByteBuffer.allocate(12 + data.length);
        b.putInt(data.length).put(type.getBytes(StandardCharsets.ISO_8859_1)).put(data);
        CRC32 crc = new CRC32();
        crc.update(b.array(), 4, 4 + data.length);
        b.putInt((int) crc.getValue());
        out.write(b.array(), 0, b.capacity());
    }

    /** Drops the leading "/" and any trailing whitespace or "/". */
    private static String norm(String path) {
        return path.replaceAll("^/+|[\\s/]+$", "");
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String[] segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }

        boolean matches(String method, String[] path, Map<String, String> params) {
            if (!this.method.equalsIgnoreCase(method) || path.length != segments.length) return false;
            params.clear();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    params.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return false;
                }
            }
            return true;
        }
    }
}
