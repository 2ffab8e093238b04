/*
 * Drives the app's data repositories the way its screens call them, one feature area per test,
 * against the backend that Phone.boot starts and reseeds before every test. Each request goes
 * through call(), which hands a fresh Got collector to a repository method. It then lets the main
 * looper and the backend run until onComplete arrives, and checks that exactly one completion came
 * with exactly one of success or error. The logged-in account lives in AccountRepository's static
 * store, so login() switches the acting user for every later call in the same test. The instance
 * also subscribes on the EventBus and counts TokenOverEvent posts.
 */
package cn.evmerix.data.data.provider;

import cn.evmerix.data.TokenOverEvent;
import cn.evmerix.data.data.SpHelper;
import cn.evmerix.data.data.bean.AppMessage.AppMessageBean;
import cn.evmerix.data.data.bean.CommentMessageBean;
import cn.evmerix.data.data.bean.MessageReadPostBean;
import cn.evmerix.data.data.bean.MessageUnReadsBean;
import cn.evmerix.data.data.bean.SystemMessageBean;
import cn.evmerix.data.data.bean.basket.BasketListBean;
import cn.evmerix.data.data.bean.community.ArticleBean;
import cn.evmerix.data.data.bean.community.CommentHistoryListBean;
import cn.evmerix.data.data.bean.community.CommunityListBean;
import cn.evmerix.data.data.bean.community.LikeListBean;
import cn.evmerix.data.data.bean.community.SendSuccessBean;
import cn.evmerix.data.data.bean.community.ShareBean;
import cn.evmerix.data.data.bean.community.TagsBean;
import cn.evmerix.data.data.bean.community.TopicBean;
import cn.evmerix.data.data.bean.community.postBean.SendTopicPostBean;
import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.data.data.bean.cookBook.DishCollectionBean;
import cn.evmerix.data.data.bean.cookBook.DishProgramBean;
import cn.evmerix.data.data.bean.cookBook.DishProgramStepBean;
import cn.evmerix.data.data.bean.cookBook.IngredientBean;
import cn.evmerix.data.data.bean.cookBook.VersionBean;
import cn.evmerix.data.data.bean.home.HomeBean;
import cn.evmerix.data.data.bean.post.PostCreateAddressBean;
import cn.evmerix.data.data.bean.post.PostCreatePrizeBean;
import cn.evmerix.data.data.bean.post.PostExpressAddressBean;
import cn.evmerix.data.data.bean.social.ReadTopicBean;
import cn.evmerix.data.data.bean.social.SendCommentBean;
import cn.evmerix.data.data.bean.social.postBean.SendCommentPostBean;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.SmsBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.bean.user.postBean.ForgetPwdPostBean;
import cn.evmerix.data.data.bean.user.postBean.RegisterPostBean;
import cn.evmerix.data.data.bean.user.postBean.ResetPwdBean;
import cn.evmerix.data.data.bean.vip.AddressBean;
import cn.evmerix.data.data.bean.vip.ExperienceLevelBean;
import cn.evmerix.data.data.bean.vip.ExpressBean;
import cn.evmerix.data.data.bean.vip.PrizeReturnBean;
import cn.evmerix.data.data.bean.vip.PrizesBean;
import cn.evmerix.data.data.bean.vip.TaskListBean;
import cn.evmerix.data.data.bean.vip.UserExperienceBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.AppMessage.AppMessageRepository;
import cn.evmerix.data.data.provider.community.CommunityRepository;
import cn.evmerix.data.data.provider.dish.DishRepository;
import cn.evmerix.data.data.provider.home.HomeRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.MessageRepository;
import cn.evmerix.data.data.provider.user.SocialRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.data.provider.vpi.VipRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.Phone;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's repositories called as its screens call them, against the backend stand-in, one area a
 * test: what they deliver to the screens' callbacks and what they store.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    /**
     * The password registration() gives every new user; login() and the token grants use it unless
     * a test has reset or changed it.
     */
    static final String PASSWORD = "secret1";

    /**
     * JUnit builds a new test instance per test method, so each test gets its own repositories.
     */
    final UserRepository users = new UserRepository();
    final CommunityRepository community = new CommunityRepository();
    final DishRepository dishes = new DishRepository();
    /**
     * Incremented by onTokenOver. It starts at zero for every test because each test runs on a
     * fresh instance.
     */
    int tokenOver;

    /**
     * Runs before each test: the backend must be up and reseeded before any repository call, and
     * this instance must be subscribed before a repository can post a TokenOverEvent.
     */
    @Before
    public void boot() {
        Phone.boot();
        // EventBus refuses to register an object without a @Subscribe method; onTokenOver is the
        // one this class provides.
        EventBus.getDefault().register(this);
    }

    /**
     * The default EventBus lives for the whole process, so this instance is unregistered first;
     * otherwise it would keep receiving events during later tests.
     */
    @After
    public void down() {
        EventBus.getDefault().unregister(this);
        Phone.shutdown();
    }

    /**
     * With EventBus's default posting mode, this runs on the thread that posted the event.
     */
    @Subscribe
    public void onTokenOver(TokenOverEvent event) {
        tokenOver++;
    }

    /** What a screen's callback got: one success or one error, then exactly one onComplete. */
    static class Got<T> implements DataCallBack<T>, DataListCallBack<T> {
        /**
         * Set only by the single-item onSuccess; list callbacks leave it null, and call() uses
         * that to tell a success from no success.
         */
        T data;
        /**
         * The list and the hasMore flag from a paged or list callback; more stays false until a
         * list arrives.
         */
        List<T> list;
        boolean more;
        /**
         * Only the error's info text is kept, since every assertion compares it with the backend's
         * message.
         */
        String error;
        /**
         * A count rather than a flag, so call() can detect a second onComplete.
         */
        int completes;

        public void onSuccess(T data) {
            this.data = data;
        }

        public void onSuccess(List<T> list, boolean hasMore) {
            this.list = list;
            more = hasMore;
        }

        public void onError(ApiErrorBean error) {
            this.error = error.getInfo();
        }

        public void onComplete() {
            completes++;
        }
    }

    /**
     * Blocks until the callback completes: after the request is issued, Phone.waitUntil idles the
     * main looper, where Retrofit delivers callbacks once Phone.boot has run, until completes is
     * positive or 10 seconds pass. Callers whose result is used directly, as in call(...).list,
     * spell out the lambda type (Got<X> g), because without a target type Java cannot infer T.
     */
    static <T> Got<T> call(Consumer<Got<T>> request) {
        Got<T> got = new Got<>();
        request.accept(got);
        Phone.waitUntil("an answer", () -> got.completes > 0);
        // A second onComplete delivered during the same looper pass as the first makes this fail.
        assertEquals(1, got.completes);
        // Success and error exclude each other: with no error, data or list must be set; with an
        // error, neither may be.
        assertTrue("both or neither of success and error: " + got.error, (got.error == null) == (got.data != null || got.list != null));
        return got;
    }

    /**
     * Fails with the backend's message when the call errored; otherwise it returns the single-item
     * result. List results must be read from got.list instead.
     */
    static <T> T ok(Got<T> got) {
        assertNull(got.error, got.error);
        return got.data;
    }

    /**
     * The phone becomes the username, which the first test checks; the nickname is the only field
     * added to registration().
     */
    UserLinkBean register(String phone, String nick) {
        RegisterPostBean bean = registration(phone);
        bean.nickName = nick;
        return ok(call((Got<UserLinkBean> g) -> users.register(bean, g)));
    }

    /** LoginActivity's chain: the user by phone, the password grant, the refresh grant, the account. */
    UserLinkBean login(String phone, String password) {
        // get(0) throws when the phone matches nobody, so the phone must have been registered
        // earlier in the same test.
        UserLinkBean user = call((Got<UserLinkBean> g) -> users.getUserListByPhone(phone, g)).list.get(0);
        // The password grant stores both tokens in AccountRepository, and the refresh grant on the
        // next line reads the stored refresh token.
        ok(call((Got<AccessTokenBean> g) -> users.getToken(user.username, password, g)));
        ok(call((Got<AccessTokenBean> g) -> users.refreshToken(g)));
        // Afterwards AccountRepository.getUser() is this user; the tests take the link hrefs for
        // likes, follows and claims from it.
        return ok(call((Got<UserLinkBean> g) -> users.getCurrentAccountInfo(user.id, g)));
    }

    /**
     * Registration, lookup by phone, both token grants and the account, then the error messages, a
     * password reset by SMS code and a password change.
     */
    @Test
    public void usersLoginTokenFlowPasswordResetAndErrors() {
        UserLinkBean made = register("13800138000", "Ann");
        assertEquals("13800138000", made.username);

        Got<UserLinkBean> found = call(g -> users.getUserListByPhone("13800138000", g));
        assertEquals(1, found.list.size());
        assertEquals(made.id, found.list.get(0).id);
        assertFalse(found.more);
        Got<AccessTokenBean> token = call(g -> users.getToken(made.username, PASSWORD, g));
        // The repository stores the granted tokens and the type without the caller doing anything.
        assertEquals(token.data.access_token, AccountRepository.getToken());
        assertEquals(token.data.refresh_token, AccountRepository.getRefreshToken());
        assertEquals("bearer", AccountRepository.getTokenType());
        Got<AccessTokenBean> fresh = call(g -> users.refreshToken(g));
        // A refresh must issue a new access token and replace both stored tokens.
        assertNotEquals(token.data.access_token, fresh.data.access_token);
        assertEquals(fresh.data.access_token, AccountRepository.getToken());
        assertEquals(fresh.data.refresh_token, AccountRepository.getRefreshToken());
        Got<UserLinkBean> me = call(g -> users.getCurrentAccountInfo(made.id, g));
        assertEquals("Ann", me.data.nickName);
        // Loading the account also stores it, which makes isLogin true.
        assertEquals(made.id, AccountRepository.getUser().id);
        assertTrue(AccountRepository.isLogin());

        // the errors the login and register screens show
        assertEquals(0, call((Got<UserLinkBean> g) -> users.getUserListByPhone("13900000000", g)).list.size());
        // Registering the same phone a second time is refused, and the backend's message reaches
        // the callback as text.
        assertEquals("该手机号已注册", call((Got<UserLinkBean> g) -> users.register(registration("13800138000"), g)).error);
        // With the stored account cleared there is no refresh token left, so the refresh below
        // fails with the message shown.
        AccountRepository.clearUserData();
        assertEquals("没有可刷新的token", call((Got<AccessTokenBean> g) -> users.refreshToken(g)).error);
        // A failed password grant must not log the user in again.
        Got<AccessTokenBean> bad = call(g -> users.getToken(made.username, "wrong", g));
        assertEquals("Bad credentials", bad.error);
        assertFalse(AccountRepository.isLogin());

        // the forgotten password: a code by SMS, then the new password logs in
        Got<SmsBean> sms = call(g -> users.sendSms("13800138000", g));
        assertEquals("wrong code", "验证码错误", call((Got<JsonObject> g) -> users.forgetPassword(new ForgetPwdPostBean("0", "13800138000", "newpass1"), g)).error);
        ok(call((Got<JsonObject> g) -> users.forgetPassword(new ForgetPwdPostBean(sms.data.code, "13800138000", "newpass1"), g)));
        // Logging in with the new password, through the full chain, proves the reset was stored.
        UserLinkBean ann = login("13800138000", "newpass1");
        assertEquals("Ann", ann.nickName);

        // ChangePasswordActivity: the old password must match, the new one is echoed
        ResetPwdBean change = new ResetPwdBean();
        // The change is checked against this user's stored password, so the id must be the
        // logged-in user's.
        change.id = ann.id;
        change.oldPassword = "wrong";
        change.newPassword = "newpass2";
        assertEquals("旧密码错误", call((Got<ResetPwdBean> g) -> users.resetPassword(change, g)).error);
        change.oldPassword = "newpass1";
        // On success the bean comes back with the new password in it.
        assertEquals("newpass2", ok(call((Got<ResetPwdBean> g) -> users.resetPassword(change, g))).newPassword);
    }

    /**
     * Sets only the phone and PASSWORD; register() adds a nickname, while the duplicate check in
     * the first test sends none.
     */
    static RegisterPostBean registration(String phone) {
        RegisterPostBean bean = new RegisterPostBean();
        bean.phone = phone;
        bean.password = PASSWORD;
        return bean;
    }

    /**
     * A 401 while holding a token counts as an expired login: the account is cleared and exactly
     * one TokenOverEvent is posted. With an empty token, the 401 remains a plain error.
     */
    @Test
    public void an401WhileLoggedInClearsTheAccountAndTellsTheApp() {
        register("13800138001", "Bob");
        UserLinkBean me = login("13800138001", PASSWORD);

        // logged out, a 401 is only an error
        MessageRepository messages = new MessageRepository();
        // An empty token counts as logged out: the 401 reaches the callback as an error and no
        // event is posted.
        AccountRepository.saveToken("");
        Got<CommentMessageBean> anonymous = call(g -> messages.getPraiseMessageList(g));
        assertEquals("Full authentication is required to access this resource", anonymous.error);
        assertEquals(0, tokenOver);

        // A non-empty token that the backend rejects: the same kind of 401 now also clears the
        // user, the login state and the refresh token.
        AccountRepository.saveToken("expired");
        Got<UserLinkBean> got = call(g -> users.userInfo(me.id, g));
        assertEquals("Invalid access token", got.error);
        assertEquals(1, tokenOver);
        assertFalse(AccountRepository.isLogin());
        assertNull(AccountRepository.getUser());
        assertEquals("", AccountRepository.getRefreshToken());

        // a screen that closes cancels its calls: they deliver nothing
        Got<UserLinkBean> canceled = new Got<>();
        // Not passed through call(), which would wait for a completion that must never come.
        users.userInfo(me.id, canceled);
        // Called before the main looper has run, so the request's answer has not been delivered
        // yet.
        users.onDestroy();
        // Half a second of looper and backend time, in which a call that was not cancelled would
        // have had room to deliver.
        Phone.pause(500);
        assertEquals(0, canceled.completes);
    }

    /**
     * A publication with text, an empty media list and one tag naming a topic; the search and
     * hot-topic checks below look for that name.
     */
    SendTopicPostBean post(String content, String topic) {
        SendTopicPostBean bean = new SendTopicPostBean();
        bean.article = new ArticleBean();
        bean.article.content = content;
        bean.article.medias = new ArrayList<>();
        TagsBean tag = new TagsBean();
        tag.topic = new TopicBean();
        tag.topic.name = topic;
        bean.tags = Collections.singletonList(tag);
        return bean;
    }

    /**
     * Ann posts three times, Bob likes, comments on and follows her newest post, and Ann reads her
     * messages and deletes that post.
     */
    @Test
    public void communityPagesLikesCommentsFollowsAndMessages() {
        register("13800138002", "Ann");
        register("13800138003", "Bob");
        login("13800138002", PASSWORD);
        for (String text : new String[]{"one", "two", "three"}) {
            Got<SendSuccessBean> sent = call(g -> community.sendTopic(post(text, "早餐"), g));
            ok(sent);
        }

        // SquareFragment's paging: newest first, hasMore until the last page
        Got<CommunityListBean> first = call(g -> community.communityList(0, 2, g));
        assertEquals(Arrays.asList("three", "two"), Arrays.asList(first.list.get(0).article.content, first.list.get(1).article.content));
        assertTrue(first.more);
        Got<CommunityListBean> last = call(g -> community.communityList(1, 2, g));
        assertEquals("one", last.list.get(0).article.content);
        assertFalse(last.more);
        assertEquals(3, call((Got<CommunityListBean> g) -> community.searchTopicList("早餐", 0, 10, g)).list.size());
        // Fully qualified because the community TopicBean is imported under the same simple name.
        Got<cn.evmerix.data.data.bean.home.TopicBean> hot = call(g -> community.hotTopicList(0, 10, g));
        assertEquals("早餐", hot.list.get(0).name);
        // The count is 3 because all three posts carry this topic.
        assertEquals(3, hot.list.get(0).num);

        // Bob likes, comments and follows as the square and the detail screen do
        login("13800138003", PASSWORD);
        // A page of size 1 yields only the newest post, "three".
        CommunityListBean item = call((Got<CommunityListBean> g) -> community.communityList(0, 1, g)).list.get(0);
        UserLinkBean me = AccountRepository.getUser();
        ok(call((Got<JsonObject> g) -> community.addLike(item.getLinkBean("publication").href, me.getLinkBean("user").href, g)));
        ok(call((Got<JsonObject> g) -> community.addFollow(me.getLinkBean("user").href, item.user.getLinkBean("self").href, g)));
        SendCommentPostBean comment = new SendCommentPostBean();
        // The comment targets the post by its publication link with the id appended.
        comment.publication = item.getLinkBean("publication").href + "/" + item.id;
        comment.user = me.getLinkBean("user").href + me.id;
        comment.content = "tasty";
        Got<SendCommentBean> sent = call(g -> new SocialRepository().sendComment(comment, g));
        ok(sent);
        Got<CommunityListBean> detail = call(g -> community.communityDetail(item.id, g));
        // One like and one comment give counts of 1; the favor and follow flags are read while Bob
        // is logged in.
        assertEquals(1, detail.data.favorNum);
        assertEquals(1, detail.data.commentNum);
        assertTrue(detail.data.isFavor() && detail.data.isFollow());
        Got<LikeListBean> likes = call(g -> community.communityDetailLikeList(item.id, 0, 10, g));
        assertEquals("Bob", likes.list.get(0).user.nickName);
        // The share title carries the author's nickname, Ann, not the current user's.
        assertEquals("Ann的美食作品", ok(call((Got<ShareBean> g) -> community.shareContent(String.valueOf(item.id), g))).title);
        Got<ReadTopicBean> topic = call(g -> new SocialRepository().getTopicData(item.tags.get(0).topic.id, g));
        assertEquals("早餐", topic.data.name);
        Got<CommentHistoryListBean> comments = call(g -> community.toCommunityDetailComment(item.id, 0, 10, g));
        assertEquals("tasty", comments.list.get(0).content);
        // Following Ann puts all three of her posts into Bob's following feed; after the follow is
        // cancelled the feed is empty.
        assertEquals(3, call((Got<CommunityListBean> g) -> community.followToUserCommunityList(0, 10, g)).list.size());
        // Bob cannot delete Ann's post; the owner's delete at the end succeeds.
        assertEquals("Not yours", call((Got<JsonObject> g) -> community.deleteCommunity(item.id, g)).error);
        // The follow is cancelled by the follow id carried in the detail.
        ok(call((Got<JsonObject> g) -> community.cancelFollow(detail.data.follow.id, g)));
        assertEquals(0, call((Got<CommunityListBean> g) -> community.followToUserCommunityList(0, 10, g)).list.size());

        // Ann's message tab: unread counts by type, the praise list, marked read
        login("13800138002", PASSWORD);
        MessageRepository messages = new MessageRepository();
        Got<MessageUnReadsBean> unread = call(g -> messages.getUnReadMessageList(g));
        // The counts follow the order in the assertion's label, one each for the system message
        // and Bob's comment, like and follow.
        assertEquals("system, comment, praise, follow", "1 1 1 1", counts(unread.list));
        Got<CommentMessageBean> praise = call(g -> messages.getPraiseMessageList(g));
        assertEquals(1, praise.list.size());
        assertEquals("Bob", praise.list.get(0).user.nickName);
        MessageReadPostBean read = new MessageReadPostBean();
        // Marked by the id of the message's send part, not of the message itself.
        read.ids = new int[]{praise.list.get(0).send.id};
        read.status = 2;
        ok(call((Got<JsonObject> g) -> messages.setMessageRead(read, g)));
        // Only the third count, the praise count, drops to 0.
        assertEquals("1 1 0 1", counts(call((Got<MessageUnReadsBean> g) -> messages.getUnReadMessageList(g)).list));
        Got<SystemMessageBean> system = call(g -> messages.getSystemMessageList(g));
        assertEquals(1, system.list.size());
        ok(call((Got<JsonObject> g) -> community.deleteCommunity(item.id, g)));
        // Three posts minus the deleted one leave 2.
        assertEquals(2, call((Got<CommunityListBean> g) -> community.communityList(0, 10, g)).list.size());
    }

    /**
     * Joins the unread counts with single spaces in list order; counts 1, 1, 0, 1 give "1 1 0 1",
     * and an empty list gives "".
     */
    static String counts(List<MessageUnReadsBean> list) {
        StringBuilder s = new StringBuilder();
        for (MessageUnReadsBean b : list) s.append(s.length() == 0 ? "" : " ").append(b.unReadCount);
        return s.toString();
    }

    /**
     * Dish search, detail, ingredients, programs and steps, first with Chinese names, then in
     * English; then a like, a collection and their undoing.
     */
    @Test
    public void dishesSearchDetailLikesCollectionsInEnglish() {
        Got<DishBean> found = call(g -> dishes.searchDishList("番茄", 0, 10, g));
        assertEquals("番茄炒蛋", found.list.get(0).name);
        Got<DishBean> subject = call(g -> dishes.getDishListBySubject(2, 0, 10, g));
        assertEquals(2, subject.list.size());

        // Takes effect on the next request: names come back in English, while the search still
        // matches the Chinese term.
        SpHelper.saveData("setting_locale", "en");
        DishBean dish = call((Got<DishBean> g) -> dishes.searchDishList("番茄", 0, 10, g)).list.get(0);
        assertEquals("Tomato scrambled eggs", dish.name);
        assertEquals("Tomato scrambled eggs", call((Got<DishBean> g) -> dishes.getDish(dish.id, g)).data.name);
        // The ingredient request needs both the dish's self href and its id.
        Got<IngredientBean> ingredients = call(g -> dishes.getDishIngredientListBean(dish.getLinkBean("self").href, dish.id, g));
        assertEquals(Arrays.asList("Egg", "Tomato"), Arrays.asList(ingredients.list.get(0).material.name, ingredients.list.get(1).material.name));
        Got<DishProgramBean> programs = call(g -> dishes.getDishProgram(dish.getSelf().href, g));
        assertEquals(2, programs.list.size());
        Got<DishProgramStepBean> d2 = call(g -> dishes.getSystemDishList("XD2-01", 0, 100, g));
        assertEquals(Arrays.asList("Cook rice", "Stew", "Stir-fry"), names(d2.list));

        // Likes and collections are made by the logged-in user, so Cy registers and logs in first.
        register("13800138004", "Cy");
        login("13800138004", PASSWORD);
        UserLinkBean me = AccountRepository.getUser();
        ok(call((Got<Object> g) -> dishes.like(me.getLinkBean("user").href, dish.getLinkBean("dishes").href, g)));
        ok(call((Got<JsonObject> g) -> dishes.collect(me.getLinkBean("user").href, dish.getLinkBean("dishes").href, g)));
        // Reloaded after the like and the collection: favorCount is 1 and both flags are set for
        // the current user.
        DishBean liked = call((Got<DishBean> g) -> dishes.getDish(dish.id, g)).data;
        assertEquals(1, liked.favorCount);
        assertTrue(liked.isFavored() && liked.isCollected());
        Got<DishBean> collected = call(g -> dishes.getUserCollectDishList(0, 10, g));
        assertEquals(dish.id, collected.list.get(0).id);
        DishCollectionBean collector = call((Got<DishCollectionBean> g) -> dishes.getDishCollectedUserList(String.valueOf(dish.id), 0, 10, g)).list.get(0);
        assertEquals("Cy", collector.user.nickName);
        assertEquals("Tomato scrambled eggs", collector.dishes.name);
        // The collection is removed by the id of the collection held in the reloaded dish, passed
        // as a string.
        ok(call((Got<JsonObject> g) -> dishes.cancelCollect(String.valueOf(liked.collection.id), g)));
        assertEquals(0, call((Got<DishBean> g) -> dishes.getUserCollectDishList(0, 10, g)).list.size());
        // Undoing a like that does not exist reaches the callback as the backend's Not Found
        // error.
        assertEquals("Not Found", call((Got<Object> g) -> dishes.cancelLike("999", g)).error);
    }

    /**
     * Collects the step names in list order, so the assertion also checks the order.
     */
    static List<String> names(List<DishProgramStepBean> list) {
        List<String> out = new ArrayList<>();
        for (DishProgramStepBean b : list) out.add(b.name);
        return out;
    }

    /**
     * Adds one chosen ingredient of a dish to the basket, lists the basket, and deletes the entry.
     */
    @Test
    public void basketAddListDelete() {
        register("13800138005", "Di");
        login("13800138005", PASSWORD);
        DishBean dish = call((Got<DishBean> g) -> dishes.searchDishList("红烧肉", 0, 10, g)).list.get(0);
        List<IngredientBean> all = call((Got<IngredientBean> g) -> dishes.getDishIngredientListBean(dish.getLinkBean("self").href, dish.id, g)).list;
        // Only the second ingredient is chosen, by its self href; the answer lists exactly the
        // chosen ones.
        ArrayList<String> chosen = new ArrayList<>(Collections.singletonList(all.get(1).getLinkBean("self").href));
        Got<IngredientBean> added = call(g -> dishes.addBasket(AccountRepository.getUser().getLinkBean("user").href, dish.getLinkBean("self").href, chosen, g));
        assertEquals("酱油", added.list.get(0).material.name);

        HomeRepository home = new HomeRepository();
        Got<BasketListBean> basket = call(g -> home.basketList(g));
        assertEquals("红烧肉", basket.list.get(0).dishes.name);
        // One ingredient, because only one was chosen.
        assertEquals(1, basket.list.get(0).ingredients.size());
        ok(call((Got<JsonObject> g) -> home.deleteBasket(basket.list.get(0).id, g)));
        assertEquals(0, call((Got<BasketListBean> g) -> home.basketList(g)).list.size());
    }

    /**
     * The home modules and the shop image in Chinese, then again after switching the locale to
     * English.
     */
    @Test
    public void homeModulesAndShopInBothLanguages() {
        HomeRepository home = new HomeRepository();
        HomeBean page = ok(call((Got<HomeBean> g) -> home.homeList(g)));
        assertEquals(2, page.embedded.homePageBanners.size());
        assertEquals(2, page.embedded.homePageTopics.size());
        assertEquals("家常菜", page.embedded.homePageSubjects.get(0).subject.getName());
        assertEquals(3, page.embedded.homePageSubjects.get(0).subject.dishesCount);
        AppMessageRepository shop = new AppMessageRepository();
        assertEquals("http://media.oss.example/seed/shop.png", call((Got<AppMessageBean> g) -> shop.getMarketAddress(g)).list.get(0).url);

        // The same calls as above; only the locale setting differs, and both the subject name and
        // the shop image follow it.
        SpHelper.saveData("setting_locale", "en");
        page = ok(call((Got<HomeBean> g) -> home.homeList(g)));
        assertEquals("Home cooking", page.embedded.homePageSubjects.get(0).getName());
        assertEquals("http://media.oss.example/seed/shop-en.png", call((Got<AppMessageBean> g) -> shop.getMarketAddress(g)).list.get(0).url);
    }

    /**
     * Levels and tasks, experience from one completed task, then a prize claim through an address
     * and an express address.
     */
    @Test
    public void vipLevelsTasksExperienceAndPrizeClaim() {
        register("13800138006", "Ed");
        UserLinkBean me = login("13800138006", PASSWORD);
        VipRepository vip = new VipRepository();
        Got<ExperienceLevelBean> levels = call(g -> vip.allLv(g));
        assertEquals(4, levels.list.size());
        // The second level needs 300 experience.
        assertEquals(300, levels.list.get(1).experienceCondition);
        Got<TaskListBean> tasks = call(g -> vip.taskList(me.id, 0, 10, g));
        TaskListBean publish = tasks.list.get(0);
        ok(call((Got<PrizeReturnBean> g) -> vip.completeTask(me.getLinkBean("user").href, publish.getLinkBean("experienceTask").href, g)));
        UserExperienceBean experience = ok(call((Got<UserExperienceBean> g) -> vip.userExperience(me.id, g)));
        // Completing the task credits exactly the experience the task lists.
        assertEquals(publish.experience, experience.ammount);
        // The task's log total counts the completion just made.
        assertEquals(1, call((Got<TaskListBean> g) -> vip.taskList(me.id, 0, 10, g)).list.get(0).periodExperienceTaskLogsTotal);

        // ReceiveAddressActivity's claim: the address, the express address, the prize
        List<PrizesBean> prizes = call((Got<PrizesBean> g) -> vip.prizeList(0, 10, g)).list;
        // The first prize has obtain set for Ed at this point; the second is tried below and
        // refused.
        assertTrue(prizes.get(0).obtain);
        PostCreateAddressBean address = new PostCreateAddressBean();
        // Regions are sent as URIs under the API base URL, not as bare ids.
        address.province = ApiConfig.getBaseApiUrl() + "api/address:region/1";
        address.city = ApiConfig.getBaseApiUrl() + "api/address:region/2";
        address.district = ApiConfig.getBaseApiUrl() + "api/address:region/8";
        address.detail = "1 Road";
        AddressBean made = ok(call((Got<AddressBean> g) -> vip.createAddress(address, g)));
        PostExpressAddressBean express = new PostExpressAddressBean();
        express.name = "Ed";
        express.phone = "13800138006";
        express.user = me.getLinkBean("user").href;
        // The express address points at the address just created through its href.
        express.address = made.getLinkBean("address").href;
        ExpressBean to = ok(call((Got<ExpressBean> g) -> vip.createExpressAddress(express, g)));
        PostCreatePrizeBean claim = new PostCreatePrizeBean();
        claim.user = me.getLinkBean("user").href;
        claim.expressAddress = to.getLinkBean("expressAddress").href;
        claim.prize = prizes.get(1).getLinkBean("self").href;
        // The second prize is refused with the backend's level message and claims nothing.
        assertEquals("等级不足", call((Got<PrizeReturnBean> g) -> vip.createPrize(claim, g)).error);
        claim.prize = prizes.get(0).getLinkBean("self").href;
        ok(call((Got<PrizeReturnBean> g) -> vip.createPrize(claim, g)));
        // After the claim, obtain is no longer set on the first prize.
        assertFalse(call((Got<PrizesBean> g) -> vip.prizeList(0, 10, g)).list.get(0).obtain);
    }

    /**
     * Asking with version 200 gets the address of the version 210 image; asking with 210 gets an
     * error instead of a version.
     */
    @Test
    public void firmwareNewestVersionOrUpToDate() {
        Got<VersionBean> newer = call(g -> dishes.newVersion("D1", 200, g));
        assertEquals("http://media.oss.example/firmware/D1_210.bin", newer.data.getVersionAddress());
        assertEquals("已是最新版本", call((Got<VersionBean> g) -> dishes.newVersion("D1", 210, g)).error);
    }
}
