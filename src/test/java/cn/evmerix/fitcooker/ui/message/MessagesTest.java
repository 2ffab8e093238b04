/*
 * Tests the messages tab, index 3, with its system, like, comment and follow lists. Before each
 * test the user ME signs in and publishes a post with one picture through the API. A second user,
 * OTHER, is registered the same way. Tests then act as OTHER with a password-grant token and check
 * the tab's counts, the tab badge, list rows, where each row leads, and through sendStatus whether
 * opening a list marks that kind of message as read. The api helper sends a Bearer token when one
 * is given and the client's Basic credentials otherwise.
 */
package cn.evmerix.fitcooker.ui.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.evmerix.data.Config;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.community.CommunityDetailActivity;
import cn.evmerix.fitcooker.ui.community.himHome.HimHomeActivity;
import cn.evmerix.fitcooker.ui.user.SettingActivity;
import cn.evmerix.fitcooker.ui.user.account.LoginActivity;
import okhttp3.Credentials;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages tab and its four lists, fed by another user who likes, comments on and follows
 * through the backend stand-in's API with their own token.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * ME is the signed-in account and OTHER the account that likes, comments and follows.
     */
    static final String ME = "13800000001", OTHER = "13800000002";
    MainActivity main;
    /**
     * post is the id of the latest post ME published, and tests that publish again overwrite it,
     * so pub() names that newest post. other is OTHER's user id.
     */
    int post, other;

    @Before
    public void boot() throws Exception {
        Phone.boot();
        main = Phone.start();
        Phone.signIn(main, ME, "secret1", "Me");
        // The token is read from AccountRepository after signIn, so the post is published as ME.
        post = api("POST", "api/article/publish", AccountRepository.getToken(),
                "{\"article\":{\"content\":\"Noodles\",\"medias\":[{\"uri\":\"seed/dish-1.png\",\"rank\":0}]}}").get("id").getAsInt();
        // A null token makes api send the client's Basic credentials, which is how registration is
        // called here.
        api("POST", "api/user", null, "{\"phone\":\"" + OTHER + "\",\"password\":\"secret2\",\"nickName\":\"Fan\"}");
        // OTHER's id is read from the Store row the registration just wrote.
        other = Store.first("users", "phone", OTHER).get("id").getAsInt();
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    @Test
    public void tabCountsEachKindAndBadgeClearsOnLogout() throws Exception {
        // OTHER's token is fetched once and reused for every call in the test.
        String token = otherToken();
        api("POST", "api/social:publicationfavor", token, "{\"publication\":\"" + pub() + "\"}");
        // The second post replaces post, so every later pub() in this test names the picture-less
        // post "Rice".
        post = api("POST", "api/article/publish", AccountRepository.getToken(), "{\"article\":{\"content\":\"Rice\"}}").get("id").getAsInt();
        // While the user is logged out the other user likes both posts, comments three times and follows.
        logout();
        api("POST", "api/social:publicationfavor", token, "{\"publication\":\"" + pub() + "\"}");
        for (int i = 0; i < 3; i++) api("POST", "api/social:publicationcomment", token, "{\"publication\":\"" + pub() + "\",\"content\":\"Tasty\"}");
        // The follow names the followed user by the full URL of ME's user resource.
        api("POST", "api/social:follow", token, "{\"followUser\":\"" + ApiConfig.getBaseApiUrl() + "api/user/" + myId() + "\"}");

        Phone.tab(main, 3);
        // While logged out, the tab hides both the system count and the badge.
        assertFalse(main.findViewById(R.id.misc_tv_system_count).isShown());
        assertFalse(badge().isShown());
        Phone.tap(main.findViewById(R.id.misc_tv_message_login));
        LoginActivity login = Phone.next(main, LoginActivity.class);
        Phone.type(login.phoneView, ME);
        Phone.type(login.passwordView.getPasswordInputView(), "secret1");
        Phone.tap(login.login);
        // The follow count is the wait condition, and the other counts are checked once it shows.
        // The badge of 7 is their sum: 1 system + 2 likes + 3 comments + 1 follow.
        Phone.waitUntil("counts", () -> count(R.id.misc_tv_follow_count).equals("1"));
        assertEquals("1", count(R.id.misc_tv_system_count));
        assertEquals("2", count(R.id.misc_tv_praise_count));
        assertEquals("3", count(R.id.misc_tv_comment_count));
        assertFalse(main.findViewById(R.id.misc_tv_message_login).isShown());
        assertEquals("7", badge().getText().toString());

        // Logging out again hides the badge, and the tab goes back to its login prompt with the
        // counts hidden.
        logout();
        assertFalse(badge().isShown());
        Phone.tab(main, 3);
        assertTrue(main.findViewById(R.id.misc_tv_message_login).isShown());
        assertFalse(main.findViewById(R.id.misc_tv_praise_count).isShown());
    }

    @Test
    public void systemNoticeOpensAndIsRead() throws Exception {
        Phone.tab(main, 3);
        // One system notice is expected for ME without any action by OTHER.
        Phone.waitUntil("system count", () -> count(R.id.misc_tv_system_count).equals("1"));
        Phone.tap(main.findViewById(R.id.misc_rl_system));
        SystemMessageActivity list = Phone.next(main, SystemMessageActivity.class);
        RecyclerView rv = list.rvSystemMessage;
        // Opening the list must move the send record of the type-1 message to status 2. The count
        // and the badge are then hidden.
        Phone.waitUntil("notice", () -> row(rv) != null && sendStatus(1) == 2);
        assertEquals("欢迎使用", ((TextView) row(rv).findViewById(R.id.tv_title)).getText().toString());
        Phone.waitUntil("count drops", () -> !main.findViewById(R.id.misc_tv_system_count).isShown() && !badge().isShown());

        Phone.tap(row(rv));
        MessageWebActivity web = Phone.next(list, MessageWebActivity.class);
        assertEquals("欢迎使用", web.getBaseHeadView().getTitle());
        // Tapping the notice opens MessageWebActivity with the notice's title and its content
        // loaded.
        assertTrue(shadowOf(web.webView).getLastLoadDataWithBaseURL().data.contains("升级后可领取奖品"));
    }

    @Test
    public void likeOpensThePostOnItsLikesTabAndOnlyLikesAreRead() throws Exception {
        String token = otherToken();
        api("POST", "api/social:publicationfavor", token, "{\"publication\":\"" + pub() + "\"}");
        api("POST", "api/social:publicationcomment", token, "{\"publication\":\"" + pub() + "\",\"content\":\"Tasty\"}");
        Phone.tab(main, 3);
        Phone.tap(main.findViewById(R.id.misc_rl_praise));
        PraiseActivity list = Phone.next(main, PraiseActivity.class);
        // Opening the likes list marks only the like (type 3) with status 2. The comment's record
        // (type 2) stays at 1, and its count still shows "1".
        Phone.waitUntil("like row", () -> row(list.rvPraise) != null && sendStatus(3) == 2);
        assertTrue(text(row(list.rvPraise)).contains("Fan"));
        Phone.waitUntil("counts", () -> count(R.id.misc_tv_comment_count).equals("1") && !main.findViewById(R.id.misc_tv_praise_count).isShown());
        assertEquals(1, sendStatus(2));

        Phone.tap(row(list.rvPraise).findViewById(R.id.item));
        // Tapping a like row closes the list and opens the post on pager page 1. A comment row,
        // below, opens page 0.
        assertTrue(list.isFinishing());
        CommunityDetailActivity detail = Phone.next(list, CommunityDetailActivity.class);
        assertEquals(post, detail.getIntent().getIntExtra("id", 0));
        assertEquals(1, detail.viewPager.getCurrentItem());
    }

    @Test
    public void commentShowsItsTextAndOpensThePost() throws Exception {
        api("POST", "api/social:publicationcomment", otherToken(), "{\"publication\":\"" + pub() + "\",\"content\":\"Tasty\"}");
        Phone.tab(main, 3);
        Phone.tap(main.findViewById(R.id.misc_rl_comment));
        CommentActivity list = Phone.next(main, CommentActivity.class);
        Phone.waitUntil("comment row", () -> row(list.rvMessage) != null && sendStatus(2) == 2);
        assertTrue(text(row(list.rvMessage)).contains("Fan"));
        assertTrue(text(row(list.rvMessage)).contains("Tasty"));

        Phone.tap(row(list.rvMessage).findViewById(R.id.item));
        CommunityDetailActivity detail = Phone.next(list, CommunityDetailActivity.class);
        assertEquals(post, detail.getIntent().getIntExtra("id", 0));
        assertEquals(0, detail.viewPager.getCurrentItem());
    }

    @Test
    public void aRowFirstShownWithoutAPictureShowsTheNextPostsPicture() throws Exception {
        // noodles keeps the first post's URL, since publishing "Rice" moves post and pub() to the
        // picture-less post.
        String token = otherToken(), noodles = pub();
        post = api("POST", "api/article/publish", AccountRepository.getToken(), "{\"article\":{\"content\":\"Rice\"}}").get("id").getAsInt();
        api("POST", "api/social:publicationfavor", token, "{\"publication\":\"" + pub() + "\"}");
        api("POST", "api/social:publicationcomment", token, "{\"publication\":\"" + pub() + "\",\"content\":\"Tasty\"}");
        Phone.tab(main, 3);
        Phone.tap(main.findViewById(R.id.misc_rl_praise));
        PraiseActivity likes = Phone.next(main, PraiseActivity.class);
        Phone.tap(main.findViewById(R.id.misc_rl_comment));
        CommentActivity comments = Phone.next(main, CommentActivity.class);
        for (RecyclerView rv : new RecyclerView[]{likes.rvPraise, comments.rvMessage}) {
            // Each list first holds a single row for "Rice", whose picture view is INVISIBLE.
            Phone.waitUntil("row without picture", () -> row(rv) != null && rv.getAdapter().getItemCount() == 1);
            assertEquals(View.INVISIBLE, row(rv).findViewById(R.id.img).getVisibility());
        }
        api("POST", "api/social:publicationfavor", token, "{\"publication\":\"" + noodles + "\"}");
        api("POST", "api/social:publicationcomment", token, "{\"publication\":\"" + noodles + "\",\"content\":\"Yum\"}");
        // After OTHER also likes and comments on the noodles post, each list is pulled to refresh.
        Phone.pull(likes.swipeRefreshLayout);
        Phone.pull(comments.swipeRefreshLayout);
        for (RecyclerView rv : new RecyclerView[]{likes.rvPraise, comments.rvMessage}) {
            // Waiting on two laid-out children lets both holders be found by adapter position.
            // Position 0 must show a picture and position 1, the "Rice" row, must keep it hidden.
            Phone.waitUntil("two rows", () -> rv.getChildCount() == 2);
            assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img).getVisibility());
            assertEquals(View.INVISIBLE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img).getVisibility());
        }
    }

    @Test
    public void followOpensTheFollowersHome() throws Exception {
        api("POST", "api/social:follow", otherToken(), "{\"followUser\":\"" + ApiConfig.getBaseApiUrl() + "api/user/" + myId() + "\"}");
        Phone.tab(main, 3);
        Phone.tap(main.findViewById(R.id.misc_rl_follow));
        FollowActivity list = Phone.next(main, FollowActivity.class);
        // Opening the follow list must mark the type-4 message with status 2.
        Phone.waitUntil("follow row", () -> row(list.rvMessage) != null && sendStatus(4) == 2);
        assertTrue(text(row(list.rvMessage)).contains("Fan"));

        Phone.tap(row(list.rvMessage).findViewById(R.id.item));
        HimHomeActivity home = Phone.next(list, HimHomeActivity.class);
        // Tapping the row opens the follower's home with OTHER's id as target.
        assertEquals(other, home.getTargetId());
    }

    /**
     * Logs out through the fifth tab's settings screen.
     */
    void logout() {
        Phone.tab(main, 4);
        Phone.tap(main.findViewById(R.id.tv_setting));
        SettingActivity setting = Phone.next(main, SettingActivity.class);
        Phone.tap(setting.findViewById(R.id.tv_break_login));
    }

    int myId() {
        return Store.first("users", "phone", ME).get("id").getAsInt();
    }

    String pub() {
        return ApiConfig.getBaseApiUrl() + "api/social:publication/" + post;
    }

    /** The status of the test user's send record of the one message of that type. */
    int sendStatus(int type) {
        // Walks ME's send records and looks up each one's message by id. The status of the first
        // whose type matches is returned, or 0 when none matches. In these tests type 1 is system,
        // 2 comment, 3 like and 4 follow.
        for (JsonObject s : Store.where("sends", "userId", myId())) {
            if (Store.get("messages", s.get("messageId").getAsInt()).get("type").getAsInt() == type) return s.get("status").getAsInt();
        }
        return 0;
    }

    String count(int id) {
        TextView v = main.findViewById(id);
        // A hidden count reads as "", so a wait comparing it with "1" keeps waiting until the
        // count is shown. isShown is also false when an ancestor is hidden.
        return v.isShown() ? v.getText().toString() : "";
    }

    TextView badge() {
        // The badge is the unread text of the messages tab's own tab view.
        return main.mTabs[3].tvUnread;
    }

    static View row(RecyclerView rv) {
        // Returns the first laid-out child rather than adapter position 0, and null before any row
        // is laid out, so waits can test it against null.
        return rv.getChildCount() == 0 ? null : rv.getChildAt(0);
    }

    /** All text shown in a row. */
    static String text(View v) {
        // Walks the view tree depth first. A TextView gives its text, a ViewGroup gives each
        // child's text followed by '|', and any other view gives "". For a row holding "Fan" and
        // "Tasty" the result is "Fan|Tasty|".
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i))).append('|');
        }
        return b.toString();
    }

    static String otherToken() throws Exception {
        // A password grant with a form-encoded body, sent with the client's Basic credentials
        // because the token is null. The access token is read from the response.
        return api("POST", "oauth/token", null, "grant_type=password&username=" + OTHER + "&password=secret2").get("access_token").getAsString();
    }

    /** A call to the backend stand-in as the app makes it: Bearer token, or the client's Basic credentials. */
    static JsonObject api(String method, String path, String token, String json) throws Exception {
        // Credentials.basic builds "Basic " followed by the Base64 of client id, colon and secret.
        return Phone.api(method, path, json, token == null ? Credentials.basic(Config.client_id, Config.client_secret) : "Bearer " + token);
    }
}
