// Stand-in for the backend's web layer: one request, its caller, and the JSON/HAL helpers the handlers share.
package standin;

import cn.evmerix.data.Config;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Req {
    static final String MEDIA = "http://media.oss.example/";
    final HttpExchange ex;
    final String method, host, path, base;
    final Map<String, String> q = new HashMap<>();
    final byte[] bytes;
    JsonObject user;
    int status = 200;
    Matcher m;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
        base = "http://" + host + "/";
        path = ex.getRequestURI().getRawPath().replaceAll("(?i)%3A", ":").replaceFirst("^/", "");
        bytes = ex.getRequestBody().readAllBytes();
        params(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) params(body());
    }

    void params(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    String body() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Basic with the app's client credentials, or Bearer with a live access token (then user is set). */
    void auth() {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h != null && h.regionMatches(true, 0, "Basic ", 0, 6)) {
            if (new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8).equals(Config.client_id + ":" + Config.client_secret)) return;
            throw fail(401, "invalid_client", "Bad client credentials");
        }
        if (h != null && h.regionMatches(true, 0, "Bearer ", 0, 7)) {
            JsonObject t = Store.first("tokens", "access_token", h.substring(7).trim());
            if (t != null && Store.d(t, "expires") > System.currentTimeMillis()) {
                user = Store.get("users", Store.i(t, "userId"));
                if (user != null) return;
            }
            throw fail(401, "invalid_token", "Invalid access token");
        }
        throw fail(401, "unauthorized", "Full authentication is required to access this resource");
    }

    boolean is(String method, String regex) {
        if (!this.method.equals(method)) return false;
        m = Pattern.compile(regex).matcher(path);
        return m.matches();
    }

    int id() {
        return Integer.parseInt(m.group(m.groupCount()));
    }

    int qi(String key, int def) {
        String v = q.get(key);
        return v == null || !v.matches("-?\\d+") ? def : Integer.parseInt(v);
    }

    /** The user a list is seen by: the query parameter when sent, else the Bearer user, else 0. */
    int viewer(String param) {
        return qi(param, user == null ? 0 : Store.i(user, "id"));
    }

    JsonObject me() {
        if (user == null) throw fail(401, "unauthorized", "Full authentication is required to access this resource");
        return user;
    }

    int myId() {
        return Store.i(me(), "id");
    }

    JsonObject json() {
        try {
            return JsonParser.parseString(body()).getAsJsonObject();
        } catch (RuntimeException e) {
            throw fail(400, "bad_request", "A JSON object body is required");
        }
    }

    static String str(JsonObject o, String key) {
        String v = Store.s(o, key);
        return v == null || v.trim().isEmpty() ? null : v;
    }

    /** A reference to an entity: its id, or a URI holding /api/<collection>/<id> (the first match wins). */
    static int ref(String value, String collection) {
        if (value != null) {
            String v = URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8);
            if (v.matches("\\d+")) return Integer.parseInt(v);
            Matcher r = Pattern.compile("/api/" + Pattern.quote(collection) + "/(\\d+)").matcher(v);
            if (r.find()) return Integer.parseInt(r.group(1));
        }
        throw fail(400, "bad_request", "Not a reference to " + collection + ": " + value);
    }

    /** The row a reference points to, or 404. */
    static JsonObject row(String table, String value, String collection) {
        JsonObject row = Store.get(table, ref(value, collection));
        if (row == null) throw fail(404, "not_found", collection + " not found");
        return row;
    }

    /** The row of the path id, owned by the caller through ownerField: 404, 403 otherwise. */
    JsonObject own(String table, String ownerField) {
        JsonObject row = Store.get(table, id());
        if (row == null) throw fail(404, "not_found", "Not found");
        if (Store.i(row, ownerField) != myId()) throw fail(403, "forbidden", "Not yours");
        return row;
    }

    /** Sets id and _links: self, and rel as a templated link (so that the app may append to it). */
    JsonObject link(JsonObject o, String collection, int id, String rel) {
        String href = base + "api/" + collection + "/" + id;
        JsonObject links = new JsonObject();
        links.add("self", href(href, false));
        if (rel != null) links.add(rel, href(href + "{?projection}", true));
        o.addProperty("id", id);
        o.add("_links", links);
        return o;
    }

    static JsonObject href(String href, boolean templated) {
        JsonObject l = new JsonObject();
        l.addProperty("href", href);
        if (templated) l.addProperty("templated", true);
        return l;
    }

    /** The list envelope: one page of items under _embedded.key; no size means one page of all. */
    JsonObject page(String key, List<? extends JsonElement> items) {
        int size = qi("size", 0), number = size > 0 ? Math.max(0, qi("page", 0)) : 0;
        if (size <= 0) size = Math.max(1, items.size());
        JsonArray list = new JsonArray();
        for (int k = number * size; k < Math.min(items.size(), (number + 1) * size); k++) list.add(items.get(k));
        JsonObject embedded = new JsonObject(), page = new JsonObject(), o = new JsonObject();
        embedded.add(key, list);
        page.addProperty("size", size);
        page.addProperty("totalElements", items.size());
        page.addProperty("number", number);
        page.addProperty("totalPages", (items.size() + size - 1) / size);
        JsonObject links = new JsonObject();
        String query = ex.getRequestURI().getRawQuery();
        links.add("self", href(base + path + (query == null ? "" : "?" + query), false));
        o.add("_embedded", embedded);
        o.add("_links", links);
        o.add("page", page);
        return o;
    }

    static String media(String v) {
        return v == null || v.startsWith("http") ? v : MEDIA + v;
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    static Fail fail(int status, String error, String message) {
        return new Fail(status, error, message);
    }

    static class Fail extends RuntimeException {
        final int status;
        final String error;

        Fail(int status, String error, String message) {
            super(message);
            this.status = status;
            this.error = error;
        }

        JsonObject body(String path) {
            JsonObject o = new JsonObject();
            o.addProperty("status", status);
            o.addProperty("error", error);
            o.addProperty("error_description", getMessage());
            o.addProperty("message", getMessage());
            o.addProperty("info", getMessage());
            o.addProperty("path", "/" + path);
            return o;
        }
    }
}
