/*
 * Tests home and recipe behaviour against the server data in Store: load-more pages that append,
 * actions that need a login, the select-all box over a recipe's ingredients, and recipes or topics
 * the server cannot serve. It relies on HomeTest's helpers to add rows, open the home fragment and
 * search, and on RecipeTest for ingredient rows. Each test boots a fresh phone, and the rows a
 * test adds to Store are in place before the screen that reads them loads.
 */
package cn.evmerix.fitcooker.ui.home;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.data.data.bean.community.CommunityListBean;
import cn.evmerix.data.data.bean.cookBook.DishBean;
import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.home.food.FoodBookDetailActivity;
import cn.evmerix.fitcooker.ui.home.label.LabelDetailActivity;
import cn.evmerix.fitcooker.ui.user.MyCollectActivity;
import cn.evmerix.fitcooker.ui.user.account.LoginActivity;
import cn.evmerix.fitcooker.view.itemHomeView.ItemHomeView;
import cn.evmerix.fitcooker.view.sweetmeatitem.SweetmeatItemView;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the home and recipe jobs rest on: paging by appending, the login they need, the
 * ingredient choice, a recipe the server cannot serve.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeRulesTest {

    @Before
    public void boot() {
        Phone.boot();
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    @Test
    public void loadMoreAppendsTheNextPageOfCollectionsAndTopicPosts() throws Exception {
        MainActivity main = Phone.start();
        Phone.signIn(main, "13800000011", "secret11", "Cook");
        // The signed-in user's id, so the added collections and posts belong to this user.
        int me = HomeTest.userId("13800000011");
        HomeTest.addDishes(21, "汤", 1);
        for (int k = 1; k <= 25; k++) {
            // k up to 4 collects dishes 1 to 4, and the rest collect dishes 101 to 121, 25 in all.
            int dish = k <= 4 ? k : 96 + k;
            Store.all("dishCollections").add(HomeTest.row("{id:" + k + ",userId:" + me + ",dishId:" + dish + ",createTime:'2024-05-03T02:00:00Z'}"));
            // Every sixth post, at k = 6, 12, 18 and 24, goes to topic 2, which leaves 21 posts on
            // topic 1.
            Store.all("publications").add(HomeTest.row("{id:" + k + ",userId:" + me + ",content:'post " + k
                    + "',createTime:'2024-05-03T02:00:00Z',medias:[],tags:[{id:" + k + ",index:0,topicId:" + (k % 6 == 0 ? 2 : 1) + "}]}"));
        }

        Phone.tap(main.findViewById(R.id.tv_my_collect));
        MyCollectActivity collect = Phone.next(main, MyCollectActivity.class);
        final RecyclerLoadMoreBaseAdapter<DishBean> collected = (RecyclerLoadMoreBaseAdapter<DishBean>) collect.rvMyCollect.getAdapter();
        // The first page holds 20, and scrolling to the end loads the other 5.
        Phone.waitUntil("collections page 1", () -> collected.entities.size() == 20);
        HomeTest.scrollToEnd(collect.rvMyCollect);
        Phone.waitUntil("collections page 2", () -> collected.entities.size() == 25);
        Set<Integer> dishes = new HashSet<>();
        for (DishBean d : collected.entities) dishes.add(d.id);
        // 25 distinct ids after two pages means the second page was appended, not put in place of
        // the first or added twice.
        assertEquals(25, dishes.size());
        assertEquals("番茄炒蛋", collected.entities.get(24).name);

        Phone.tab(main, 0);
        final HomeFragment home = HomeTest.home(main);
        Phone.waitUntil("home feed", () -> home.adapter.getItemCount() == 5);
        Phone.tap(((ItemHomeView) HomeTest.row(home.mRecyclerView, 1)).labelLayout);
        final LabelDetailActivity label = Phone.next(main, LabelDetailActivity.class);
        Phone.waitUntil("posts page 1", () -> label.adapter.entities.size() == 20);
        HomeTest.scrollToEnd(label.recyclerView);
        // 21 posts, a full page of 20 and one more, matching the 21 posts of topic 1, the topic
        // behind row 1's label.
        Phone.waitUntil("posts page 2", () -> label.adapter.entities.size() == 20 + 1);
        Set<Integer> posts = new HashSet<>();
        for (CommunityListBean p : label.adapter.entities) posts.add(p.id);
        assertEquals(21, posts.size());
    }

    @Test
    public void loggedOutTheBasketButtonAndARowsLikeAskForTheLogin() {
        MainActivity main = Phone.start();
        final HomeFragment home = HomeTest.home(main);
        // The basket button in the home head.
        Phone.tap(home.mHeadRightImageButton);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Phone.waitUntil("home feed", () -> home.adapter.getItemCount() == 5);
        // Home row 3's food area opens a theme with three dishes, with no login needed.
        Phone.tap(((ItemHomeView) HomeTest.row(home.mRecyclerView, 3)).foodLayout);
        final ThemeDetailActivity theme = Phone.next(main, ThemeDetailActivity.class);
        Phone.waitUntil("dishes", () -> theme.detailRVAdapter.entities.size() == 3);
        Phone.tap(((SweetmeatItemView) HomeTest.row(theme.rvThemeDetail, 0)).likeClickLayout);
        Phone.next(theme, LoginActivity.class);
        // No favor was stored: the like only sent the user to log in.
        assertTrue(Store.all("dishFavors").isEmpty());
    }

    @Test
    public void selectAllFollowsTheChosenIngredientsAndNoChoiceSendsNothing() throws Exception {
        MainActivity main = Phone.start();
        Phone.signIn(main, "13800000012", "secret12", "Cook");
        FoodBookDetailActivity dish = HomeTest.openDish(main, "番茄");
        // Ticking one of the two ingredients leaves the all box clear, and the second tick sets
        // it.
        Phone.tap(RecipeTest.ingredient(dish, 0));
        assertTrue(RecipeTest.ingredient(dish, 0).checkbox.isChecked());
        assertFalse(dish.allCheckItem.checkbox.isChecked());
        Phone.tap(RecipeTest.ingredient(dish, 1));
        assertTrue(dish.allCheckItem.checkbox.isChecked());

        // the box shows all chosen, so a tap on it clears them all
        Phone.tap(dish.allCheckItem);
        assertFalse(dish.allCheckItem.checkbox.isChecked());
        assertFalse(RecipeTest.ingredient(dish, 0).checkbox.isChecked() || RecipeTest.ingredient(dish, 1).checkbox.isChecked());
        // With nothing chosen, adding to the basket only shows a toast, and after a short pause
        // the baskets table is still empty.
        Phone.tap(dish.addFoodType);
        assertEquals(dish.getString(R.string.select_ingredients), Phone.toast());
        Phone.pause(300);
        assertTrue(Store.all("baskets").isEmpty());
    }

    @Test
    public void aRecipeWithoutIngredientsClosesWithANotice() {
        HomeTest.addDishes(1, "空盘", 2);
        MainActivity main = Phone.start();
        Phone.tap(HomeTest.home(main).mEditQuery);
        SearchActivity search = Phone.next(main, SearchActivity.class);
        HomeTest.search(search, "空盘");
        Phone.tap(HomeTest.row(search.mRecyclerView, 0));
        final FoodBookDetailActivity dish = Phone.next(search, FoodBookDetailActivity.class);
        // The detail screen closes itself, with the goods exception toast, when the recipe has no
        // ingredients.
        Phone.waitUntil("closed", () -> dish.isFinishing());
        assertEquals(dish.getString(R.string.goods_exception), Phone.toast());
    }

    @Test
    public void aTopicOrARecipeThatFailsToLoadSaysSoAndStopsLoading() {
        MainActivity main = Phone.start();
        final HomeFragment home = HomeTest.home(main);
        Phone.waitUntil("home feed", () -> home.adapter.getItemCount() == 5);
        // Topic 1 is removed after the feed loaded, so the row still shows it but its detail
        // fails.
        Store.all("topics").remove(Store.get("topics", 1));
        Phone.tap(((ItemHomeView) HomeTest.row(home.mRecyclerView, 1)).labelLayout);
        final LabelDetailActivity label = Phone.next(main, LabelDetailActivity.class);
        Phone.waitUntil("topic error", () -> "此话题不存在".equals(Phone.toast()));
        // The loading view is hidden once the error toast shows.
        assertFalse(label.getBaseLoadingView().baseLoadingArea.isShown());

        // The extra ingredient row of dish 1 is what makes the recipe's load fail here.
        Store.all("ingredients").add(HomeTest.row("{id:99,dishId:1,rank:9,material:'x'}"));
        Phone.tap(home.mEditQuery);
        SearchActivity search = Phone.next(main, SearchActivity.class);
        HomeTest.search(search, "番茄");
        Phone.tap(HomeTest.row(search.mRecyclerView, 0));
        final FoodBookDetailActivity dish = Phone.next(search, FoodBookDetailActivity.class);
        Phone.waitUntil("ingredients error", () -> !dish.getBaseLoadingView().baseLoadingArea.isShown());
        // Unlike an empty recipe, a failed load leaves the screen open, with only its loading view
        // hidden.
        assertFalse(dish.isFinishing());
    }
}
