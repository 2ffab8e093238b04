package cn.evmerix.fitcooker.ui.community;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.evmerix.data.Config;
import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.view.communityItemView.CommunityItemView;
import okhttp3.Credentials;

/**
 * The other users of the community, made on the backend stand-in through its endpoints as their own
 * phones would, and the screens of the community tab.
 */
final class Social {

    /** A user registered and logged in on the stand-in: the Authorization of their requests. */
    static String user(String phone, String nick) throws Exception {
        String basic = Credentials.basic(Config.client_id, Config.client_secret);
        Phone.api("POST", "api/user", "{\"phone\":\"" + phone + "\",\"password\":\"pw\",\"nickName\":\"" + nick + "\"}", basic);
        return "Bearer " + Phone.api("POST", "oauth/token", "grant_type=password&username=" + phone + "&password=pw", basic)
                .get("access_token").getAsString();
    }

    /** A post of that user: its text, then photo keys, or "#topic@index" tags. */
    static int post(String auth, String text, String... extras) throws Exception {
        JsonObject body = new JsonObject(), article = new JsonObject();
        JsonArray medias = new JsonArray(), tags = new JsonArray();
        article.addProperty("content", text);
        for (String e : extras) {
            JsonObject o = new JsonObject();
            if (e.startsWith("#")) {
                JsonObject topic = new JsonObject();
                topic.addProperty("name", e.substring(1, e.indexOf('@')));
                o.addProperty("index", Integer.parseInt(e.substring(e.indexOf('@') + 1)));
                o.add("topic", topic);
                tags.add(o);
            } else {
                o.addProperty("uri", e);
                o.addProperty("type", 1);
                o.addProperty("rank", medias.size());
                medias.add(o);
            }
        }
        article.add("medias", medias);
        body.add("article", article);
        body.add("tags", tags);
        return Phone.api("POST", "api/article/publish", body.toString(), auth).get("id").getAsInt();
    }

    static CommunityFragment community(MainActivity main) {
        Phone.tab(main, 1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommunityFragment) return (CommunityFragment) f;
        }
        throw new AssertionError("no community tab");
    }

    /** The row at the adapter position, scrolled into view. */
    static View at(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Phone.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static CommunityItemView row(RecyclerView list, int position) {
        return (CommunityItemView) at(list, position);
    }

    static TextView tag(RecyclerView list, int position) {
        return (TextView) at(list, position).findViewById(R.id.tv_tag_name);
    }
}
