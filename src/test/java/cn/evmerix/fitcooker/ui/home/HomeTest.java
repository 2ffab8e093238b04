/*
 * Drives the app's home tab under Robolectric on a fixed 360x640dp, xhdpi screen. Each test boots
 * a fresh Phone, seeds Store rows where it needs them, and walks the UI through taps and waits. It
 * then checks both the screens reached and the Store's tables. The static helpers (home, row,
 * addDishes, userId, scrollToEnd, search, openDish) are also called from RecipeTest, so changing
 * what they do changes both classes. The search helpers treat the search screen's progress bar
 * going GONE as the sign that a query has finished.
 */
package cn.evmerix.fitcooker.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.evmerix.base.WebActivity;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.home.HomeAdapter;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.home.label.LabelDetailActivity;
import cn.evmerix.fitcooker.ui.home.food.FoodBookDetailActivity;
import cn.evmerix.fitcooker.view.dishesitem.DishesItemView;
import cn.evmerix.fitcooker.view.itemHomeView.ItemHomeView;
import cn.evmerix.fitcooker.view.sweetmeatitem.SweetmeatItemView;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's jobs: the server's banners, topics and subjects and where a tap on each leads,
 * the recipe search, a theme's dishes, the agreement texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    /**
     * Boot runs before each test and shutdown after it, so every test starts its own app run and
     * drives it from scratch.
     */
    @Before
    public void boot() {
        Phone.boot();
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    /**
     * Picks the home tab out of whatever fragments the support FragmentManager holds at the moment
     * of the call. When none is a HomeFragment, it fails the test with an AssertionError instead
     * of returning null.
     */
    static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    /** The row at the adapter position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolling first matters because a RecyclerView binds only rows near the viewport. For an
        // unbound position, findViewHolderForAdapterPosition returns null and the itemView access
        // would throw.
        list.scrollToPosition(position);
        Phone.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An overload of row that parses JSON text into a Gson object instead of finding a view.
     * Gson's parseString is lenient, which is what lets addDishes and RecipeTest write unquoted
     * keys and single-quoted strings.
     */
    public static JsonObject row(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /** n more dishes on the server, ids from 101, named "name k", in the given subject. */
    static void addDishes(int n, String name, int subject) {
        // k runs from 1 to n and each id is 100 + k. For n = 21 the rows get ids 101 to 121 and
        // names "汤 1" to "汤 21", each with cookMinutes 10 and only the given subject.
        for (int k = 1; k <= n; k++) {
            Store.all("dishes").add(row("{id:" + (100 + k) + ",name:'" + name + " " + k + "',cookMinutes:10,subjects:[" + subject
                    + "],description:'<p>-</p>',image:'http://media.oss.example/seed/dish-1.png'}"));
        }
    }

    public static int userId(String phone) {
        // Reads the numeric id of the users row with this phone, so tests can match Store rows
        // written for the signed-in user.
        return Store.first("users", "phone", phone).get("id").getAsInt();
    }

    static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last adapter position is how the tests make a list ask for its next
        // page. With an empty adapter the position would be -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Phone.settle();
    }

    /** Types the query into the search screen and sends it with the keyboard's search key. */
    static void search(final SearchActivity search, String query) {
        // The first wait lets any earlier query finish before typing, so the later wait is not
        // satisfied by a bar still hidden from the previous search.
        Phone.waitUntil("search idle", () -> search.mProgressBar.getVisibility() == View.GONE);
        Phone.type(search.mEditQuery, query);
        search.mEditQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only after the second wait are the adapter's entities taken as the results of this
        // query.
        Phone.waitUntil("search " + query, () -> search.mProgressBar.getVisibility() == View.GONE);
    }

    /** From the home tab through the search to the recipe found by the query, loaded. */
    static FoodBookDetailActivity openDish(MainActivity main, String query) {
        // Switches to tab 0 first, so the home fragment's query field is showing even if the
        // caller was on another tab, for example after signIn.
        Phone.tab(main, 0);
        Phone.tap(home(main).mEditQuery);
        SearchActivity search = Phone.next(main, SearchActivity.class);
        search(search, query);
        // Opens the top result, so the query must put the intended dish in row 0.
        Phone.tap(row(search.mRecyclerView, 0));
        final FoodBookDetailActivity dish = Phone.next(search, FoodBookDetailActivity.class);
        // The recipe counts as loaded only when both the bean's description and the header title
        // are filled, since a header alone does not mean the description has arrived.
        Phone.waitUntil("recipe", () -> dish.mDishBean.description != null && dish.headTitle.getText().length() > 0);
        return dish;
    }

    @Test
    public void homeFeedShowsTheServersModulesAndOpensThem() {
        MainActivity main = Phone.start();
        final HomeFragment home = home(main);
        // The feed is expected to hold five items. Position 0 is the banner head, 1 a topic and 4
        // a subject, and the theme test uses position 3 as another subject.
        Phone.waitUntil("home feed", () -> home.adapter.getItemCount() == 5);

        HomeAdapter.HomeHeadHolder head = (HomeAdapter.HomeHeadHolder) home.mRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(2, head.bannerView.mViewPager.getAdapter().getCount());
        assertEquals(2, head.bannerView.mIndicator.getChildCount());
        // Moves the pager to the second banner and settles, so that page's view is laid out before
        // the tap. The tapped banner must open a WebActivity loading its own URL with mixed
        // content never allowed.
        head.bannerView.mViewPager.setCurrentItem(1);
        Phone.settle();
        Phone.tap(head.bannerView.mViewPager.getChildAt(1));
        WebActivity web = Phone.next(main, WebActivity.class);
        assertEquals("http://media.oss.example/seed/banner-2.png", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) web.findViewById(R.id.web_view)).getSettings().getMixedContentMode());

        ItemHomeView topic = (ItemHomeView) row(home.mRecyclerView, 1);
        assertEquals("#早餐#", topic.labelName.getText().toString());
        // The topic passes its id (1 here) in the "id" extra. 0 is only the default read back when
        // the extra is missing.
        Phone.tap(topic.labelLayout);
        LabelDetailActivity label = Phone.next(main, LabelDetailActivity.class);
        assertEquals(1, label.getIntent().getIntExtra("id", 0));

        ItemHomeView subject = (ItemHomeView) row(home.mRecyclerView, 4);
        assertEquals("低脂", subject.foodName.getText().toString());
        // A subject row opens ThemeDetailActivity with the subject's name as its head title.
        Phone.tap(subject.foodLayout);
        ThemeDetailActivity theme = Phone.next(main, ThemeDetailActivity.class);
        assertEquals("低脂", theme.getBaseHeadView().getTitle());
    }

    @Test
    public void searchFindsDishesByNameLoadsMorePagesAndOpensOne() {
        // Twenty-one matching dishes make the "汤" query fill one page of 20 and need a second page
        // for the 21st.
        addDishes(21, "汤", 1);
        MainActivity main = Phone.start();
        Phone.tap(home(main).mEditQuery);
        final SearchActivity search = Phone.next(main, SearchActivity.class);

        // This query matches a single dish, and tapping it opens the recipe with id 1.
        search(search, "番茄");
        assertEquals(1, search.mAdapter.entities.size());
        DishesItemView found = (DishesItemView) row(search.mRecyclerView, 0);
        assertEquals("番茄炒蛋", found.tvDishesName.getText().toString());
        Phone.tap(found);
        assertEquals(1, Phone.next(search, FoodBookDetailActivity.class).mDishBean.id);

        // A new query replaces the earlier results. First 20 rows show, then after scrolling to
        // the end 21, with "汤 21" at index 20, while the empty view stays GONE.
        search(search, "汤");
        assertEquals(20, search.mAdapter.entities.size());
        scrollToEnd(search.mRecyclerView);
        Phone.waitUntil("page 2", () -> search.mAdapter.entities.size() == 21);
        assertEquals("汤 21", search.mAdapter.entities.get(20).name);
        assertEquals(View.GONE, search.mEmpty.getVisibility());

        // A query with no match leaves the adapter empty and shows mEmpty.
        search(search, "没有这道菜");
        assertEquals(0, search.mAdapter.entities.size());
        assertEquals(View.VISIBLE, search.mEmpty.getVisibility());
    }

    @Test
    public void themeListsItsDishesByPagesAndLikesAndCollectsFromARow() throws Exception {
        // Row 3 of the feed is expected to be subject 1's theme. It lists 24 dishes over two pages
        // (20, then 4 more): the 21 added here plus three others, starting with "番茄炒蛋" and ending
        // with "汤 21" at index 23.
        addDishes(21, "汤", 1);
        MainActivity main = Phone.start();
        // Signs in first, because like and collect are checked against dishFavors and
        // dishCollections rows keyed by this user's id.
        Phone.signIn(main, "13800000001", "secret1", "Cook");
        final int me = userId("13800000001");
        Phone.tab(main, 0);
        final HomeFragment home = home(main);
        Phone.waitUntil("home feed", () -> home.adapter.getItemCount() == 5);
        Phone.tap(((ItemHomeView) row(home.mRecyclerView, 3)).foodLayout);
        final ThemeDetailActivity theme = Phone.next(main, ThemeDetailActivity.class);
        Phone.waitUntil("page 1", () -> theme.detailRVAdapter.entities.size() == 20);
        scrollToEnd(theme.rvThemeDetail);
        Phone.waitUntil("page 2", () -> theme.detailRVAdapter.entities.size() == 24);
        assertEquals("番茄炒蛋", theme.detailRVAdapter.entities.get(0).name);
        assertEquals("汤 21", theme.detailRVAdapter.entities.get(23).name);

        // Each row is looked up again after every tap rather than kept, because a rebind after the
        // server's answer can put a different view at that position.
        Phone.tap(((SweetmeatItemView) row(theme.rvThemeDetail, 0)).likeClickLayout);
        // The wait needs both the Store row for this user and dish 1 and the checked box, so the
        // count text read next shows the server's answer.
        Phone.waitUntil("liked", () -> Store.first("dishFavors", "userId", me, "dishId", 1) != null
                && ((SweetmeatItemView) row(theme.rvThemeDetail, 0)).cbLikeCount.isChecked());
        assertEquals("1", ((SweetmeatItemView) row(theme.rvThemeDetail, 0)).cbLikeCount.getText().toString());
        Phone.tap(((SweetmeatItemView) row(theme.rvThemeDetail, 0)).likeClickLayout);
        // Unliking must remove the row again, leaving dishFavors empty.
        Phone.waitUntil("unliked", () -> Store.all("dishFavors").isEmpty()
                && !((SweetmeatItemView) row(theme.rvThemeDetail, 0)).cbLikeCount.isChecked());

        // Collect is tried on row 1, dish id 2. Its count goes to "1" and back to "0", with
        // dishCollections empty at the end.
        Phone.tap(((SweetmeatItemView) row(theme.rvThemeDetail, 1)).collectClickLayout);
        Phone.waitUntil("collected", () -> Store.first("dishCollections", "userId", me, "dishId", 2) != null
                && ((SweetmeatItemView) row(theme.rvThemeDetail, 1)).cbCollectCount.isChecked());
        assertEquals("1", ((SweetmeatItemView) row(theme.rvThemeDetail, 1)).cbCollectCount.getText().toString());
        Phone.tap(((SweetmeatItemView) row(theme.rvThemeDetail, 1)).collectClickLayout);
        Phone.waitUntil("uncollected", () -> Store.all("dishCollections").isEmpty()
                && !((SweetmeatItemView) row(theme.rvThemeDetail, 1)).cbCollectCount.isChecked());
        assertEquals("0", ((SweetmeatItemView) row(theme.rvThemeDetail, 1)).cbCollectCount.getText().toString());
    }

    @Test
    public void agreementLinksOfTheStartDialogShowTheirTexts() {
        MainActivity main = Phone.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Launching MainActivity directly, the test reads the newest dialog right away and expects
        // it to hold the agreement links.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView links = (TextView) dialog.findViewById(R.id.tv_open_agreement);
        Spanned text = (Spanned) links.getText();

        // The spans are found by character range. The span inside 2 to 8 opens the user agreement
        // and the one inside 9 to 15 the privacy terms, so rewording the dialog text moves these
        // ranges. Each click starts its own AgreementActivity with the matching string resource
        // and head title.
        text.getSpans(2, 8, ClickableSpan.class)[0].onClick(links);
        AgreementActivity user = Phone.next(main, AgreementActivity.class);
        assertEquals(main.getString(R.string.agreement_user), user.textView.getText().toString());
        assertEquals("服务协议", user.getBaseHeadView().getTitle());

        text.getSpans(9, 15, ClickableSpan.class)[0].onClick(links);
        AgreementActivity privacy = Phone.next(main, AgreementActivity.class);
        assertEquals(main.getString(R.string.agreement_pravicy), privacy.textView.getText().toString());
        assertEquals("隐私条款", privacy.getBaseHeadView().getTitle());
    }

    @Test
    public void theAgreementStillAnswersAfterTheScreenTurns() {
        MainActivity main = Phone.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // After a short pause the activity is recreated as on a rotation. A tap on the newest
        // dialog's continue button must still record the agreement in AccountRepository, so the
        // dialog shown after recreation has to keep its listener.
        Phone.pause(100);
        Phone.recreate(main);
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.continue_recharge));
        assertTrue(AccountRepository.isAgreement());
    }
}
