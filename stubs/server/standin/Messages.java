// Stand-in for the backend's message service: event and system messages, unread counts, read marks.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Messages {
    static final int SYSTEM = 1, COMMENT = 2, PRAISE = 3, FOLLOW = 4;

    static Object handle(Req r) {
        if (r.is("GET", "api/message:(message-system/search/user|message-publication-comment/search/custom-user"
                + "|message-publication-favor/search/custom-user|message-follow/search/custom-user)")) {
            String list = r.m.group(1);
            int type = list.contains("system") ? SYSTEM : list.contains("comment") ? COMMENT : list.contains("favor") ? PRAISE : FOLLOW;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : Store.sort(Store.where("sends", "userId", mine(r)), "id", true)) {
                JsonObject m = Store.get("messages", Store.i(s, "messageId"));
                if (Store.i(m, "type") == type) out.add(message(r, m, s));
            }
            return r.page(list.substring(0, list.indexOf('/')), out);
        }
        if (r.is("GET", "api/message:message/search/custom-unread")) {
            int[] counts = new int[FOLLOW + 1];
            for (JsonObject s : Store.where("sends", "userId", mine(r), "status", 1)) counts[Store.i(Store.get("messages", Store.i(s, "messageId")), "type")]++;
            List<JsonObject> out = new ArrayList<>();
            for (int type = SYSTEM; type <= FOLLOW; type++) {
                JsonObject o = new JsonObject();
                o.addProperty("type", type);
                o.addProperty("unReadCount", counts[type]);
                out.add(o);
            }
            return r.page("messageUnReads", out);
        }
        if (r.is("PATCH", "api/message:send/custom-read")) {
            JsonObject b = r.json(), out = new JsonObject();
            int updated = 0;
            if (b.get("ids") != null && b.get("ids").isJsonArray()) {
                for (JsonElement id : b.getAsJsonArray("ids")) {
                    JsonObject s = Store.first("sends", "id", id.getAsInt(), "userId", r.myId());
                    if (s == null) continue;
                    s.add("status", b.get("status"));
                    updated++;
                }
            }
            out.addProperty("updated", updated);
            return out;
        }
        return null;
    }

    /** The userId parameter, which must be the caller. */
    static int mine(Req r) {
        if (r.qi("userId", r.myId()) != r.myId()) throw Req.fail(403, "forbidden", "Not yours");
        return r.myId();
    }

    /** A message from actor to one user about a publication or a follow; none to oneself. */
    static void send(int type, int to, JsonObject actor, int publication, int follow, String title, String text) {
        if (to == Store.i(actor, "id")) return;
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("title", title);
        m.addProperty("summary", text == null ? title : text);
        m.addProperty("text", text);
        m.addProperty("actorId", Store.i(actor, "id"));
        m.addProperty("publicationId", publication);
        m.addProperty("followId", follow);
        m.addProperty("createTime", Req.now());
        deliver(Store.add("messages", m), to);
    }

    static void deliver(JsonObject message, int to) {
        JsonObject s = new JsonObject();
        s.addProperty("messageId", Store.i(message, "id"));
        s.addProperty("userId", to);
        s.addProperty("status", 1);
        s.addProperty("createTime", Req.now());
        Store.add("sends", s);
    }

    static JsonObject message(Req r, JsonObject m, JsonObject s) {
        JsonObject o = new JsonObject(), send = new JsonObject();
        for (String f : new String[]{"type", "title", "summary", "text", "createTime"}) o.add(f, m.get(f));
        JsonObject actor = Store.get("users", Store.i(m, "actorId"));
        JsonObject publication = Store.get("publications", Store.i(m, "publicationId"));
        JsonObject follow = Store.get("follows", Store.i(m, "followId"));
        if (actor != null) o.add("user", Users.user(r, actor));
        if (publication != null) o.add("publication", Community.shortPub(r, publication, r.myId()));
        if (follow != null) o.add("follow", Community.follow(r, follow));
        send.add("status", s.get("status"));
        send.add("createTime", s.get("createTime"));
        o.add("send", r.link(send, "message:send", Store.i(s, "id"), null));
        return r.link(o, "message:message", Store.i(m, "id"), null);
    }
}
