// Stand-in for the backend's recipe service: dishes, likes, collections, ingredients, programs, the food basket.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class Dishes {

    static Object handle(Req r) {
        if (r.is("GET", "api/dishes:dishes/search/custom-(name|subject|collection)")) {
            int viewer = r.viewer("userId");
            List<JsonObject> rows = new ArrayList<>();
            if (r.m.group(1).equals("collection")) {
                for (JsonObject c : Store.sort(Store.where("dishCollections", "userId", viewer), "id", true)) {
                    rows.add(Store.get("dishes", Store.i(c, "dishId")));
                }
            } else {
                String name = r.q.get("name") == null ? "" : r.q.get("name").toLowerCase();
                for (JsonObject d : Store.all("dishes")) {
                    boolean subject = subjects(d).contains(new JsonPrimitive(r.qi("subjectId", 0)));
                    if (r.m.group(1).equals("subject") ? subject : names(d).contains(name)) rows.add(d);
                }
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : rows) out.add(dish(r, d, viewer));
            return r.page("disheses", out);
        }
        if (r.is("GET", "api/dishes:dishes/(\\d+)")) {
            JsonObject d = Store.get("dishes", r.id());
            if (d == null) throw Req.fail(404, "not_found", "菜谱不存在");
            return dish(r, d, r.viewer("userId"));
        }
        if (r.is("POST", "api/dishes:dishes-(favor|collection)")) {
            String table = r.m.group(1).equals("favor") ? "dishFavors" : "dishCollections";
            JsonObject d = Req.row("dishes", Store.s(r.json(), "dishes"), "dishes:dishes");
            JsonObject row = Store.first(table, "userId", r.myId(), "dishId", Store.i(d, "id"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", r.myId());
                row.addProperty("dishId", Store.i(d, "id"));
                row.addProperty("createTime", Req.now());
                Store.add(table, row);
                r.status = 201;
            }
            JsonObject out = mark(r, row, table);
            out.add("user", Users.user(r, r.user));
            return out;
        }
        if (r.is("DELETE", "api/dishes:dishes-(favor|collection)/(\\d+)")) {
            String table = r.m.group(1).equals("favor") ? "dishFavors" : "dishCollections";
            Store.all(table).remove(r.own(table, "userId"));
            return new JsonObject();
        }
        if (r.is("GET", "api/dishes:dishes-(favor|collection)/search/dishes")) {
            String table = r.m.group(1).equals("favor") ? "dishFavors" : "dishCollections";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : Store.sort(Store.where(table, "dishId", Req.ref(r.q.get("dishes"), "dishes:dishes")), "id", true)) {
                JsonObject o = mark(r, row, table);
                o.add("dishes", dish(r, Store.get("dishes", Store.i(row, "dishId")), r.viewer("userId")));
                o.add("user", Users.user(r, Store.get("users", Store.i(row, "userId"))));
                out.add(o);
            }
            return r.page(table.equals("dishFavors") ? "dishesFavors" : "dishesCollections", out);
        }
        if (r.is("GET", "api/dishes:ingredient/search/dishes")) {
            int dish = Req.ref(r.q.get("dishes"), "dishes:dishes");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : Store.sort(Store.where("ingredients", "dishId", dish), "rank", false)) out.add(ingredient(r, g));
            return r.page("ingredients", out);
        }
        if (r.is("GET", "api/dishes:progress/search/dishes")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : Store.where("progresses", "dishId", Req.ref(r.q.get("dishes"), "dishes:dishes"))) {
                JsonObject o = new JsonObject();
                o.add("duration", p.get("duration"));
                o.add("temperature", p.get("temperature"));
                o.add("progressConfig", config(r, Store.get("progressConfigs", Store.i(p, "progressConfigId"))));
                out.add(r.link(o, "dishes:progress", Store.i(p, "id"), null));
            }
            return r.page("progresses", out);
        }
        if (r.is("GET", "api/dishes:progress-config/search/(all|allByHardwareVersion)")) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : Store.sort(Store.all("progressConfigs"), "rank", false)) {
                String hardware = Store.s(c.getAsJsonObject("hardwareVersion"), "name");
                if (r.m.group(1).equals("all") || hardware.equals(r.q.get("hardwareVersion"))) out.add(config(r, c));
            }
            return r.page("progressConfigs", out);
        }
        if (r.is("GET", "api/basket:basket-disheses/search/user")) {
            int user = Req.ref(r.q.get("user"), "user");
            if (r.user != null && user != r.myId()) throw Req.fail(403, "forbidden", "Not yours");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : Store.sort(Store.where("baskets", "userId", user), "id", true)) out.add(basket(r, b));
            return r.page("basketDisheses", out);
        }
        if (r.is("POST", "api/basket:basket-disheses")) {
            JsonObject body = r.json(), b = new JsonObject();
            JsonObject d = Req.row("dishes", Store.s(body, "dishes"), "dishes:dishes");
            JsonArray ids = new JsonArray();
            if (body.get("ingredients") != null && body.get("ingredients").isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray("ingredients")) {
                    JsonObject g = Req.row("ingredients", e.getAsString(), "dishes:ingredient");
                    if (Store.i(g, "dishId") != Store.i(d, "id")) throw Req.fail(400, "bad_request", "Ingredient of another dish");
                    ids.add(Store.i(g, "id"));
                }
            }
            b.addProperty("userId", r.myId());
            b.addProperty("dishId", Store.i(d, "id"));
            b.add("ingredients", ids);
            b.addProperty("createTime", Req.now());
            JsonObject out = basket(r, Store.add("baskets", b)), embedded = new JsonObject();
            embedded.add("ingredients", out.get("ingredients"));
            out.add("_embedded", embedded);
            r.status = 201;
            return out;
        }
        if (r.is("DELETE", "api/basket:basket-disheses/(\\d+)")) {
            Store.all("baskets").remove(r.own("baskets", "userId"));
            return new JsonObject();
        }
        return null;
    }

    static JsonArray subjects(JsonObject d) {
        return d.has("subjects") ? d.getAsJsonArray("subjects") : new JsonArray();
    }

    /** The dish's names in every language, lower case, for the name search. */
    static String names(JsonObject d) {
        StringBuilder s = new StringBuilder(String.valueOf(Store.s(d, "name")));
        if (d.has("i18ns")) for (JsonElement e : d.getAsJsonArray("i18ns")) s.append('\n').append(Store.s(e.getAsJsonObject(), "name"));
        return s.toString().toLowerCase();
    }

    static JsonObject dish(Req r, JsonObject d, int viewer) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"name", "description", "cookMinutes", "language", "createTime", "updateTime", "i18ns"}) o.add(f, d.get(f));
        int id = Store.i(d, "id");
        o.addProperty("image", Req.media(Store.s(d, "image")));
        o.addProperty("favorCount", Store.where("dishFavors", "dishId", id).size());
        o.addProperty("collectionCount", Store.where("dishCollections", "dishId", id).size());
        JsonObject favor = Store.first("dishFavors", "userId", viewer, "dishId", id);
        JsonObject collection = Store.first("dishCollections", "userId", viewer, "dishId", id);
        o.add("favor", favor == null ? null : mark(r, favor, "dishFavors"));
        o.add("collection", collection == null ? null : mark(r, collection, "dishCollections"));
        return r.link(o, "dishes:dishes", id, "dishes");
    }

    /** A like or collection of a dish, without the dish. */
    static JsonObject mark(Req r, JsonObject row, String table) {
        JsonObject o = new JsonObject();
        o.add("createTime", row.get("createTime"));
        return r.link(o, table.equals("dishFavors") ? "dishes:dishes-favor" : "dishes:dishes-collection", Store.i(row, "id"), null);
    }

    static JsonObject ingredient(Req r, JsonObject g) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"rank", "total", "material", "measurement"}) o.add(f, g.get(f));
        return r.link(o, "dishes:ingredient", Store.i(g, "id"), null);
    }

    static JsonObject config(Req r, JsonObject c) {
        return r.link(c.deepCopy(), "dishes:progress-config", Store.i(c, "id"), null);
    }

    static JsonObject basket(Req r, JsonObject b) {
        JsonObject o = new JsonObject();
        JsonArray ingredients = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("ingredients")) ingredients.add(ingredient(r, Store.get("ingredients", e.getAsInt())));
        o.add("createTime", b.get("createTime"));
        o.add("dishes", dish(r, Store.get("dishes", Store.i(b, "dishId")), Store.i(b, "userId")));
        o.add("ingredients", ingredients);
        return r.link(o, "basket:basket-disheses", Store.i(b, "id"), null);
    }
}
