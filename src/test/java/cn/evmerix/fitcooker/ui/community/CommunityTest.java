/*
 * Walks through the community features the way a user does. It covers the square feed with paging
 * and refresh, the follow feed, topic search and topic pages, and a post's detail with comments,
 * replies and likes. It also covers follows, sharing, author pages, full-screen photos, and the
 * own posts and collected dishes reached from the mine tab. Each test seeds users, posts,
 * comments, favors and collections into the Store, through Social or through Phone.api with a
 * user's bearer token. It then starts MainActivity, drives the screens with taps, typing and
 * pulls, waits for asynchronous loads with Phone.waitUntil, and checks the views against the
 * Store. CommunityRulesTest reuses the static helpers square, signedIn and detail.
 */
package cn.evmerix.fitcooker.ui.community;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.community.CommentRVAdapter;
import cn.evmerix.fitcooker.adapter.user.MyCollectRVAdapter;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.community.fragment.FollowFragment;
import cn.evmerix.fitcooker.ui.community.fragment.PraiseFragment;
import cn.evmerix.fitcooker.ui.community.fragment.SquareFragment;
import cn.evmerix.fitcooker.ui.community.himHome.HimHomeActivity;
import cn.evmerix.fitcooker.ui.home.HomeTest;
import cn.evmerix.fitcooker.ui.home.food.FoodBookDetailActivity;
import cn.evmerix.fitcooker.ui.home.label.LabelDetailActivity;
import cn.evmerix.fitcooker.ui.user.MyCollectActivity;
import cn.evmerix.fitcooker.ui.user.MyCommunityActivity;
import cn.evmerix.fitcooker.view.communityItemView.CommunityItemView;
import cn.evmerix.fitcooker.view.dishesitem.DishesItemView;
import me.iwf.photopicker.PhotoPagerActivity;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community jobs as a user does them, on posts that other users of the stand-in made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommunityTest {
    /**
     * ME is the phone number that signedIn registers with, using the password secret and the name
     * Me. Tests acting as this user read its token from AccountRepository after signing in.
     */
    static final String ME = "13900000000";

    @Before
    public void boot() {
        Phone.boot();
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    /** The square page of the community tab, reloaded as a pull does, with {@code count} posts. */
    static SquareFragment square(MainActivity main, final int count) throws Exception {
        // Tapping the square switch shows fragments index 1, the square. Index 0 is the follow
        // feed, which followFeedShowsFollowedUsersPostsOnceLoggedIn reads.
        CommunityFragment community = Social.community(main);
        Phone.tap(community.square);
        final SquareFragment square = (SquareFragment) community.fragments.get(1);
        // The pull forces a fresh load, so posts seeded before the call are included. The wait
        // needs the exact count, and a wrong count never satisfies it.
        Phone.pull(square.swipeRefreshLayout);
        Phone.waitUntil("square", () -> square.mAdapter.entities.size() == count);
        return square;
    }

    /**
     * Starts the app and signs in as ME. Tests that act as the viewer then take this session's
     * token from AccountRepository.
     */
    static MainActivity signedIn() throws Exception {
        MainActivity main = Phone.start();
        Phone.signIn(main, ME, "secret", "Me");
        return main;
    }

    /**
     * Opens a post's detail by tapping one of its row's views, then waits until mPublicationId is
     * set, which marks the detail as loaded. A post that cannot load leaves the id at 0, as
     * aPostThatIsGoneCannotBeOpenedOrShared shows, so this helper only suits posts that still
     * exist.
     */
    static CommunityDetailActivity detail(View item, MainActivity main) {
        Phone.tap(item);
        final CommunityDetailActivity detail = Phone.next(main, CommunityDetailActivity.class);
        Phone.waitUntil("detail", () -> detail.mPublicationId != 0);
        return detail;
    }

    @Test
    public void squareShowsEveryonesPostsPagedAndRefreshes() throws Exception {
        String bob = Social.user("13800000001", "Bob"), carol = Social.user("13800000002", "Carol");
        // The trailing #早餐@2 adds the topic at index 2. The row later shows it inserted after the
        // second character: 早上 + #早餐# + 好 gives 早上#早餐#好.
        int first = Social.post(bob, "早上好", "seed/a.png", "seed/b.png", "#早餐@2");
        // Carol comments, Eve, whose name looks like markup, answers her, and Carol answers Eve.
        String eve = Social.user("13800000003", "<i>Eve</i>");
        // Each entry holds the author, the text and an extra JSON fragment. replyComment 1 makes
        // Eve's comment a reply to comment 1, Carol's, and replyComment 2 makes Carol's second
        // comment a reply to Eve's.
        String[][] said = {{carol, "好吃", ""}, {eve, "真香", ",\"replyComment\":\"1\""}, {carol, "想学", ",\"replyComment\":\"2\""}};
        for (String[] c : said) {
            Phone.api("POST", "api/social:publicationcomment", "{\"publication\":\"" + first + "\",\"content\":\"" + c[1] + "\"" + c[2] + "}", c[0]);
        }
        Phone.api("POST", "api/social:publicationfavor", "{\"publication\":\"" + first + "\"}", carol);
        // Twenty later posts by Carol fill the first page, so the square loads 20 posts and Bob's
        // older post arrives only with the next page.
        for (int i = 0; i < 20; i++) Social.post(carol, "菜" + i);

        final SquareFragment square = square(Phone.start(), 20);
        // Posts are listed newest first, so the last of Carol's posts, 菜19, is row 0.
        assertEquals("菜19", Social.row(square.recyclerView, 0).publishContent.getText().toString());
        // Asking for position 20, past the loaded rows, triggers the next page. Twenty-one entries
        // means Bob's post was appended.
        Social.at(square.recyclerView, 20);
        Phone.waitUntil("second page", () -> square.mAdapter.entities.size() == 21);

        CommunityItemView row = Social.row(square.recyclerView, 20);
        // Bob's row shows one like (Carol's), three comments, the all-comments link, and the two
        // newest comments in order: Carol replying to Eve, then Eve replying to Carol. Eve's name
        // appears as literal text and is not read as markup.
        assertEquals("Bob", row.topicUserName.getText().toString());
        assertEquals("早上#早餐#好", row.publishContent.getText().toString());
        assertEquals(View.VISIBLE, row.img5.getVisibility());
        assertEquals("1", row.like.getText().toString());
        assertEquals("3", row.commentNumber.getText().toString());
        assertTrue(row.allComment.isShown());
        assertEquals("Carol 回复 <i>Eve</i>", row.userNameOne.getText().toString());
        assertEquals("想学", row.contentOne.getText().toString());
        assertEquals("<i>Eve</i> 回复 Carol", row.userNameTwo.getText().toString());
        assertEquals("真香", row.contentTwo.getText().toString());

        // A post made after the load appears only after another pull, and as the newest post it
        // becomes entity 0.
        Social.post(bob, "晚上好");
        Phone.pull(square.swipeRefreshLayout);
        Phone.waitUntil("refreshed", () -> "晚上好".equals(square.mAdapter.entities.get(0).article.content));
    }

    @Test
    public void followFeedShowsFollowedUsersPostsOnceLoggedIn() throws Exception {
        Social.post(Social.user("13800000001", "Bob"), "Bob 的菜");
        Social.post(Social.user("13800000002", "Carol"), "Carol 的菜");
        MainActivity main = Phone.start();
        final FollowFragment follow = (FollowFragment) Social.community(main).fragments.get(0);
        // While logged out, the follow feed shows its empty area.
        assertEquals(View.VISIBLE, follow.getBaseEmptyView().baseEmptyArea.getVisibility());

        Phone.signIn(main, ME, "secret", "Me");
        // User 1 is Bob, the first user seeded, and he is followed through the API with the
        // session token. After the tab is shown again and the feed pulled, only Bob's post is
        // listed, not Carol's, and the empty area is gone.
        Phone.api("POST", "api/social:follow", "{\"followUser\":\"/api/user/1\"}", "Bearer " + AccountRepository.getToken());
        Social.community(main);
        Phone.pull(follow.swipeRefreshLayout);
        Phone.waitUntil("follow feed", () -> follow.mAdapter.entities.size() == 1);
        assertEquals("Bob 的菜", Social.row(follow.recyclerView, 0).publishContent.getText().toString());
        assertEquals(View.GONE, follow.getBaseEmptyView().baseEmptyArea.getVisibility());
    }

    @Test
    public void topicsAreFoundAndOpenTheirPostsAndPublishing() throws Exception {
        String bob = Social.user("13800000001", "Bob");
        // One post carries the topic 烘焙 and two carry 早餐, and the hot list must start with #早餐#.
        Social.post(bob, "面包", "#烘焙@0");
        Social.post(bob, "粥", "#早餐@1");
        Social.post(bob, "蛋", "#早餐@1");
        MainActivity main = Phone.start();
        Phone.tap(Social.community(main).search);
        final SearchTagActivity search = Phone.next(main, SearchTagActivity.class);
        Phone.waitUntil("hot topics", () -> search.hotListAdapter.entities.size() == 3);
        assertEquals("#早餐#", Social.tag(search.recyclerView, 0).getText().toString());

        // Typing switches the list to the search adapter. A query with no match empties it, and 早
        // finds 早餐, which the tap then opens.
        Phone.type(search.etQuery, "烘");
        Phone.waitUntil("found", () -> search.recyclerView.getAdapter() == search.searchListAdapter);
        assertEquals(1, search.searchListAdapter.entities.size());
        Phone.type(search.etQuery, "咖喱");
        Phone.waitUntil("nothing found", () -> search.searchListAdapter.entities.isEmpty());
        Phone.type(search.etQuery, "早");
        Phone.waitUntil("found", () -> !search.searchListAdapter.entities.isEmpty());
        assertEquals("早餐", search.searchListAdapter.entities.get(0).getName());
        Phone.tap(Social.at(search.recyclerView, 0));

        final LabelDetailActivity label = Phone.next(search, LabelDetailActivity.class);
        // The topic page lists the two breakfast posts newest first, so 蛋 comes before 粥, together
        // with the topic's rule and reward texts.
        Phone.waitUntil("topic posts", () -> label.adapter.entities.size() == 2);
        assertEquals("#早餐#", label.labelView.tvTitle.getText().toString());
        assertEquals("晒出你的早餐", label.mRegular.getText().toString());
        assertEquals("每周抽取三位送围裙", label.mReward.getText().toString());
        assertEquals("蛋", label.adapter.entities.get(0).article.content);

        Phone.bindable(cn.evmerix.fitcooker.oss.OssUploadsService.class);
        Phone.tap(label.intoTopic);
        PublishCommunityActivity publish = Phone.next(label, PublishCommunityActivity.class);
        assertTrue(publish.etCommunityContent.getText().toString().startsWith("#早餐#"));
        // The publish text starts with the topic, and the edit text keeps a rule object keyed by
        // the hashCode of the topic name. The topic is therefore tracked as one unit rather than
        // as plain text.
        assertEquals("早餐", publish.etCommunityContent.getRuleObjects().get("早餐".hashCode()).getText());
    }

    @Test
    public void clearingATopicSearchBringsBackTheHotTopicsAndTheirNextPage() throws Exception {
        // Twenty-two topics with ids 101 to 122 are added so the hot list spans more than one
        // page, and the first load shows 20.
        for (int k = 1; k <= 22; k++) Store.all("topics").add(HomeTest.row("{id:" + (100 + k) + ",name:'话题" + k + "'}"));
        MainActivity main = Phone.start();
        Phone.tap(Social.community(main).search);
        final SearchTagActivity search = Phone.next(main, SearchTagActivity.class);
        Phone.waitUntil("hot topics", () -> search.hotListAdapter.entities.size() == 20);
        Phone.type(search.etQuery, "早");
        Phone.waitUntil("found", () -> search.recyclerView.getAdapter() == search.searchListAdapter);
        // Clearing the query must bring back the hot adapter, and that adapter must still page.
        // After a short pause, reaching position 20 loads the rest, for 25 in all.
        Phone.tap(search.ivClear);
        Phone.waitUntil("hot topics again", () -> search.recyclerView.getAdapter() == search.hotListAdapter);
        Phone.pause(500);
        Social.at(search.recyclerView, 20);
        Phone.waitUntil("next page", () -> search.hotListAdapter.entities.size() == 25);
    }

    @Test
    public void aPostsDetailListsAndTakesCommentsRepliesAndLikes() throws Exception {
        String bob = Social.user("13800000001", "Bob"), carol = Social.user("13800000002", "Carol");
        int post = Social.post(bob, "红烧肉");
        // Carol's comment and like exist before the viewer signs in, so the detail opens with one
        // comment listed.
        Phone.api("POST", "api/social:publicationcomment", "{\"publication\":\"" + post + "\",\"content\":\"看着不错\"}", carol);
        Phone.api("POST", "api/social:publicationfavor", "{\"publication\":\"" + post + "\"}", carol);
        MainActivity main = signedIn();
        final CommunityDetailActivity detail = detail(Social.row(square(main, 1).recyclerView, 0).itemLayout, main);
        assertEquals("Bob", detail.communityItemView.topicUserName.getText().toString());
        assertEquals("红烧肉", detail.communityItemView.publishContent.getText().toString());
        final CommentRVAdapter comments = detail.mCommentFragment.mAdapter;
        Phone.waitUntil("comments", () -> comments.entities.size() == 1);

        // The viewer's own comment joins the list, making two entries.
        Phone.type(detail.etWriteComment, "我也想吃");
        Phone.tap(detail.tvSend);
        Phone.waitUntil("comment listed", () -> comments.entities.size() == 2);
        // The new comment goes first, so position 1 is now Carol's. Clicking it makes the next
        // send a reply to her, and that reply shows at position 0 as 回复 Carol.
        View carols = Social.at(detail.mCommentFragment.recyclerView, 1);
        carols.performClick();
        Phone.type(detail.etWriteComment, "同意");
        Phone.tap(detail.tvSend);
        Phone.waitUntil("reply listed", () -> comments.entities.size() == 3);
        assertEquals("回复 Carol: 同意", ((CommentRVAdapter.ViewHolder) detail.mCommentFragment.recyclerView
                .findViewHolderForAdapterPosition(0)).tvComment.getText().toString());
        // The Store holds three comments for the post, and the reply's replyCommentId is 1, the id
        // of Carol's comment.
        assertEquals(3, Store.where("publicationComments", "publicationId", post).size());
        assertEquals(1, Store.where("publicationComments", "content", "同意", "replyCommentId", 1).size());

        // Starting the detail with praise opens page 1, the likes tab. The PraiseFragment is found
        // among the fragment manager's fragments and must list Carol.
        CommunityDetailActivity.start(main, post, "praise");
        CommunityDetailActivity likes = Phone.next(main, CommunityDetailActivity.class);
        assertEquals(1, likes.viewPager.getCurrentItem());
        PraiseFragment tab = null;
        for (Fragment f : likes.getSupportFragmentManager().getFragments()) {
            if (f instanceof PraiseFragment) tab = (PraiseFragment) f;
        }
        final PraiseFragment praise = tab;
        Phone.waitUntil("likes", () -> praise.mAdapter.entities.size() == 1);
        assertEquals("Carol", praise.mAdapter.entities.get(0).user.nickName);
    }

    @Test
    public void likesFromTheRowAndTheDetailAreStoredAndCounted() throws Exception {
        String bob = Social.user("13800000001", "Bob");
        int first = Social.post(bob, "A"), second = Social.post(bob, "B");
        MainActivity main = signedIn();
        final SquareFragment square = square(main, 2);
        // The newest post, B, is row 0, and liking it stores one favor for second. A second tap on
        // the liked row only shows the praised toast, so the favor count stays 1 rather than
        // toggling.
        Phone.tap(Social.row(square.recyclerView, 0).likeLayout);
        Phone.waitUntil("liked", () -> square.mAdapter.entities.get(0).favorNum == 1);
        CommunityItemView row = Social.row(square.recyclerView, 0);
        assertTrue(row.like.isChecked());
        assertEquals("1", row.like.getText().toString());
        Phone.tap(row.likeLayout);
        assertEquals(main.getString(R.string.praised), Phone.toast());
        assertEquals(1, Store.where("publicationFavors", "publicationId", second).size());

        // Row 1 is post A, and the like made from the detail's item view is stored for first.
        final CommunityDetailActivity detail = detail(Social.row(square.recyclerView, 1).itemLayout, main);
        Phone.tap(detail.communityItemView.likeLayout);
        Phone.waitUntil("liked", () -> "1".equals(detail.communityItemView.like.getText().toString()));
        assertTrue(detail.communityItemView.like.isChecked());
        assertEquals(1, Store.where("publicationFavors", "publicationId", first).size());
    }

    @Test
    public void followsFromTheRowTheDetailAndTheAuthorsPage() throws Exception {
        Social.post(Social.user("13800000001", "Bob"), "A");
        MainActivity main = signedIn();
        final SquareFragment square = square(main, 1);
        // The row starts with the not-followed mark. The first tap stores a follow for user 1 and
        // shows haveFollow, and a second tap removes it, leaving entity.follow null and no follows
        // in the Store.
        assertEquals(View.VISIBLE, Social.row(square.recyclerView, 0).notFollow.getVisibility());
        Phone.tap(Social.row(square.recyclerView, 0).followClickLayout);
        Phone.waitUntil("followed", () -> square.mAdapter.entities.get(0).follow != null);
        assertEquals(1, Store.where("follows", "followUserId", 1).size());
        assertEquals(View.VISIBLE, Social.row(square.recyclerView, 0).haveFollow.getVisibility());
        Phone.tap(Social.row(square.recyclerView, 0).followClickLayout);
        Phone.waitUntil("unfollowed", () -> square.mAdapter.entities.get(0).follow == null);
        assertEquals(0, Store.all("follows").size());

        // The test follows again from the detail and then opens the author's page from it, where
        // the button starts selected. Two taps there unfollow and then follow, and the text
        // switches between not_have_follow and tv_followed.
        final CommunityDetailActivity detail = detail(Social.row(square.recyclerView, 0).itemLayout, main);
        Phone.tap(detail.communityItemView.followClickLayout);
        Phone.waitUntil("followed", () -> detail.communityItemView.haveFollow.getVisibility() == View.VISIBLE);
        assertEquals(1, Store.all("follows").size());

        Phone.tap(detail.communityItemView.topicUserNameLayout);
        final HimHomeActivity him = Phone.next(detail, HimHomeActivity.class);
        Phone.waitUntil("page", () -> him.tvFollow.isEnabled() && him.tvFollow.isSelected());
        Phone.tap(him.tvFollow);
        Phone.waitUntil("unfollowed", () -> him.tvFollow.isEnabled() && Store.all("follows").isEmpty());
        assertEquals(him.getString(R.string.not_have_follow), him.tvFollow.getText().toString());
        Phone.tap(him.tvFollow);
        Phone.waitUntil("followed", () -> him.tvFollow.isEnabled() && Store.all("follows").size() == 1);
        assertEquals(him.getString(R.string.tv_followed), him.tvFollow.getText().toString());
    }

    /**
     * Waits until the newest dialog is showing and contains the wechat target, which tells the
     * share sheet apart from other dialogs, then returns it.
     */
    static Dialog sheet() {
        Phone.waitUntil("share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.wechat) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sharingHandsTheServersLinkToTheShareService() throws Exception {
        int post = Social.post(Social.user("13800000001", "Bob"), "红烧肉的做法", "seed/p.png");
        MainActivity main = Phone.start();
        // ShareAction.last is cleared before each share so the assertions read only that share's
        // record.
        ShareAction.last = null;
        Phone.tap(Social.row(square(main, 1).recyclerView, 0).share);
        // friendSpace maps to WEIXIN_CIRCLE. The title is the author's name plus a fixed suffix,
        // the description is the post text, and the link is the backend's share path plus the post
        // id. The thumbnail is the first photo's path under the media host.
        Phone.tap(sheet().findViewById(R.id.friendSpace));
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.last.platform);
        assertEquals("Bob的美食作品", ShareAction.last.web.title);
        assertEquals("红烧肉的做法", ShareAction.last.web.description);
        assertEquals("http://app.backend.example/share/publication/" + post, ShareAction.last.web.url);
        assertEquals("http://media.oss.example/seed/p.png", ShareAction.last.web.thumb.url);
        assertEquals(main.getString(R.string.share_success), Phone.toast());

        ShareAction.last = null;
        // Sharing from the detail's head button to wechat gives WEIXIN with the same link.
        CommunityDetailActivity.start(main, post);
        final CommunityDetailActivity detail = Phone.next(main, CommunityDetailActivity.class);
        Phone.waitUntil("detail", () -> detail.mPublicationId == post);
        Phone.tap(detail.getBaseHeadView().getHeadRightImageButton());
        Phone.tap(sheet().findViewById(R.id.wechat));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.platform);
        assertEquals("http://app.backend.example/share/publication/" + post, ShareAction.last.web.url);
    }

    @Test
    public void anAuthorsPageShowsLevelNameAndPostsEvenLoggedOut() throws Exception {
        String bob = Social.user("13800000001", "Bob");
        Social.post(bob, "A");
        Social.post(Social.user("13800000002", "Carol"), "C");
        Social.post(bob, "B");
        // Carol gets an experiences row of 1500 points, which the badge check treats as the top
        // level, while Bob has no points.
        Store.all("experiences").add(HomeTest.row("{userId:" + HomeTest.userId("13800000002") + ",ammount:1500}"));
        MainActivity main = Phone.start();
        SquareFragment square = square(main, 3);
        Phone.tap(Social.row(square.recyclerView, 0).topicUserNameLayout);
        final HimHomeActivity him = Phone.next(main, HimHomeActivity.class);
        // The wait needs both of Bob's posts and his name. Carol's post is left out, and Bob's
        // posts show newest first.
        Phone.waitUntil("page", () -> him.adapter.entities.size() == 2 && him.name.getText().length() > 0);
        assertEquals("Bob", him.name.getText().toString());
        assertTrue(him.lvName.getText().toString().startsWith(him.getString(R.string.level)));
        assertEquals(him.getString(R.string.not_have_follow), him.tvFollow.getText().toString());
        assertEquals("B", Social.row(him.recyclerView, 0).publishContent.getText().toString());
        assertEquals("A", Social.row(him.recyclerView, 1).publishContent.getText().toString());
        // Bob, with no points, has the first level's badge; Carol, at the top level, the fourth.
        assertEquals(R.drawable.ic_mine_class1_small, shadowOf(him.lvIcon.getDrawable()).getCreatedFromResId());
        // Posts are seeded as A, C, B and listed newest first, so square row 1 is Carol's post C.
        Phone.tap(Social.row(square.recyclerView, 1).topicUserNameLayout);
        final HimHomeActivity top = Phone.next(main, HimHomeActivity.class);
        Phone.waitUntil("Carol's page", () -> top.name.getText().length() > 0);
        assertEquals(R.drawable.ic_mine_class4_small, shadowOf(top.lvIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPostsPhotosOpenFullScreenAtTheTappedOne() throws Exception {
        Social.post(Social.user("13800000001", "Bob"), "两张", "seed/a.png", "seed/b.png");
        MainActivity main = Phone.start();
        // Tapping img4 on the two-photo post opens the pager at item 0 with both full URLs and a
        // 1/2 counter.
        Phone.tap(Social.row(square(main, 1).recyclerView, 0).img4);
        PhotoPagerActivity pager = Phone.next(main, PhotoPagerActivity.class);
        assertEquals(Arrays.asList("http://media.oss.example/seed/a.png", "http://media.oss.example/seed/b.png"), pager.photos);
        assertEquals(0, pager.pager.getCurrentItem());
        assertEquals("1/2", pager.counter.getText().toString());
    }

    @Test
    public void myPostsListsMineAndDeletesOne() throws Exception {
        Social.post(Social.user("13800000001", "Bob"), "Bob 的");
        MainActivity main = signedIn();
        String me = "Bearer " + AccountRepository.getToken();
        // Two own posts are made with the session token after signing in, and Bob's post is not
        // listed among them.
        int first = Social.post(me, "我的第一道");
        Social.post(me, "我的第二道");
        // Tab 4 is the mine tab, whose tv_my_rice entry opens the own posts.
        Phone.tab(main, 4);
        Phone.tap(main.findViewById(R.id.tv_my_rice));
        final MyCommunityActivity my = Phone.next(main, MyCommunityActivity.class);
        Phone.waitUntil("my posts", () -> my.adapter.entities.size() == 2);
        // Row 1 is the older post, first. Confirming the dialog's positive button deletes it from
        // the Store and leaves the second post as row 0.
        Phone.tap(Social.row(my.recyclerView, 1).delete);
        Phone.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Phone.waitUntil("deleted", () -> my.adapter.entities.size() == 1);
        assertNull(Store.get("publications", first));
        assertEquals("我的第二道", Social.row(my.recyclerView, 0).publishContent.getText().toString());
    }

    @Test
    public void myCollectedDishesOpenAndALongPressUncollects() throws Exception {
        MainActivity main = signedIn();
        String me = "Bearer " + AccountRepository.getToken();
        // Dishes 1 and 3 are collected in that order, and the list shows the later one, id 3,
        // first.
        Phone.api("POST", "api/dishes:dishes-collection", "{\"dishes\":\"1\"}", me);
        Phone.api("POST", "api/dishes:dishes-collection", "{\"dishes\":\"3\"}", me);
        Phone.tab(main, 4);
        Phone.tap(main.findViewById(R.id.tv_my_collect));
        final MyCollectActivity collect = Phone.next(main, MyCollectActivity.class);
        final MyCollectRVAdapter adapter = (MyCollectRVAdapter) collect.rvMyCollect.getAdapter();
        Phone.waitUntil("collection", () -> adapter.entities.size() == 2);
        DishesItemView first = (DishesItemView) Social.at(collect.rvMyCollect, 0);
        assertEquals(adapter.entities.get(0).name, first.tvDishesName.getText().toString());
        assertEquals(3, adapter.entities.get(0).id);

        // Tapping a dish opens its detail, with the dish JSON carried in EXTRAS_BEAN.
        Phone.tap(first);
        FoodBookDetailActivity dish = Phone.next(collect, FoodBookDetailActivity.class);
        assertTrue(dish.getIntent().getStringExtra("EXTRAS_BEAN").contains("\"id\":3"));

        // A long press must not also start the dish detail. It asks to uncollect, and confirming
        // removes dish 1 at position 1, leaving one collection.
        Phone.longPress(Social.at(collect.rvMyCollect, 1));
        assertNull("the long press opened the dish too", shadowOf(collect).getNextStartedActivity());
        Phone.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Phone.waitUntil("uncollected", () -> adapter.entities.size() == 1);
        assertEquals(0, Store.where("dishCollections", "dishId", 1).size());
        assertEquals(1, Store.all("dishCollections").size());
    }
}
