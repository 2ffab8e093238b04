/*
 * Tests the my-level screen, prize claims and the region picker against the level, task, prize and
 * address records in Store. boot signs a user in through the app and keeps its id in me, which the
 * Store lookups filter by; most tests then reach MyLevelActivity through open, which waits until
 * three prize rows are laid out. obtain taps a row's claim button to reach the address screen,
 * pickRegion fills the region through the picker dialog, and turn moves a NumberPicker as a fling
 * would, notifying its listener. experience is written before open so that the screen's load sees
 * it.
 */
package cn.evmerix.fitcooker.ui.user;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.evmerix.base.region.RegionSelectDialog;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.service.PublishTaskService;
import cn.evmerix.fitcooker.ui.MainActivity;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * My level from the mine tab: level and progress, today's tasks, the prizes, a task completed by
 * publishing, and a prize claimed with an address picked from the app's region data.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {
    MainActivity main;
    int me;

    @Before
    public void boot() throws Exception {
        Phone.boot();
        main = Phone.start();
        Phone.signIn(main, "13900000001", "secret1", "Me");
        // The repository's id cast to int, the form the Store lookups and records below use.
        me = (int) AccountRepository.getUser().id;
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    @Test
    public void levelTasksAndPrizes() {
        // Written before opening, so the screen loads 320 points.
        experience(320);
        MyLevelActivity level = open();
        assertEquals(main.getString(R.string.cooking_skill) + "320", level.tvCookDes.getText().toString());
        // With 320 points the level view settles on value 300; its second level's name is checked
        // next.
        assertEquals(300, level.levelView.level);
        assertEquals("大厨", level.levelView.data.get(1).name);
        // Two tasks today; the first is publishing, worth +10 and done 0 of 3 times.
        assertEquals(2, level.taskList.getChildCount());
        assertEquals("发布作品", text(level.taskList, 0, R.id.tv_today_tip));
        assertEquals("+10", text(level.taskList, 0, R.id.tv_score));
        assertEquals("0/3", text(level.taskList, 0, R.id.tv_count));
        assertEquals("围裙", text(level.rvAwardRule, 0, R.id.tv_goods_name));
        // Prize rows: the first names its goods, the second its required level, and the third
        // offers an enabled claim button.
        assertEquals(main.getString(R.string.level_point) + "大厨", text(level.rvAwardRule, 1, R.id.tv_level));
        assertEquals(main.getString(R.string.tv_get_awards), text(level.rvAwardRule, 2, R.id.tv_award));
        assertTrue(level.rvAwardRule.getChildAt(2).findViewById(R.id.tv_award).isEnabled());
    }

    @Test
    public void publishingCompletesTheFirstTask() {
        Phone.tab(main, 4);
        TextView skill = main.findViewById(R.id.tv_cook_des);
        String points = main.getString(R.string.cooking_skill);
        // Waits for the tab to show 0 points first, so the later 10 can only come from publishing.
        Phone.waitUntil("mine tab", () -> skill.getText().toString().equals(points + "0"));
        PublishTaskService.start(RuntimeEnvironment.getApplication());
        // The started service runs only when Phone runs it.
        Phone.runServices(PublishTaskService.class);
        // The publish task's +10 reaches the mine tab.
        Phone.waitUntil("experience on the mine tab", () -> skill.getText().toString().equals(points + "10"));
        // One log for task 1 and an experience record of 10 points.
        assertEquals(1, Store.where("taskLogs", "userId", me, "taskId", 1).size());
        assertEquals(10, Store.first("experiences", "userId", me).get("ammount").getAsInt());

        MyLevelActivity level = open();
        // The first task now counts 1 of 3; the second, untouched, 0 of 5.
        assertEquals("1/3", text(level.taskList, 0, R.id.tv_count));
        assertEquals("0/5", text(level.taskList, 1, R.id.tv_count));
    }

    @Test
    public void claimsAPrizeWithAnAddress() throws Exception {
        MyLevelActivity level = open();
        // Claims the first prize.
        ReceiveAddressActivity address = obtain(level, 0);
        Phone.type(address.etName, "Li Lei");
        Phone.type(address.etPhoneNum, "13700000000");
        // Province and district wheel positions 1 and 1; the address label and the stored ids
        // below follow from them.
        pickRegion(address, 1, 1);
        assertEquals("上海市上海市徐汇区", address.tvAddress.getText().toString());
        Phone.type(address.etDescAddress, "1 Road");
        Phone.tap(address.tvObtain);
        Phone.waitUntil("claimed", () -> address.isFinishing());
        assertEquals(main.getString(R.string.successful_collection), Phone.toast());

        JsonObject a = Store.first("addresses", "userId", me);
        // The region ids stored for the address, then its detail text.
        assertEquals(19, a.get("province").getAsInt());
        assertEquals(20, a.get("city").getAsInt());
        assertEquals(22, a.get("district").getAsInt());
        assertEquals("1 Road", a.get("detail").getAsString());
        JsonObject x = Store.first("expressAddresses", "userId", me);
        assertEquals("Li Lei", x.get("name").getAsString());
        // The log for prize 1 points at the express address record.
        assertEquals(x.get("id"), Store.first("prizeLogs", "userId", me, "prizeId", 1).get("expressAddressId"));
        // Back on the level screen, the claimed row switches to already received and its button
        // turns off.
        Phone.waitUntil("claimed prize", () -> text(level.rvAwardRule, 0, R.id.tv_award).equals(main.getString(R.string.already_received)));
        assertFalse(level.rvAwardRule.getChildAt(0).findViewById(R.id.tv_award).isEnabled());
    }

    @Test
    public void refusesEmptyFieldsAndPrizesAboveTheLevel() throws Exception {
        MyLevelActivity level = open();
        ReceiveAddressActivity address = obtain(level, 1);
        // With every field empty the name is reported first.
        Phone.tap(address.tvObtain);
        assertEquals(main.getString(R.string.receive_people_hint), Phone.toast());
        // A name of spaces only counts as empty.
        Phone.type(address.etName, "  ");
        Phone.type(address.etPhoneNum, "13700000000");
        Phone.type(address.etDescAddress, "1 Road");
        Phone.tap(address.tvObtain);
        assertEquals(main.getString(R.string.receive_people_hint), Phone.toast());
        Phone.type(address.etName, "Li Lei");
        Phone.tap(address.tvObtain);
        // With name, phone and detail set but no region picked, the address is reported missing.
        assertEquals(main.getString(R.string.please_address), Phone.toast());
        Phone.type(address.etDescAddress, "");
        // Emptying the detail disables the claim button.
        assertFalse(address.tvObtain.isEnabled());
        // None of these refusals stored an address.
        assertTrue(Store.all("addresses").isEmpty());

        // A prize of a level the user has not reached: the server refuses the claim.
        pickRegion(address, 0, 0);
        Phone.type(address.etDescAddress, "1 Road");
        Phone.tap(address.tvObtain);
        // The server's refusal text, compared as sent; the screen stays open and no prize log is
        // written.
        Phone.waitUntil("refused", () -> "等级不足".equals(Phone.toast()));
        assertFalse(address.isFinishing());
        assertTrue(Store.all("prizeLogs").isEmpty());
    }

    @Test
    public void emptyPrizesStopThePullSpinnerAndEmptyLevelsTheLoading() throws Exception {
        MyLevelActivity level = open();
        // Clears the prizes, then pulls to refresh: the spinner must stop even when the reply is
        // empty.
        Store.all("prizes").clear();
        Phone.pull(level.mSwipeRefreshLayout);
        Phone.waitUntil("spinner stopped", () -> !level.mSwipeRefreshLayout.isRefreshing());

        // With no levels, a newly opened level screen must still hide its loading area; it is
        // opened directly because open would wait for prize rows.
        Store.all("levels").clear();
        Phone.tap(main.findViewById(R.id.rl_my_level));
        MyLevelActivity again = Phone.next(main, MyLevelActivity.class);
        Phone.waitUntil("loading hidden", () -> again.getBaseLoadingView().baseLoadingArea.getVisibility() == View.GONE);
    }

    @Test
    public void theProvinceAndCityPickerHidesTheCounty() {
        List<String> picked = new ArrayList<>();
        // Built on province 19 and city 20, and the listener records each confirmation as a
        // string.
        RegionSelectDialog dialog = RegionSelectDialog.build(19, 20, "")
                .setListener((p, c, a, province, city, area) -> picked.add(p + " " + c + " " + a + " " + province + city + area));
        dialog.show(main.getSupportFragmentManager(), "region");
        Phone.settle();
        // This picker shows no area wheel.
        assertEquals(View.GONE, dialog.areaView.getVisibility());
        Phone.tap(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Exactly one confirmation, with area id 0 and the province and city names joined.
        assertEquals(Arrays.asList("19 20 0 上海市上海市"), picked);
    }

    /** The user's experience on the server, as earned before the test. */
    void experience(int ammount) {
        // Reuses the user's record if present, otherwise adds one for me.
        JsonObject e = Store.first("experiences", "userId", me);
        if (e == null) {
            e = new JsonObject();
            e.addProperty("id", 1000 + me);
            e.addProperty("userId", me);
            Store.all("experiences").add(e);
        }
        // The amount is set in both cases, overwriting any earlier value.
        e.addProperty("ammount", ammount);
    }

    MyLevelActivity open() {
        Phone.tab(main, 4);
        Phone.tap(main.findViewById(R.id.rl_my_level));
        MyLevelActivity level = Phone.next(main, MyLevelActivity.class);
        // Returns only once three prize rows are laid out, so the row indexes the tests use exist.
        Phone.waitUntil("prizes", () -> level.rvAwardRule.getChildCount() == 3);
        return level;
    }

    ReceiveAddressActivity obtain(MyLevelActivity level, int prize) {
        // Taps the claim button in the given prize row.
        Phone.tap(level.rvAwardRule.getChildAt(prize).findViewById(R.id.tv_award));
        return Phone.next(level, ReceiveAddressActivity.class);
    }

    /** Opens the region picker, turns the province and district wheels as a finger does, and confirms. */
    void pickRegion(ReceiveAddressActivity address, int province, int district) throws Exception {
        Phone.tap(address.rlReceiveAddress);
        // The picker is a dialog fragment added under the tag dialog.
        RegionSelectDialog dialog = (RegionSelectDialog) address.getSupportFragmentManager().findFragmentByTag("dialog");
        turn(dialog.provinceView, province);
        // The district wheel is areaView.
        turn(dialog.areaView, district);
        // Confirms with the positive button, which passes the picked region to the address screen.
        Phone.tap(((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Where a fling of the wheel ends: the value set with its change told to the listener. */
    static void turn(NumberPicker picker, int value) throws Exception {
        // setValueInternal is private, and NumberPicker.setValue calls it without notifying, so
        // reflection is used to pass true instead.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker, value, true);
        // Lets work posted by the listener run before the next step.
        Phone.settle();
    }

    static String text(RecyclerView rv, int row, int id) {
        // getChildAt counts only laid-out rows, so the row must be on screen.
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }
}
