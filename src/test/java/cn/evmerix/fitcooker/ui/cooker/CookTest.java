/*
 * Tests cooking on a paired cooker through the UI. open() pairs a cooker through PairTest and
 * keeps the cooker tab in the tab field. tabShows() and shows() poll the tab row and the pot
 * screen until their text matches. got() searches the frames the Cooker recorded to check what the
 * phone sent. tab is set only by open() or after PairTest.connect, so tabShows() must come after
 * one of them. dialog() and ok() fetch the open picker by its "dialog" tag and confirm it.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.ProgramAdapter;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.home.HomeFragment;
import cn.evmerix.fitcooker.ui.home.SearchActivity;
import cn.evmerix.fitcooker.ui.home.food.FoodBookDetailActivity;
import cn.evmerix.fitcooker.widget.TemperatureSelectDialog;
import cn.evmerix.fitcooker.widget.TimeSelectDialog;
import standin.Cooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cooking on a connected cooker: cook rice, a program from the server, DIY temperature and time,
 * a reservation, keep-warm and the end of cooking, a recipe's program.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CookTest {

    /**
     * Set in boot(), and JUnit makes a new instance for each test, so every test starts from its
     * own main activity.
     */
    MainActivity main;
    /**
     * Null until open() runs or the test sets it after connecting.
     */
    CookerFragment tab;

    @Before
    public void boot() {
        Phone.boot();
        main = Phone.start();
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    /**
     * Each test passes its own phone number, so pairing never meets an account made by another
     * test.
     */
    DiyCookerActivity open(Cooker cooker, String phone) throws Exception {
        DiyCookerActivity diy = PairTest.open(main, cooker, phone);
        tab = PairTest.tab(main);
        return diy;
    }

    /** The tab's line for the pot: "pot program state time", the time cut to its first digits. */
    void tabShows(final int pot, String program, int state, String time) {
        // Joins pot label, program, state text and a time prefix with single spaces; startsWith
        // lets the time be partial, for example "00:3" matches 00:35 as it counts down to 00:30.
        final String line = main.getString(pot == 0 ? R.string.cooker_left_pot : R.string.cooker_right_pot) + " " + program + " "
                + main.getString(state) + " " + time;
        Phone.waitUntil(line, () -> {
            // Pot 0 is read from mDevice1 and pot 1 from mDevice2; the row is fetched again on
            // every poll rather than kept.
            TextView text = pot == 0 ? PairTest.row(tab, 0).mDevice1 : PairTest.row(tab, 0).mDevice2;
            return text.getText().toString().startsWith(line);
        });
    }

    /** The pot's program and state on the cooking screen, as the cooker reports them. */
    static void shows(final DiyCookerFragment pot, final String program, final int state) {
        // Both the program name and the state text must match in the same poll.
        Phone.waitUntil(program, () -> program.equals(pot.mTvProgram.getText().toString())
                && pot.getString(state).equals(pot.mTvCookerType.getText().toString()));
    }

    static boolean got(Cooker cooker, int... frame) {
        byte[] b = new byte[frame.length];
        // The byte cast keeps the low 8 bits, so frames can be written as unsigned values such as
        // 0xAC.
        for (int i = 0; i < b.length; i++) b[i] = (byte) frame[i];
        synchronized (cooker.frames) {
            // Arrays.equals needs the same length and every byte equal; any one recorded frame may
            // match, in any order.
            for (byte[] f : cooker.frames) if (Arrays.equals(f, b)) return true;
        }
        return false;
    }

    static <T extends AppCompatDialogFragment> T dialog(DiyCookerActivity diy) {
        // The return type comes from the caller's variable, so a dialog of another type fails with
        // ClassCastException at that assignment, and no dialog gives null.
        return (T) diy.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    static void ok(AppCompatDialogFragment dialog) {
        // Taps the dialog's positive button, which applies the values set on its pickers.
        Phone.tap(((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    static ProgramListActivity programs(DiyCookerActivity diy, DiyCookerFragment pot) {
        Phone.tap(pot.mProgram);
        return Phone.next(diy, ProgramListActivity.class);
    }

    @Test
    public void cookRiceRunsOnTheChosenPotAndStops() throws Exception {
        // the phone turned: the screen is made again with the pots it showed
        DiyCookerActivity diy = Phone.recreate(open(Cooker.D1, "13700000011"));
        // Read after recreation, so this is the rebuilt screen's fragment, not the one from before
        // the turn.
        DiyCookerFragment right = diy.mDiyCookerFragment_2;
        Phone.tap(diy.mSelectPotView.mImgPot2);
        Phone.tap(right.mCooking);
        // Cook rice fills in 00:30 before anything is sent.
        assertEquals("00:30", right.mCookingTime.getText().toString());
        Phone.tap(right.mBtnCookerStart);
        tabShows(1, main.getString(R.string.cook_rice), R.string.cooking, "00:");
        shows(right, main.getString(R.string.cook_rice), R.string.cooking);
        assertTrue(got(Cooker.D1, 0xAC, 0, 11, 0x02, 1, 1, 0, 0, 30, 50, 0));

        // A second tap on start stops the pot: the type choice shows again and the tab drops to
        // spare time with 00:00.
        Phone.tap(right.mBtnCookerStart);
        assertTrue(right.mLayoutSelectType.isShown());
        tabShows(1, main.getString(R.string.cook_rice), R.string.spare_time, "00:00");
        assertTrue(got(Cooker.D1, 0xAC, 0, 5, 0x06, 1));
    }

    @Test
    public void programFromTheServerForTheCookersHardwareRuns() throws Exception {
        DiyCookerActivity diy = open(Cooker.D2, "13700000012");
        DiyCookerFragment left = diy.mDiyCookerFragment_1;
        final ProgramListActivity list = programs(diy, left);
        // The list comes from the server asynchronously, so the test polls until its three entries
        // are shown.
        Phone.waitUntil("programs", () -> list.mAdapter.getItemCount() == 3);
        ProgramAdapter.ViewHolder rice = (ProgramAdapter.ViewHolder) list.mRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("煮饭", rice.programName.getText().toString());
        Phone.tap(rice.programName);
        Phone.result(diy, list);
        assertEquals("00:35", left.mCookingTime.getText().toString());
        // the cooker's program 1 takes no cooking time, whatever the server's id for it
        assertFalse(left.mBtnCookingTime.isShown());
        Phone.tap(left.mBtnCookerStart);
        // "00:3" covers 00:39 down to 00:30, so the check passes while the 00:35 program counts
        // down.
        tabShows(0, main.getString(R.string.cook_rice), R.string.cooking, "00:3");
        assertTrue(got(Cooker.D2, 0xAC, 0, 11, 0x02, 0, 1, 0, 0, 35, 100, 0));
    }

    @Test
    public void diyTemperatureAndTimeGoToTheCookerAndItRunsWithThem() throws Exception {
        DiyCookerActivity diy = open(Cooker.D1, "13700000013");
        DiyCookerFragment left = diy.mDiyCookerFragment_1;
        ProgramListActivity list = programs(diy, left);
        Phone.tap(list.mDiy);
        Phone.result(diy, list);
        assertEquals("DIY", left.mTvProgram.getText().toString());
        Phone.tap(left.mBtnCookingTemperature);
        TemperatureSelectDialog temperature = dialog(diy);
        // The picker values are set directly and then confirmed with ok(), as a user would after
        // scrolling.
        temperature.temperatureView.setValue(85);
        ok(temperature);
        Phone.tap(left.mBtnCookingTime);
        TimeSelectDialog time = dialog(diy);
        time.hourView.setValue(1);
        time.minuteView.setValue(15);
        ok(time);
        assertEquals("85℃", left.mCookingTemperature.getText().toString());
        assertEquals("01:15", left.mCookingTime.getText().toString());
        Phone.tap(left.mBtnCookerStart);
        // "01:1" matches 01:19 to 01:10 while the 01:15 time counts down.
        tabShows(0, "DIY", R.string.cooking, "01:1");
        // Temperature and time go out as two separate frames, and both must have been recorded.
        assertTrue(got(Cooker.D1, 0xAC, 0, 6, 0x0F, 0, 85) && got(Cooker.D1, 0xAC, 0, 8, 0x0E, 0, 1, 15, 0));
        shows(left, "DIY", R.string.cooking);

        // the cooking screen opened again shows what the cooker runs
        Phone.tap(diy.getBaseHeadView().headBackButton);
        // Tapping the tab's row opens a new cooking screen, which must fill itself from what the
        // cooker reports.
        Phone.tap(PairTest.row(tab, 0));
        DiyCookerFragment again = Phone.next(main, DiyCookerActivity.class).mDiyCookerFragment_1;
        assertEquals("85℃", again.mCookingTemperature.getText().toString());
        // Only a prefix is checked, because the time may have moved on by the time the screen is
        // read.
        assertTrue(again.mCookingTime.getText().toString().startsWith("01:1"));
    }

    @Test
    public void reservationGoesToTheCookerAndAReservedPotShowsTheCookersTime() throws Exception {
        final DiyCookerActivity diy = open(Cooker.D1, "13700000014");
        final DiyCookerFragment left = diy.mDiyCookerFragment_1;
        Phone.tap(left.mCooking);
        Phone.tap(left.mBtnAppointmentTime);
        TimeSelectDialog time = dialog(diy);
        time.hourView.setValue(2);
        time.minuteView.setValue(30);
        ok(time);
        assertEquals("02:30", left.mAppointmentTime.getText().toString());

        // started from the phone, the pot waits the 2 h 30 chosen and counts them down
        Phone.tap(left.mBtnCookerStart);
        tabShows(0, main.getString(R.string.cook_rice), R.string.reservation, "00:30");
        // The pattern matches 02:00 to 02:29, so it holds only once the shown time is below the
        // 02:30 chosen, counted down by the cooker.
        Phone.waitUntil("cooker's time", () -> left.mAppointmentTime.getText().toString().matches("02:[0-2]\\d"));
        assertEquals(main.getString(R.string.reservation), left.mTvCookerType.getText().toString());
    }

    @Test
    public void keepWarmGoesWithTheProgramAndTheEndIsAnnounced() throws Exception {
        DiyCookerActivity diy = open(Cooker.D1, "13700000015");
        DiyCookerFragment right = diy.mDiyCookerFragment_2;
        Phone.tap(diy.mSelectPotView.mImgPot2);
        ProgramListActivity list = programs(diy, right);
        Phone.tap(list.mDiy);
        Phone.result(diy, list);
        Phone.tap(right.mSwitchKeepWarm);
        // the choice goes out with the program, sent again by a tap on the pot
        Phone.tap(diy.mSelectPotView.mImgPot2);
        Phone.tap(right.mBtnCookingTime);
        TimeSelectDialog time = dialog(diy);
        time.hourView.setValue(0);
        // A one-minute time lets cooking end during the test, which opens the finish screen
        // checked below.
        time.minuteView.setValue(1);
        ok(time);
        Phone.tap(right.mBtnCookerStart);
        // With keep-warm on, the pot goes to keep-warm at 00:00 instead of going idle.
        tabShows(1, "DIY", R.string.keepwarm, "00:00");
        assertTrue(got(Cooker.D1, 0xAC, 0, 11, 0x02, 1, 13, 0, 0, 30, 50, 1));

        CookerFinishActivity finish = Phone.next(diy, CookerFinishActivity.class);
        assertEquals(main.getString(R.string.right_finish_tip), ((TextView) finish.findViewById(R.id.cooker_finish_tip)).getText().toString());
        // The end is announced with a vibration pattern of five entries.
        assertEquals(5, shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getPattern().length);
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 100, and its channel must be registered for it to be
        // shown.
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals(main.getString(R.string.right_finish_tip), notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }

    /**
     * Opens search from the home tab, waits for the initial load to end, and then submits the
     * query with the keyboard's search action. It opens the first result and returns once the
     * recipe's programs have loaded.
     */
    FoodBookDetailActivity recipe(String query) {
        Phone.tab(main, 0);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) Phone.tap(((HomeFragment) f).mEditQuery);
        }
        final SearchActivity search = Phone.next(main, SearchActivity.class);
        Phone.waitUntil("search idle", () -> search.mProgressBar.getVisibility() == android.view.View.GONE);
        Phone.type(search.mEditQuery, query);
        search.mEditQuery.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Phone.waitUntil("found", () -> search.mRecyclerView.getAdapter().getItemCount() > 0);
        // Settling first makes sure position 0 has a bound view holder to tap.
        Phone.settle();
        Phone.tap(search.mRecyclerView.findViewHolderForAdapterPosition(0).itemView);
        final FoodBookDetailActivity dish = Phone.next(search, FoodBookDetailActivity.class);
        Phone.waitUntil("recipe", () -> dish.mDishProgramBeans != null);
        return dish;
    }

    @Test
    public void recipeRunsItsProgramForTheCookerOnTheChosenPot() throws Exception {
        FoodBookDetailActivity dish = recipe("米饭");
        Phone.tap(dish.startCooking);
        // With no cooker paired, starting only shows a toast.
        assertEquals(main.getString(R.string.not_connected_device), Phone.toast());

        PairTest.connect(main, Cooker.D1, "13700000016");
        tab = PairTest.tab(main);
        // After this tap the recipe's program lands on the second pot's fragment.
        Phone.tap(dish.bottomLayoutTwo);
        Phone.tap(dish.startCooking);
        final DiyCookerActivity diy = Phone.next(dish, DiyCookerActivity.class);
        // The program reaches the screen asynchronously, so the test waits for its 00:40 time.
        Phone.waitUntil("program", () -> "00:40".equals(diy.mDiyCookerFragment_2.mCookingTime.getText().toString()));
        Phone.tap(diy.mDiyCookerFragment_2.mBtnCookerStart);
        tabShows(1, main.getString(R.string.cook_rice), R.string.cooking, "00:");
        assertTrue(got(Cooker.D1, 0xAC, 0, 11, 0x02, 1, 1, 0, 0, 40, 100, 0));

        // both pots busy: the recipe cannot start
        Phone.tap(diy.mSelectPotView.mImgPot1);
        Phone.tap(diy.mDiyCookerFragment_1.mCooking);
        Phone.tap(diy.mDiyCookerFragment_1.mBtnCookerStart);
        tabShows(0, main.getString(R.string.cook_rice), R.string.cooking, "00:");
        Phone.tap(dish.startCooking);
        // With both pots cooking, the recipe is refused with the no-free-pot toast.
        assertEquals(main.getString(R.string.not_free_time_device), Phone.toast());
    }
}
