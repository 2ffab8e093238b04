/*
 * Checks the recipe screen and ingredient baskets through HomeTest's helpers (openDish, row,
 * userId), with a fresh Phone booted for each test. A recipe is reached from the home search, and
 * its header, ingredients and description are compared with the dish expected for the query. Then
 * its like, collect and basket actions are checked both on screen and in the Store's tables.
 * Baskets are added straight to the Store, then opened, viewed and deleted from the list behind
 * the home head's right button.
 */
package cn.evmerix.fitcooker.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.home.food.FoodBookDetailActivity;
import cn.evmerix.fitcooker.ui.home.food.FoodTypeDetailActivity;
import cn.evmerix.fitcooker.ui.home.food.FoodTypeListActivity;
import cn.evmerix.fitcooker.ui.user.account.LoginActivity;
import cn.evmerix.fitcooker.view.itemFoodMaterial.ItemFoodMaterialView;
import cn.evmerix.fitcooker.view.itemFoodView.ItemFoodView;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A recipe: its header, ingredients and description, like and collect, the basket it fills, and
 * the baskets themselves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecipeTest {

    /**
     * Boot before and shutdown after each test pair up, as in HomeTest.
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
     * Casts the row at this position of the recipe's ingredient list. The cast throws
     * ClassCastException if that list shows another kind of view there.
     */
    static ItemFoodMaterialView ingredient(FoodBookDetailActivity dish, int position) {
        return (ItemFoodMaterialView) HomeTest.row(dish.recyclerView, position);
    }

    @Test
    public void recipeShowsItsPartsAndLikesAndCollectsOnceLoggedIn() throws Exception {
        MainActivity main = Phone.start();
        // The "番茄" query is expected to open the dish with id 1, which has a 15-minute cook time
        // and two ingredients, egg first.
        final FoodBookDetailActivity dish = HomeTest.openDish(main, "番茄");
        assertEquals("番茄炒蛋", dish.headTitle.getText().toString());
        assertEquals("15 " + dish.getString(R.string.minutes), dish.sweetmeatItemView.tvSweetmeatsTime.getText().toString());
        assertEquals(2, dish.recyclerView.getAdapter().getItemCount());
        assertEquals("鸡蛋", ingredient(dish, 0).name.getText().toString());
        assertEquals("3个", ingredient(dish, 0).content.getText().toString());
        assertEquals("番茄", ingredient(dish, 1).name.getText().toString());
        // The description goes in through loadDataWithBaseURL with the API base URL as base, so
        // relative links in its HTML resolve against the server. Only the body wrapping of the
        // description is checked here.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(dish.webView).getLastLoadDataWithBaseURL();
        assertEquals(ApiConfig.getBaseApiUrl(), page.baseUrl);
        assertTrue(page.data.contains("<body><p>鸡蛋打散，番茄切块，先炒蛋再炒番茄。</p></body>"));
        // The select-all item must tick every ingredient's checkbox, both rows here.
        Phone.tap(dish.allCheckItem);
        assertTrue(ingredient(dish, 0).checkbox.isChecked() && ingredient(dish, 1).checkbox.isChecked());

        // logged out, like and collect ask for the login and change nothing
        Phone.tap(dish.sweetmeatItemView.likeClickLayout);
        Phone.tap(dish.sweetmeatItemView.collectClickLayout);
        // Two taps while logged out started two LoginActivity intents. getNextStartedActivity
        // hands them back one per call in the order started, so both must be login screens, and
        // neither table may have gained a row.
        for (int i = 0; i < 2; i++) {
            Intent login = shadowOf(dish).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        }
        assertTrue(Store.all("dishFavors").isEmpty() && Store.all("dishCollections").isEmpty());

        // Signing in through main leaves this dish screen open, and its next taps act for the new
        // user.
        Phone.signIn(main, "13800000002", "secret2", "Cook");
        final int me = HomeTest.userId("13800000002");
        Phone.tap(dish.sweetmeatItemView.likeClickLayout);
        Phone.waitUntil("liked", () -> dish.sweetmeatItemView.cbLikeCount.isChecked());
        assertEquals("1", dish.sweetmeatItemView.cbLikeCount.getText().toString());
        // Exactly one favor row for this user and dish 1. A repeated insert would make the size 2.
        assertEquals(1, Store.where("dishFavors", "userId", me, "dishId", 1).size());
        Phone.tap(dish.sweetmeatItemView.collectClickLayout);
        Phone.waitUntil("collected", () -> dish.sweetmeatItemView.cbCollectCount.isChecked());
        assertEquals("1", dish.sweetmeatItemView.cbCollectCount.getText().toString());
        assertEquals(1, Store.where("dishCollections", "userId", me, "dishId", 1).size());

        // A second tap on each reverses it. Both counts return to "0" and both tables end up
        // empty.
        Phone.tap(dish.sweetmeatItemView.likeClickLayout);
        Phone.waitUntil("unliked", () -> !dish.sweetmeatItemView.cbLikeCount.isChecked());
        assertEquals("0", dish.sweetmeatItemView.cbLikeCount.getText().toString());
        Phone.tap(dish.sweetmeatItemView.collectClickLayout);
        Phone.waitUntil("uncollected", () -> !dish.sweetmeatItemView.cbCollectCount.isChecked());
        assertEquals("0", dish.sweetmeatItemView.cbCollectCount.getText().toString());
        assertTrue(Store.all("dishFavors").isEmpty() && Store.all("dishCollections").isEmpty());
    }

    @Test
    public void chosenIngredientsGoIntoTheBasket() throws Exception {
        MainActivity main = Phone.start();
        Phone.signIn(main, "13800000003", "secret3", "Cook");
        int me = HomeTest.userId("13800000003");
        // The "红烧肉" query opens dish id 2. Only its first ingredient is ticked before adding, and
        // success is read from a toast equal to the add_success string.
        FoodBookDetailActivity dish = HomeTest.openDish(main, "红烧肉");
        Phone.tap(ingredient(dish, 0));
        Phone.tap(dish.addFoodType);
        Phone.waitUntil("basket", () -> dish.getString(R.string.add_success).equals(Phone.toast()));

        // The basket row keeps dish 2 and the one chosen ingredient id, 3. A JsonArray's toString
        // gives "[3]", so any extra ingredient would break the match.
        JsonObject basket = Store.first("baskets", "userId", me);
        assertEquals(2, basket.get("dishId").getAsInt());
        assertEquals("[3]", basket.get("ingredients").toString());
    }

    @Test
    public void basketsOpenAndDeleteOnLongPress() throws Exception {
        MainActivity main = Phone.start();
        Phone.signIn(main, "13800000004", "secret4", "Cook");
        int me = HomeTest.userId("13800000004");
        // Two baskets are added for this user: id 1 for dish 1 with ingredients 1 and 2, and id 2
        // for dish 2 with ingredient 3, created on different days.
        Store.all("baskets").add(HomeTest.row("{id:1,userId:" + me + ",dishId:1,ingredients:[1,2],createTime:'2024-05-03T02:00:00Z'}"));
        Store.all("baskets").add(HomeTest.row("{id:2,userId:" + me + ",dishId:2,ingredients:[3],createTime:'2024-05-04T02:00:00Z'}"));
        Phone.tab(main, 0);
        Phone.tap(HomeTest.home(main).mHeadRightImageButton);
        final FoodTypeListActivity baskets = Phone.next(main, FoodTypeListActivity.class);
        Phone.waitUntil("baskets", () -> baskets.adapter.entities.size() == 2);
        // Row 0 is expected to be the basket for dish 2, the later of the two, so the list shows
        // the newest first.
        assertEquals("红烧肉", ((ItemFoodView) HomeTest.row(baskets.recyclerView, 0)).name.getText().toString());

        // Row 1 is then basket 1, whose detail shows dish "番茄炒蛋" with two ingredient rows, the
        // second having content "2个".
        Phone.tap(HomeTest.row(baskets.recyclerView, 1));
        FoodTypeDetailActivity detail = Phone.next(baskets, FoodTypeDetailActivity.class);
        assertEquals("番茄炒蛋", detail.name.getText().toString());
        RecyclerView rows = detail.recyclerView;
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("番茄", ((ItemFoodMaterialView) HomeTest.row(rows, 1)).name.getText().toString());
        assertEquals("2个", ((ItemFoodMaterialView) HomeTest.row(rows, 1)).content.getText().toString());

        // A long press must only ask for confirmation. A started activity there would mean the
        // press was also taken as a tap.
        Phone.longPress(HomeTest.row(baskets.recyclerView, 0));
        assertNull("the long press opened the basket too", shadowOf(baskets).getNextStartedActivity());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the row-0 basket (id 2), leaving only basket id 1 in the Store, with
        // the refresh indicator off afterwards.
        Phone.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Phone.waitUntil("deleted", () -> baskets.adapter.entities.size() == 1);
        assertEquals(1, Store.all("baskets").size());
        assertEquals(1, Store.all("baskets").get(0).get("id").getAsInt());
        assertFalse(baskets.swipeRefreshLayout.isRefreshing());
    }
}
