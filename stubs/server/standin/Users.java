// Stand-in for the backend's account service: OAuth password and refresh_token grants, users, SMS codes, passwords.
package standin;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Routes each request by method and path to a handler that reads and writes the in-memory Store
 * collections "users", "sms" and "tokens", and returns null when no route matches. Passwords are
 * kept as 64-digit SHA-256 hex from hash(), so every login, reset and change compares hashes. The
 * token handler refuses requests that already carry a user. A password grant checks the stored
 * hash. A refresh_token grant removes the old token row. Either grant then stores a new row with
 * random access and refresh tokens and a 30-day expiry. Password reset accepts only the newest SMS
 * code for the phone, within ten minutes.
 */
class Users {
    static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000, CODE_LIFE = 10 * 60 * 1000;
    static final SecureRandom RANDOM = new SecureRandom();

    static Object handle(Req r) {
        if (r.is("POST", "oauth/token")) return token(r);
        if (r.is("GET", "api/user/search/all")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : Store.where("users", "phone", String.valueOf(r.q.get("phone")))) out.add(user(r, u));
            return r.page("users", out);
        }
        if (r.is("POST", "api/communicate:verification/code")) {
            JsonObject b = r.json(), sms = new JsonObject();
            if (Req.str(b, "target") == null) throw Req.fail(400, "bad_request", "手机号不能为空");
            sms.addProperty("target", Req.str(b, "target"));
            sms.addProperty("type", Store.s(b, "type"));
            sms.addProperty("code", String.valueOf(1000 + RANDOM.nextInt(9000)));
            sms.addProperty("createTime", System.currentTimeMillis());
            return Store.add("sms", sms);
        }
        if (r.is("POST", "api/user")) return register(r);
        if (r.is("PATCH", "api/user/forgetpwd")) {
            JsonObject b = r.json();
            String phone = Req.str(b, "phone"), password = Req.str(b, "password") != null ? Req.str(b, "password") : Req.str(b, "newPassword");
            List<JsonObject> codes = Store.sort(Store.where("sms", "target", String.valueOf(phone)), "id", true);
            if (codes.isEmpty() || !codes.get(0).get("code").getAsString().equals(Req.str(b, "code"))
                    || Store.d(codes.get(0), "createTime") + CODE_LIFE < System.currentTimeMillis()) {
                throw Req.fail(400, "bad_request", "验证码错误");
            }
            JsonObject u = Store.first("users", "phone", phone);
            if (u == null) throw Req.fail(404, "not_found", "用户不存在");
            if (password == null) throw Req.fail(400, "bad_request", "密码不能为空");
            u.addProperty("password", hash(password));
            return user(r, u);
        }
        if (r.is("PATCH", "api/user/resetpwd")) {
            JsonObject b = r.json(), out = new JsonObject();
            if (Store.i(b, "id") != r.myId()) throw Req.fail(403, "forbidden", "Not yours");
            if (!hash(String.valueOf(Store.s(b, "oldPassword"))).equals(Store.s(r.user, "password"))) {
                throw Req.fail(400, "bad_request", "旧密码错误");
            }
            if (Req.str(b, "newPassword") == null) throw Req.fail(400, "bad_request", "密码不能为空");
            r.user.addProperty("password", hash(Store.s(b, "newPassword")));
            out.addProperty("id", r.myId());
            out.addProperty("newPassword", Store.s(b, "newPassword"));
            return out;
        }
        if (r.is("GET", "api/user/(\\d+)")) {
            JsonObject u = Store.get("users", r.id());
            if (u == null) throw Req.fail(404, "not_found", "用户不存在");
            return user(r, u);
        }
        if (r.is("PATCH", "api/user/(\\d+)")) {
            if (r.id() != r.myId()) throw Req.fail(403, "forbidden", "Not yours");
            JsonObject b = r.json();
            for (String f : new String[]{"username", "phone", "email", "nickName", "avatar"}) {
                if (Store.s(b, f) != null) r.user.addProperty(f, Store.s(b, f));
            }
            if (Req.str(b, "password") != null) r.user.addProperty("password", hash(Store.s(b, "password")));
            r.user.addProperty("updateTime", Req.now());
            return user(r, r.user);
        }
        return null;
    }

    static JsonObject token(Req r) {
        if (r.user != null) throw Req.fail(401, "invalid_client", "Client credentials are required");
        String grant = String.valueOf(r.q.get("grant_type"));
        JsonObject u;
        if (grant.equals("password")) {
            u = Store.first("users", "username", String.valueOf(r.q.get("username")));
            if (u == null || !hash(String.valueOf(r.q.get("password"))).equals(Store.s(u, "password"))) {
                throw Req.fail(400, "invalid_grant", "Bad credentials");
            }
        } else if (grant.equals("refresh_token")) {
            JsonObject old = Store.first("tokens", "refresh_token", String.valueOf(r.q.get("refresh_token")));
            if (old == null) throw Req.fail(400, "invalid_grant", "Invalid refresh token");
            Store.all("tokens").remove(old);
            u = Store.get("users", Store.i(old, "userId"));
        } else {
            throw Req.fail(400, "unsupported_grant_type", "Unsupported grant type: " + grant);
        }
        JsonObject t = new JsonObject();
        t.addProperty("access_token", new BigInteger(130, RANDOM).toString(32));
        t.addProperty("refresh_token", new BigInteger(130, RANDOM).toString(32));
        t.addProperty("userId", Store.i(u, "id"));
        t.addProperty("expires", System.currentTimeMillis() + TOKEN_LIFE);
        Store.add("tokens", t);
        JsonObject out = new JsonObject();
        out.add("access_token", t.get("access_token"));
        out.addProperty("token_type", "bearer");
        out.add("refresh_token", t.get("refresh_token"));
        out.addProperty("expires_in", TOKEN_LIFE / 1000);
        out.addProperty("scope", "read write");
        return out;
    }

    static JsonObject register(Req r) {
        JsonObject b = r.json(), u = new JsonObject();
        String phone = Req.str(b, "phone");
        if (phone == null || Req.str(b, "password") == null) throw Req.fail(400, "bad_request", "手机号和密码不能为空");
        if (Store.first("users", "phone", phone) != null) throw Req.fail(409, "conflict", "该手机号已注册");
        u.addProperty("username", phone);
        u.addProperty("phone", phone);
        u.addProperty("nickName", Store.s(b, "nickName"));
        u.addProperty("avatar", Store.s(b, "avatar"));
        u.addProperty("password", hash(Store.s(b, "password")));
        u.addProperty("status", 1);
        u.addProperty("createTime", Req.now());
        u.addProperty("updateTime", Req.now());
        Store.add("users", u);
        for (JsonObject m : Store.where("messages", "type", Messages.SYSTEM)) Messages.deliver(m, Store.i(u, "id"));
        r.status = 201;
        return user(r, u);
    }

    static JsonObject user(Req r, JsonObject u) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"username", "phone", "email", "nickName", "createTime", "updateTime", "status"}) o.add(f, u.get(f));
        o.addProperty("avatar", Req.media(Store.s(u, "avatar")));
        return r.link(o, "user", Store.i(u, "id"), "user");
    }

    static String hash(String password) {
        try {
            return String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
