// Stand-in for the backend's membership service: levels, experience, daily tasks, prizes and prize claims.
package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Routes membership requests to handlers over the Store collections "experiences", "levels",
 * "tasks", "taskLogs", "prizes", "prizeLogs", "addresses" and "expressAddresses", and returns null
 * when no route matches. experience() creates a user's row with an "ammount" of 0 on first use.
 * Logging a task adds the task's experience to that row, after checking the count of today's logs,
 * keyed by LocalDate.now(), against limitTimes. Levels are sorted by experienceCondition.
 * levelOf() picks the last one reached, and level() sets experienceEndCondition to one below the
 * next higher condition, or Integer.MAX_VALUE for the top level. A prize claim needs the caller's
 * express address, no earlier claim, and enough experience for the prize's level.
 */
class Vip {

    static Object handle(Req r) {
        if (r.is("GET", "api/vip:experience/search/one")) {
            JsonObject u = Store.get("users", r.qi("user_id", 0)), o = new JsonObject();
            if (u == null) throw Req.fail(404, "not_found", "用户不存在");
            JsonObject e = experience(Store.i(u, "id"));
            JsonObject follow = r.user == null ? null : Store.first("follows", "userId", r.myId(), "followUserId", Store.i(u, "id"));
            o.add("name", null);
            o.add("ammount", e.get("ammount"));
            o.add("user", Users.user(r, u));
            o.add("follow", follow == null ? null : Community.follow(r, follow));
            o.add("experienceLevel", level(r, levelOf(Store.i(e, "ammount"))));
            return r.link(o, "vip:experience", Store.i(e, "id"), null);
        }
        if (r.is("GET", "api/vip:experiencelevel/search/all")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : levels()) out.add(level(r, l));
            return r.page("experienceLevels", out);
        }
        if (r.is("GET", "api/vip:experiencetask/search/all")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : Store.sort(Store.all("tasks"), "id", false)) {
                JsonObject o = t.deepCopy();
                o.addProperty("periodExperienceTaskLogsTotal", today(r.viewer("user_id"), t).size());
                out.add(r.link(o, "vip:experiencetask", Store.i(t, "id"), "experienceTask"));
            }
            return r.page("experienceTasks", out);
        }
        if (r.is("POST", "api/vip:experiencetasklog")) {
            JsonObject t = Req.row("tasks", Store.s(r.json(), "experienceTask"), "vip:experiencetask"), log = new JsonObject();
            if (today(r.myId(), t).size() >= Store.i(t, "limitTimes")) throw Req.fail(400, "bad_request", "今日任务次数已满");
            log.addProperty("userId", r.myId());
            log.addProperty("taskId", Store.i(t, "id"));
            log.add("experience", t.get("experience"));
            log.addProperty("day", LocalDate.now().toString());
            log.addProperty("createTime", Req.now());
            Store.add("taskLogs", log);
            JsonObject e = experience(r.myId()), o = new JsonObject();
            e.addProperty("ammount", Store.i(e, "ammount") + Store.i(t, "experience"));
            o.add("createTime", log.get("createTime"));
            o.add("experience", log.get("experience"));
            r.status = 201;
            return r.link(o, "vip:experiencetasklog", Store.i(log, "id"), null);
        }
        if (r.is("GET", "api/vip:prize/search/all")) {
            int viewer = r.viewer("user_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Store.sort(Store.all("prizes"), "id", false)) {
                JsonObject o = new JsonObject(), embedded = new JsonObject();
                for (String f : new String[]{"title", "description", "image", "worth"}) o.add(f, p.get(f));
                o.addProperty("obtain", Store.first("prizeLogs", "userId", viewer, "prizeId", Store.i(p, "id")) == null);
                embedded.add("experienceLevel", level(r, Store.get("levels", Store.i(p, "levelId"))));
                o.add("_embedded", embedded);
                out.add(r.link(o, "vip:prize", Store.i(p, "id"), null));
            }
            return r.page("prizes", out);
        }
        if (r.is("POST", "api/address:address")) {
            JsonObject b = r.json(), a = new JsonObject();
            a.addProperty("userId", r.myId());
            for (String f : new String[]{"province", "city", "district"}) a.addProperty(f, Req.ref(Store.s(b, f), "address:region"));
            if (Req.str(b, "detail") == null) throw Req.fail(400, "bad_request", "请填写详细地址");
            a.add("detail", b.get("detail"));
            Store.add("addresses", a);
            JsonObject o = new JsonObject();
            for (String f : new String[]{"province", "city", "district"}) o.addProperty(f, r.base + "api/address:region/" + Store.i(a, f));
            o.add("detail", a.get("detail"));
            r.status = 201;
            return r.link(o, "address:address", Store.i(a, "id"), "address");
        }
        if (r.is("POST", "api/expressaddress")) {
            JsonObject b = r.json(), x = new JsonObject(), o = new JsonObject();
            JsonObject a = Req.row("addresses", Store.s(b, "address"), "address:address");
            if (Store.i(a, "userId") != r.myId()) throw Req.fail(403, "forbidden", "Not yours");
            if (Req.str(b, "name") == null || Req.str(b, "phone") == null) throw Req.fail(400, "bad_request", "请填写收货人和电话");
            x.addProperty("userId", r.myId());
            x.addProperty("addressId", Store.i(a, "id"));
            x.add("name", b.get("name"));
            x.add("phone", b.get("phone"));
            Store.add("expressAddresses", x);
            o.add("name", x.get("name"));
            o.add("phone", x.get("phone"));
            r.status = 201;
            return r.link(o, "expressaddress", Store.i(x, "id"), "expressAddress");
        }
        if (r.is("POST", "api/vip:prizelog")) {
            JsonObject b = r.json(), log = new JsonObject(), o = new JsonObject();
            JsonObject p = Req.row("prizes", Store.s(b, "prize"), "vip:prize");
            JsonObject x = Req.row("expressAddresses", Store.s(b, "expressAddress"), "expressaddress");
            if (Store.i(x, "userId") != r.myId()) throw Req.fail(403, "forbidden", "Not yours");
            if (Store.first("prizeLogs", "userId", r.myId(), "prizeId", Store.i(p, "id")) != null) throw Req.fail(409, "conflict", "奖品已领取");
            if (Store.i(experience(r.myId()), "ammount") < Store.i(Store.get("levels", Store.i(p, "levelId")), "experienceCondition")) {
                throw Req.fail(400, "bad_request", "等级不足");
            }
            log.addProperty("userId", r.myId());
            log.addProperty("prizeId", Store.i(p, "id"));
            log.addProperty("expressAddressId", Store.i(x, "id"));
            log.addProperty("createTime", Req.now());
            Store.add("prizeLogs", log);
            o.add("createTime", log.get("createTime"));
            r.status = 201;
            return r.link(o, "vip:prizelog", Store.i(log, "id"), null);
        }
        return null;
    }

    /** The user's experience row, made with 0 on first use. */
    static JsonObject experience(int user) {
        JsonObject e = Store.first("experiences", "userId", user);
        if (e == null) {
            e = new JsonObject();
            e.addProperty("userId", user);
            e.addProperty("ammount", 0);
            Store.add("experiences", e);
        }
        return e;
    }

    static List<JsonObject> today(int user, JsonObject task) {
        return Store.where("taskLogs", "userId", user, "taskId", Store.i(task, "id"), "day", LocalDate.now().toString());
    }

    static List<JsonObject> levels() {
        return Store.sort(Store.all("levels"), "experienceCondition", false);
    }

    /** The highest level whose condition the amount reaches. */
    static JsonObject levelOf(int ammount) {
        JsonObject found = null;
        for (JsonObject l : levels()) if (Store.i(l, "experienceCondition") <= ammount) found = l;
        return found;
    }

    /** A level with experienceEndCondition: one below the next level's condition. */
    static JsonObject level(Req r, JsonObject l) {
        JsonObject o = l.deepCopy();
        int end = Integer.MAX_VALUE;
        for (JsonObject n : levels()) {
            if (Store.i(n, "experienceCondition") > Store.i(l, "experienceCondition")) end = Math.min(end, Store.i(n, "experienceCondition") - 1);
        }
        o.addProperty("experienceEndCondition", end);
        return r.link(o, "vip:experiencelevel", Store.i(l, "id"), null);
    }
}
