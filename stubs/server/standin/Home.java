// Stand-in for the backend's content service: home page modules, the shop entry, the newest firmware.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Home {

    static Object handle(Req r) {
        if (r.is("GET", "api/homepage:homepage")) {
            JsonObject embedded = new JsonObject(), o = new JsonObject();
            JsonArray banners = new JsonArray(), topics = new JsonArray(), subjects = new JsonArray();
            for (JsonObject m : Store.sort(Store.all("modules"), "rank", false)) {
                JsonObject out = m.deepCopy();
                out.addProperty("image", Req.media(Store.s(m, "image")));
                if (m.has("topicId")) {
                    out.add("topic", Community.topic(r, Store.get("topics", Store.i(m, "topicId"))));
                    topics.add(out);
                } else if (m.has("subjectId")) {
                    JsonObject s = Store.get("subjects", Store.i(m, "subjectId")), subject = s.deepCopy();
                    int count = 0;
                    for (JsonObject d : Store.all("dishes")) count += Dishes.subjects(d).contains(s.get("id")) ? 1 : 0;
                    subject.addProperty("dishesCount", count);
                    out.add("subject", subject);
                    subjects.add(out);
                } else {
                    banners.add(out);
                }
            }
            embedded.add("homePageBanners", banners);
            embedded.add("homePageTopics", topics);
            embedded.add("homePageSubjects", subjects);
            o.add("_embedded", embedded);
            o.add("_links", new JsonObject());
            o.getAsJsonObject("_links").add("self", Req.href(r.base + "api/homepage:homepage", false));
            return o;
        }
        if (r.is("GET", "api/shop:shop")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : Store.all("shops")) out.add(r.link(s.deepCopy(), "shop:shop", Store.i(s, "id"), null));
            return r.page("shops", out);
        }
        if (r.is("GET", "api/version:versionmanager/search/newone")) {
            JsonObject newest = null;
            for (JsonObject f : Store.where("firmwares", "deviceType", String.valueOf(r.q.get("deviceType")))) {
                if (Store.i(f, "version") > r.qi("version", 0) && Store.i(f, "version") > Store.i(newest, "version")) newest = f;
            }
            if (newest == null) throw Req.fail(404, "not_found", "已是最新版本");
            JsonObject o = new JsonObject();
            for (String f : new String[]{"deviceType", "version", "description"}) o.add(f, newest.get(f));
            o.addProperty("versionAddress", Req.MEDIA + Store.s(newest, "file"));
            return r.link(o, "version:versionmanager", Store.i(newest, "id"), null);
        }
        return null;
    }
}
