package com.garreren.tenant.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One request as a handler sees it: path params, body (JSON, urlencoded form or multipart) and the caller. */
public class Request {
    private static final byte[] HEAD_END = {'\r', '\n', '\r', '\n'};

    private final Backend backend;
    private final Map<String, String> params;
    private final Headers headers;
    private JsonObject json = new JsonObject();
    private Map<String, String> form = new HashMap<>();
    private final List<Part> parts = new ArrayList<>();

    Request(Backend backend, Map<String, String> params, Headers headers, byte[] body) {
        this.backend = backend;
        this.params = params;
        this.headers = headers;
        String type = String.valueOf(headers.getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/")) {
            multipart(body, headers.getFirst("Content-Type").replaceAll("(?i)^.*boundary=\"?([^\";]+)\"?.*$", "$1"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            form = decode(text);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonObject()) json = e.getAsJsonObject();
        }
    }

    /** A {name} segment of the route's path. */
    public String param(String name) {
        return params.get(name);
    }

    /** The JSON body; {} when there is none. */
    public JsonObject json() {
        return json;
    }

    /** An urlencoded field, or the text of the multipart part of that name. */
    public String form(String name) {
        String v = form.get(name);
        Part p = v == null ? part(name) : null;
        return p != null ? p.text() : v;
    }

    /** The first multipart part of that name, or null. */
    public Part part(String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) return p;
        }
        return null;
    }

    /** Every multipart part, in order (uploadImageBatch sends several). */
    public List<Part> parts() {
        return parts;
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The row of table "users" picked by "Authorization: bearer <token>", or null. */
    public JsonObject user() {
        String a = header("Authorization");
        return a != null && a.regionMatches(true, 0, "bearer ", 0, 7) ? backend.tokenUser(a.substring(7).trim()) : null;
    }

    public JsonObject requireUser() {
        JsonObject u = user();
        if (u == null) throw new Failure("请先登录");
        return u;
    }

    private static Map<String, String> decode(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        try {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return m;
    }

    private void multipart(byte[] b, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, delim, 0);
        while (i >= 0) {
            int start = i + delim.length + 2;
            int next = indexOf(b, delim, start);
            int head = indexOf(b, HEAD_END, start);
            if (next < 0 || head < 0 || head > next) break;
            parts.add(new Part(new String(b, start, head - start, StandardCharsets.UTF_8),
                    Arrays.copyOfRange(b, head + 4, next - 2)));
            i = next;
        }
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = from; i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
