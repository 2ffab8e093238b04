// Stand-in for the backend's social service: publications, comments, likes, follows, topics and share links.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class Community {
    static final String FOLLOWED = "已关注";

    static Object handle(Req r) {
        if (r.is("GET", "api/social:publication/search/(all|follow|user)")) {
            int viewer = r.viewer("user_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Store.sort(Store.all("publications"), "id", true)) {
                int author = Store.i(p, "userId");
                boolean show;
                if (r.m.group(1).equals("follow")) show = Store.first("follows", "userId", viewer, "followUserId", author) != null;
                else if (r.m.group(1).equals("user")) show = author == r.qi("target_uid", 0);
                else show = r.q.get("topic") == null || hasTopic(p, r.q.get("topic"));
                if (show) out.add(pub(r, p, viewer));
            }
            return r.page("publications", out);
        }
        if (r.is("GET", "api/social:publication/search/one")) {
            JsonObject p = Store.get("publications", r.qi("target_pid", 0));
            if (p == null) throw Req.fail(404, "not_found", "作品不存在");
            return pub(r, p, r.viewer("user_id"));
        }
        if (r.is("GET", "api/social:publicationcomment/search/comments")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : comments(r.qi("pid", 0))) out.add(comment(r, c));
            return r.page("publicationComments", out);
        }
        if (r.is("GET", "api/social:publicationfavor/search/favors")) {
            int viewer = r.viewer("userId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : Store.sort(Store.where("publicationFavors", "publicationId", r.qi("target_pid", 0)), "id", true)) {
                JsonObject o = new JsonObject();
                o.add("createTime", f.get("createTime"));
                o.add("user", Users.user(r, Store.get("users", Store.i(f, "userId"))));
                boolean follows = Store.first("follows", "userId", viewer, "followUserId", Store.i(f, "userId")) != null;
                o.addProperty("follow", follows ? FOLLOWED : null);
                out.add(r.link(o, "social:publicationfavor", Store.i(f, "id"), null));
            }
            return r.page("publicationFavors", out);
        }
        if (r.is("POST", "api/article/publish")) return publish(r);
        if (r.is("POST", "api/social:publicationfavor")) {
            JsonObject p = Req.row("publications", Store.s(r.json(), "publication"), "social:publication");
            JsonObject f = Store.first("publicationFavors", "userId", r.myId(), "publicationId", Store.i(p, "id"));
            if (f == null) {
                f = new JsonObject();
                f.addProperty("userId", r.myId());
                f.addProperty("publicationId", Store.i(p, "id"));
                f.addProperty("createTime", Req.now());
                Store.add("publicationFavors", f);
                Messages.send(Messages.PRAISE, Store.i(p, "userId"), r.user, Store.i(p, "id"), 0, "赞了你的作品", null);
                r.status = 201;
            }
            JsonObject out = favor(r, f);
            out.add("publication", shortPub(r, p, r.myId()));
            return out;
        }
        if (r.is("POST", "api/social:follow")) {
            JsonObject target = Req.row("users", Store.s(r.json(), "followUser"), "user");
            if (Store.i(target, "id") == r.myId()) throw Req.fail(400, "bad_request", "不能关注自己");
            JsonObject f = Store.first("follows", "userId", r.myId(), "followUserId", Store.i(target, "id"));
            if (f == null) {
                f = new JsonObject();
                f.addProperty("userId", r.myId());
                f.addProperty("followUserId", Store.i(target, "id"));
                f.addProperty("createTime", Req.now());
                Store.add("follows", f);
                Messages.send(Messages.FOLLOW, Store.i(target, "id"), r.user, 0, Store.i(f, "id"), "关注了你", null);
                r.status = 201;
            }
            return follow(r, f);
        }
        if (r.is("DELETE", "api/social:follow/(\\d+)")) {
            Store.all("follows").remove(r.own("follows", "userId"));
            return new JsonObject();
        }
        if (r.is("DELETE", "api/social:publication/(\\d+)")) {
            JsonObject p = r.own("publications", "userId");
            Store.all("publications").remove(p);
            Store.all("publicationComments").removeAll(Store.where("publicationComments", "publicationId", Store.i(p, "id")));
            Store.all("publicationFavors").removeAll(Store.where("publicationFavors", "publicationId", Store.i(p, "id")));
            return new JsonObject();
        }
        if (r.is("POST", "api/social:publicationcomment")) {
            JsonObject b = r.json(), c = new JsonObject();
            JsonObject p = Req.row("publications", Store.s(b, "publication"), "social:publication");
            JsonObject reply = Req.str(b, "replyComment") == null ? null
                    : Req.row("publicationComments", Store.s(b, "replyComment"), "social:publicationcomment");
            if (Req.str(b, "content") == null) throw Req.fail(400, "bad_request", "评论不能为空");
            c.addProperty("userId", r.myId());
            c.addProperty("publicationId", Store.i(p, "id"));
            c.addProperty("replyCommentId", Store.i(reply, "id"));
            c.addProperty("content", Store.s(b, "content"));
            c.addProperty("createTime", Req.now());
            Store.add("publicationComments", c);
            Messages.send(Messages.COMMENT, Store.i(p, "userId"), r.user, Store.i(p, "id"), 0, "评论了你的作品", Store.s(c, "content"));
            if (reply != null && Store.i(reply, "userId") != Store.i(p, "userId")) {
                Messages.send(Messages.COMMENT, Store.i(reply, "userId"), r.user, Store.i(p, "id"), 0, "回复了你的评论", Store.s(c, "content"));
            }
            JsonObject out = comment(r, c);
            out.add("publication", shortPub(r, p, r.myId()));
            r.status = 201;
            return out;
        }
        if (r.is("GET", "api/social:topics/search/(hot_topic|topic)")) {
            String query = r.m.group(1).equals("topic") ? String.valueOf(r.q.get("topic")).toLowerCase() : "";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : Store.all("topics")) {
                if (Store.s(t, "name").toLowerCase().contains(query)) rows.add(topic(r, t));
            }
            return r.page("topicses", Store.sort(rows, "num", true));
        }
        if (r.is("GET", "api/social:topics/(\\d+)")) {
            JsonObject t = Store.get("topics", r.id());
            if (t == null) throw Req.fail(404, "not_found", "此话题不存在");
            return topic(r, t);
        }
        if (r.is("GET", "api/share/publication/(\\d+)")) {
            JsonObject p = Store.get("publications", r.id()), o = new JsonObject();
            if (p == null) throw Req.fail(404, "not_found", "作品不存在");
            String content = String.valueOf(Store.s(p, "content"));
            JsonArray medias = p.getAsJsonArray("medias");
            o.addProperty("title", Store.s(Store.get("users", Store.i(p, "userId")), "nickName") + Store.s(Store.settings, "shareTitle"));
            o.addProperty("summary", content.substring(0, Math.min(60, content.length())));
            o.addProperty("url", r.base + "share/publication/" + r.id());
            o.addProperty("logo", medias.size() > 0 ? Req.media(Store.s(medias.get(0).getAsJsonObject(), "uri")) : Store.s(Store.settings, "shareLogo"));
            return o;
        }
        return null;
    }

    static JsonObject publish(Req r) {
        JsonObject b = r.json(), p = new JsonObject();
        JsonObject article = b.has("article") && b.get("article").isJsonObject() ? b.getAsJsonObject("article") : new JsonObject();
        JsonArray medias = new JsonArray(), tags = new JsonArray();
        if (article.get("medias") != null && article.get("medias").isJsonArray()) {
            for (JsonElement e : article.getAsJsonArray("medias")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("id", Store.nextId("medias"));
                medias.add(m);
            }
        }
        if (Req.str(article, "content") == null && medias.size() == 0) throw Req.fail(400, "bad_request", "内容不能为空");
        if (b.get("tags") != null && b.get("tags").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("tags")) {
                String name = Req.str(e.getAsJsonObject().getAsJsonObject("topic"), "name");
                if (name == null) continue;
                JsonObject t = Store.first("topics", "name", name), tag = new JsonObject();
                if (t == null) {
                    t = new JsonObject();
                    t.addProperty("name", name);
                    t.addProperty("createTime", Req.now());
                    Store.add("topics", t);
                }
                tag.addProperty("id", Store.nextId("tags"));
                tag.addProperty("index", Store.i(e.getAsJsonObject(), "index"));
                tag.addProperty("topicId", Store.i(t, "id"));
                tags.add(tag);
            }
        }
        p.addProperty("userId", r.myId());
        p.addProperty("content", Store.s(article, "content"));
        p.add("medias", medias);
        p.add("tags", tags);
        p.addProperty("createTime", Req.now());
        Store.add("publications", p);
        r.status = 201;
        return pub(r, p, r.myId());
    }

    static boolean hasTopic(JsonObject p, String name) {
        for (JsonElement t : p.getAsJsonArray("tags")) {
            if (name.equals(Store.s(Store.get("topics", Store.i(t.getAsJsonObject(), "topicId")), "name"))) return true;
        }
        return false;
    }

    static List<JsonObject> comments(int publication) {
        return Store.sort(Store.where("publicationComments", "publicationId", publication), "id", true);
    }

    static JsonObject pub(Req r, JsonObject p, int viewer) {
        int id = Store.i(p, "id"), author = Store.i(p, "userId");
        JsonObject o = new JsonObject(), article = new JsonObject();
        JsonObject user = Users.user(r, Store.get("users", author));
        JsonArray medias = new JsonArray(), tags = new JsonArray(), comments = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("medias")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("uri", Req.media(Store.s(m, "uri")));
            medias.add(m);
        }
        for (JsonElement e : p.getAsJsonArray("tags")) {
            JsonObject tag = new JsonObject();
            tag.add("index", e.getAsJsonObject().get("index"));
            tag.add("topic", topic(r, Store.get("topics", Store.i(e.getAsJsonObject(), "topicId"))));
            tag.addProperty("id", Store.i(e.getAsJsonObject(), "id"));
            tags.add(tag);
        }
        Iterator<JsonObject> it = comments(id).iterator();
        for (int k = 0; k < 2 && it.hasNext(); k++) comments.add(comment(r, it.next()));
        article.addProperty("id", id);
        article.add("content", p.get("content"));
        article.add("createTime", p.get("createTime"));
        article.add("user", user);
        article.add("medias", medias);
        o.addProperty("commentNum", Store.where("publicationComments", "publicationId", id).size());
        o.addProperty("favorNum", Store.where("publicationFavors", "publicationId", id).size());
        o.add("createTime", p.get("createTime"));
        o.add("user", user);
        o.add("article", article);
        o.add("tags", tags);
        o.add("publicationComments", comments);
        JsonObject follow = Store.first("follows", "userId", viewer, "followUserId", author);
        JsonObject favor = Store.first("publicationFavors", "userId", viewer, "publicationId", id);
        o.add("follow", follow == null ? null : follow(r, follow));
        o.add("favor", favor == null ? null : favor(r, favor));
        return r.link(o, "social:publication", id, "publication");
    }

    /** The publication without its comments, as social.PublicationBean reads replyComment as a string. */
    static JsonObject shortPub(Req r, JsonObject p, int viewer) {
        JsonObject o = pub(r, p, viewer);
        o.remove("publicationComments");
        return o;
    }

    static JsonObject comment(Req r, JsonObject c) {
        JsonObject o = new JsonObject(), reply = Store.get("publicationComments", Store.i(c, "replyCommentId"));
        o.add("content", c.get("content"));
        o.add("createTime", c.get("createTime"));
        o.add("user", Users.user(r, Store.get("users", Store.i(c, "userId"))));
        if (reply != null) {
            JsonObject rc = new JsonObject();
            rc.add("user", Users.user(r, Store.get("users", Store.i(reply, "userId"))));
            o.add("replyComment", r.link(rc, "social:publicationcomment", Store.i(reply, "id"), null));
        }
        return r.link(o, "social:publicationcomment", Store.i(c, "id"), null);
    }

    /** A topic with num and publicationNums counted from the publications that carry it. */
    static JsonObject topic(Req r, JsonObject t) {
        JsonObject o = new JsonObject();
        int count = 0;
        for (JsonObject p : Store.all("publications")) count += hasTopic(p, Store.s(t, "name")) ? 1 : 0;
        for (String f : new String[]{"name", "image", "description"}) o.add(f, t.get(f));
        o.addProperty("num", count);
        o.addProperty("publicationNums", count);
        return r.link(o, "social:topics", Store.i(t, "id"), null);
    }

    static JsonObject follow(Req r, JsonObject f) {
        JsonObject o = new JsonObject();
        o.add("createTime", f.get("createTime"));
        o.addProperty("status", "1");
        o.add("memo", null);
        return r.link(o, "social:follow", Store.i(f, "id"), null);
    }

    static JsonObject favor(Req r, JsonObject f) {
        JsonObject o = new JsonObject();
        o.add("createTime", f.get("createTime"));
        o.add("user", Users.user(r, Store.get("users", Store.i(f, "userId"))));
        return r.link(o, "social:publicationfavor", Store.i(f, "id"), null);
    }
}
