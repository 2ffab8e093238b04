/*
 * Checks the community screens' guard rules against the Store: what needs a login, what is
 * refused, what the user sees on their own posts, the photo limit, and posts that are gone. Each
 * test first seeds users and posts through Social or Phone.api. It then starts MainActivity and
 * drives the screens it opens with taps and typing, and finally asserts on toasts, view state and
 * the Store's collections. The Store is the shared state: seeding happens before Phone.start so
 * the first square load sees it, and closing counts show that refused actions wrote nothing.
 * CommunityTest and PublishTest supply the navigation helpers, and page opens an author's page by
 * user id.
 */
package cn.evmerix.fitcooker.ui.community;

import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.TestRVAdapter;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.community.fragment.SquareFragment;
import cn.evmerix.fitcooker.ui.community.himHome.HimHomeActivity;
import cn.evmerix.fitcooker.ui.home.HomeTest;
import cn.evmerix.fitcooker.ui.user.account.LoginActivity;
import cn.evmerix.fitcooker.view.communityItemView.CommunityItemView;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the community jobs rest on: what needs a login, what is refused, what the own user
 * sees, the nine photos of a post, and posts that are gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityRulesTest {

    /**
     * Boot runs before each test and shutdown after it, so the Store counts each test asserts come
     * only from what that test made.
     */
    @Before
    public void boot() {
        Phone.boot();
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    @Test
    public void loggedOutLikesFollowsCommentsAndPostsAskForTheLogin() throws Exception {
        // The post is seeded before the app starts, so the square's first pull holds exactly the
        // one row that square(main, 1) waits for.
        Social.post(Social.user("13800000001", "Bob"), "A");
        MainActivity main = Phone.start();
        SquareFragment square = CommunityTest.square(main, 1);
        CommunityItemView row = Social.row(square.recyclerView, 0);
        // Each tap, like first and then follow, must open the login screen instead of acting, and
        // Phone.next picks up that LoginActivity from main.
        for (View tap : new View[]{row.likeLayout, row.followClickLayout}) {
            Phone.tap(tap);
            Phone.next(main, LoginActivity.class);
        }
        Phone.tap(row.topicUserNameLayout);
        final HimHomeActivity him = Phone.next(main, HimHomeActivity.class);
        // The author's name arrives asynchronously, so the test waits for it before tapping the
        // page's follow button.
        Phone.waitUntil("author's page", () -> him.name.getText().length() > 0);
        Phone.tap(him.tvFollow);
        Phone.next(him, LoginActivity.class);
        // A comment typed and sent on the detail must also lead to the login, not to a stored
        // comment.
        CommunityDetailActivity detail = CommunityTest.detail(row.itemLayout, main);
        Phone.type(detail.etWriteComment, "好");
        Phone.tap(detail.tvSend);
        Phone.next(detail, LoginActivity.class);

        // Publishing while logged out shows the please_login toast first and then opens the login
        // screen.
        PublishCommunityActivity publish = PublishTest.publishScreen(main);
        Phone.type(publish.etCommunityContent, "新菜");
        Phone.tap(publish.getBaseHeadView().headRightButton);
        assertEquals(publish.getString(R.string.please_login), Phone.toast());
        Phone.next(publish, LoginActivity.class);
        // The pause lets any request that slipped through reach the Store. The Store must then
        // still hold only the seeded post, with no favor, follow or comment.
        Phone.pause(300);
        assertEquals(1, Store.all("publications").size());
        assertTrue(Store.all("publicationFavors").isEmpty() && Store.all("follows").isEmpty()
                && Store.all("publicationComments").isEmpty());
    }

    @Test
    public void emptyPostsAndCommentsAreRefused() throws Exception {
        Social.post(Social.user("13800000001", "Bob"), "A");
        MainActivity main = CommunityTest.signedIn();
        PublishCommunityActivity publish = PublishTest.publishScreen(main);
        // Three spaces count as empty text, so the send must be refused with the publish_detail
        // toast and the screen must stay open.
        Phone.type(publish.etCommunityContent, "   ");
        Phone.tap(publish.getBaseHeadView().headRightButton);
        assertEquals(publish.getString(R.string.publish_detail), Phone.toast());
        assertFalse(publish.isFinishing());

        CommunityDetailActivity detail = CommunityTest.detail(Social.row(CommunityTest.square(main, 1).recyclerView, 0).itemLayout, main);
        // A comment of two spaces is refused in the same way, with the content_detail toast.
        Phone.type(detail.etWriteComment, "  ");
        Phone.tap(detail.tvSend);
        assertEquals(detail.getString(R.string.content_detail), Phone.toast());
        // After the pause there is still one post and no comment, so neither refusal reached the
        // Store.
        Phone.pause(300);
        assertEquals(1, Store.all("publications").size());
        assertTrue(Store.all("publicationComments").isEmpty());
    }

    @Test
    public void aTextPostWithATopicIsSentWithoutUploads() throws Exception {
        final MainActivity main = CommunityTest.signedIn();
        final PublishCommunityActivity publish = PublishTest.publishScreen(main);
        // The topic is created and taken out with two deletes, one that selects it and one that
        // deletes it; created again, it is selected by a delete and kept by a tap after it.
        ((ShadowViewRootImpl) Shadow.extract(publish.getWindow().getDecorView().getParent())).callWindowFocusChanged(true);
        // The window is given focus and the edit text takes focus, so the input connection behaves
        // like a soft keyboard. deleteSurroundingText(1, 0) then removes one character before the
        // cursor.
        publish.etCommunityContent.requestFocus();
        InputConnection keyboard = publish.etCommunityContent.onCreateInputConnection(new EditorInfo());
        // deletes is 2 on the first round and 1 on the second. Each round creates the same topic
        // and then issues that many one-character deletes, settling after each one so the text
        // rules run before the next delete.
        for (int deletes : new int[]{2, 1}) {
            Phone.tap(publish.tvAddTag);
            AddTagActivity create = Phone.next(publish, AddTagActivity.class);
            Phone.type(create.etQuery, "100%汤");
            Phone.tap(create.createTitle);
            // Phone.result delivers the AddTagActivity's result back to publish, which puts the
            // topic into the content text.
            Phone.result(publish, create);
            for (int k = 0; k < deletes; k++) {
                keyboard.deleteSurroundingText(1, 0);
                Phone.settle();
            }
        }
        // The cursor is moved to the end so the dish name lands after the kept topic, and the text
        // typed is the current text plus the dish name.
        publish.etCommunityContent.setSelection(publish.etCommunityContent.length());
        Phone.type(publish.etCommunityContent, publish.etCommunityContent.getText() + "老火汤");
        // A send the user stopped waiting for is sent again.
        synchronized (Store.class) {
            Phone.tap(publish.getBaseHeadView().headRightButton);
            ShadowDialog.getLatestDialog().cancel();
            Phone.tap(publish.getBaseHeadView().headRightButton);
        }
        // Two publications are expected and the screen must finish. Index 1 is then read as the
        // post that was kept.
        Phone.waitUntil("published", () -> publish.isFinishing() && Store.all("publications").size() == 2);

        // The stored content, once trimmed, is the dish name alone. The topic travels in tags as
        // one entry with index 0, the start of the text, and medias is empty.
        JsonObject post = Store.all("publications").get(1);
        assertEquals("老火汤", post.get("content").getAsString().trim());
        assertEquals(0, post.getAsJsonArray("medias").size());
        assertEquals(1, post.getAsJsonArray("tags").size());
        assertEquals(0, post.getAsJsonArray("tags").get(0).getAsJsonObject().get("index").getAsInt());
        // No object key begins with image-, so the text-only post made no upload.
        assertTrue(Store.objects.keySet().stream().noneMatch(k -> k.startsWith("image-")));
        // The square row rebuilds the text as #topic#content, and any \b characters in the shown
        // text are removed before the comparison.
        assertEquals("#100%汤#老火汤", Social.row(CommunityTest.square(main, 2).recyclerView, 0)
                .publishContent.getText().toString().replace("\b", ""));
    }

    @Test
    public void theOwnUserIsNotOfferedToFollowThemself() throws Exception {
        MainActivity main = CommunityTest.signedIn();
        // The post is made with the signed-in user's own token, so the row's author is the viewer.
        // The row shows neither a follow button nor a not-followed mark, and on the own page
        // tvFollow is INVISIBLE rather than GONE.
        Social.post("Bearer " + AccountRepository.getToken(), "我的");
        CommunityItemView row = Social.row(CommunityTest.square(main, 1).recyclerView, 0);
        assertEquals(View.GONE, row.followClickLayout.getVisibility());
        assertEquals(View.GONE, row.notFollow.getVisibility());
        Phone.tap(row.topicUserNameLayout);
        final HimHomeActivity own = Phone.next(main, HimHomeActivity.class);
        Phone.waitUntil("page", () -> own.name.getText().length() > 0);
        assertEquals(View.INVISIBLE, own.tvFollow.getVisibility());
    }

    @Test
    public void theAuthorsPageFollowButtonNeedsTheProfileAndComesBackAfterARefusal() throws Exception {
        Social.user("13800000001", "Bob");
        Social.user("13800000002", "Carol");
        // userId finds the ids the Store gave the two phone numbers, and the follow paths use them
        // as /api/user/<id>.
        int bob = HomeTest.userId("13800000001"), carol = HomeTest.userId("13800000002");
        MainActivity main = CommunityTest.signedIn();
        String me = "Bearer " + AccountRepository.getToken();
        // Following Bob through the API before his page opens means the page must come up with its
        // button both enabled and selected.
        Phone.api("POST", "api/social:follow", "{\"followUser\":\"/api/user/" + bob + "\"}", me);
        // Bob has no posts.
        final HimHomeActivity him = page(main, bob);
        Phone.waitUntil("page", () -> him.tvFollow.isEnabled() && him.tvFollow.isSelected());
        Phone.tap(him.tvFollow);
        Phone.waitUntil("unfollowed", () -> him.tvFollow.isEnabled() && Store.all("follows").isEmpty());
        Phone.tap(him.tvFollow);
        Phone.waitUntil("followed", () -> him.tvFollow.isEnabled() && Store.all("follows").size() == 1);
        // Unfollowed meanwhile on another phone: the refused unfollow leaves the button followed.
        Phone.api("DELETE", "api/social:follow/" + Store.all("follows").get(0).get("id").getAsInt(), null, me);
        Phone.tap(him.tvFollow);
        Phone.waitUntil("refused", () -> him.tvFollow.isEnabled());
        assertEquals(him.getString(R.string.tv_followed), him.tvFollow.getText().toString());
        assertTrue(him.tvFollow.isSelected());

        // Carol's account goes while her page is open: the refused follow leaves the button
        // unfollowed, and her page opened again, without a profile, offers no follow.
        final HimHomeActivity her = page(main, carol);
        Phone.waitUntil("Carol's page", () -> her.tvFollow.isEnabled());
        // Store.get finds Carol's row by id, and the remove takes that same object out of the
        // users list.
        Store.all("users").remove(Store.get("users", carol));
        Phone.tap(her.tvFollow);
        Phone.waitUntil("refused", () -> her.tvFollow.isEnabled());
        assertEquals(her.getString(R.string.not_have_follow), her.tvFollow.getText().toString());
        assertFalse(her.tvFollow.isSelected());
        // Opening her page again now finds no profile. The test waits for the missing-user toast,
        // then after a pause the follow button must still be disabled.
        final HimHomeActivity gone = page(main, carol);
        Phone.waitUntil("no profile", () -> "用户不存在".equals(Phone.toast()));
        Phone.pause(300);
        assertFalse(gone.tvFollow.isEnabled());
    }

    /**
     * Starts HimHomeActivity from main for a user id and returns the activity that start launched.
     * A page can then be opened without a row to tap, as Bob has no posts.
     */
    static HimHomeActivity page(MainActivity main, int user) {
        HimHomeActivity.start(main, user);
        return Phone.next(main, HimHomeActivity.class);
    }

    @Test
    public void aPostTakesNinePhotosAtMost() throws Exception {
        // Ten photos, each a different red shade, are made available to the picker, one more than
        // a post allows.
        for (int i = 0; i < 10; i++) PublishTest.photo("p" + i + ".png", Color.rgb(20 * i, 0, 0));
        PublishCommunityActivity publish = PublishTest.publishScreen(Phone.start());
        // Position 0 of the still-empty photo list is the add cell, and the picker it opens must
        // cap the selection at nine.
        Phone.tap(Social.at(publish.rvPhoto, 0));
        ImgSelActivity picker = Phone.next(publish, ImgSelActivity.class);
        assertEquals(9, picker.mConfig.maxNum);
        GridView grid = picker.findViewById(R.id.stub_grid);
        // All ten grid cells are clicked. The tenth is over maxNum, so only nine end up selected.
        for (int i = 0; i < 10; i++) grid.performItemClick(grid.getChildAt(i), i, i);
        assertEquals(9, picker.selected.size());
        Phone.tap(picker.btnConfirm);
        Phone.result(publish, picker);
        // With nine photos the adapter holds nine items and position 8 is a photo, so no add cell
        // remains.
        assertEquals(9, publish.mAdapter.getItemCount());
        assertEquals(TestRVAdapter.TYPE_PHOTO, publish.mAdapter.getItemViewType(8));

        TestRVAdapter.ViewHolder first = (TestRVAdapter.ViewHolder) publish.rvPhoto.findViewHolderForAdapterPosition(0);
        // Deleting the first photo leaves eight, which puts the add cell at position 8. The picker
        // it opens allows only 9 - 8 = 1 more photo.
        Phone.tap(first.delete);
        assertEquals(8, publish.mAdapter.photos.size());
        Phone.tap(Social.at(publish.rvPhoto, 8));
        assertEquals(1, Phone.next(publish, ImgSelActivity.class).mConfig.maxNum);
    }

    @Test
    public void aPostThatIsGoneCannotBeOpenedOrShared() throws Exception {
        String bob = Social.user("13800000001", "Bob");
        int post = Social.post(bob, "A");
        MainActivity main = Phone.start();
        SquareFragment square = CommunityTest.square(main, 1);
        // The post is deleted through the API after the square has loaded it, so the row still
        // shows a post the server no longer has.
        Phone.api("DELETE", "api/social:publication/" + post, null, bob);

        Phone.tap(Social.row(square.recyclerView, 0).share);
        Phone.waitUntil("error", () -> "作品不存在".equals(Phone.toast()));
        // Toasts are reset between steps so that each later wait sees only the toast of its own
        // step.
        org.robolectric.shadows.ShadowToast.reset();
        CommunityDetailActivity.start(main, post);
        final CommunityDetailActivity detail = Phone.next(main, CommunityDetailActivity.class);
        // The empty area going GONE marks the end of loading. mPublicationId stays 0 because
        // nothing was loaded, and a share from the head button gives the same missing-post toast.
        Phone.waitUntil("error", () -> detail.getBaseEmptyView().baseEmptyArea.getVisibility() == View.GONE);
        assertEquals("作品不存在", Phone.toast());
        assertEquals(0, detail.mPublicationId);
        org.robolectric.shadows.ShadowToast.reset();
        Phone.tap(detail.getBaseHeadView().getHeadRightImageButton());
        Phone.waitUntil("share error", () -> "作品不存在".equals(Phone.toast()));
    }
}
