/*
 * Tests the cooker tab end to end: the login and Bluetooth checks before a scan, pairing with the
 * password the cooker is given, and connecting saved cookers. It also follows a row's live pot
 * state as the cooker goes out of range and comes back. tab, row, connect and open are shared with
 * the firmware and settings tests. connect saves a cooker in BlueToothDao, signs in and taps its
 * row until it is online, and open taps the row again for the cooking screen. Cooker.D1 and
 * Cooker.D2 record every frame the app sends, which the assertions read.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.bluetooth.BluetoothAdapter;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ble.dao.BlueToothDao;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.ui.user.account.LoginActivity;
import cn.evmerix.fitcooker.view.itemDevice.ItemDeviceView;
import standin.Cooker;
import standin.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cooker tab: pairing a cooker found in the scan, the saved cookers with their live state,
 * losing and getting back the connection, the shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PairTest {

    @Before
    public void boot() {
        Phone.boot();
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    static CookerFragment tab(MainActivity main) {
        // Index 2 is the cooker tab; after the switch the fragment is looked up among the
        // manager's fragments.
        Phone.tab(main, 2);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CookerFragment) return (CookerFragment) f;
        }
        throw new AssertionError("no cooker tab");
    }

    static ItemDeviceView row(CookerFragment tab, int position) {
        // Settles first, so the RecyclerView has laid out the row before its view holder is asked
        // for.
        Phone.settle();
        return (ItemDeviceView) tab.mRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addButtonPairsACookerFoundInTheScan() throws Exception {
        MainActivity main = Phone.start();
        // Signed out, the add button leads to the login screen rather than to a scan.
        Phone.tap(tab(main).mAddDevice);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Phone.signIn(main, "13700000001", "secret1", "Cook");
        final CookerFragment tab = tab(main);
        // With Bluetooth off, the add button asks the system to enable it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Phone.tap(tab.mAddDevice);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Phone.tap(tab.mAddDevice);
        final ScanDeviceActivity scan = Phone.next(main, ScanDeviceActivity.class);
        Phone.waitUntil("scan", () -> scan.mDeviceList.isShown());
        // Both cookers appear, numbered 1、 and 2、. Their order is not fixed, so the D1 entry is
        // found by its text.
        assertEquals(2, scan.mDeviceList.getChildCount());
        assertTrue(((TextView) scan.mDeviceList.getChildAt(0)).getText().toString().startsWith("1、"));
        assertTrue(((TextView) scan.mDeviceList.getChildAt(1)).getText().toString().startsWith("2、"));
        TextView d1 = (TextView) scan.mDeviceList.getChildAt(0);
        if (!d1.getText().toString().contains("Fitcooker D1")) d1 = (TextView) scan.mDeviceList.getChildAt(1);
        Phone.tap(d1);
        final ConnectDeviceActivity connect = Phone.next(scan, ConnectDeviceActivity.class);
        Phone.waitUntil("paired", () -> connect.mSubmit.isShown());
        // Pairing gives the cooker a new six-byte password, sent after 0xFE in the first frame and
        // saved as hex: bytes 0x1D 0x2C 0x3B 0x4A 0x59 0x68 become 1d2c3b4a5968.
        assertEquals("1d2c3b4a5968", new BlueToothDao(main).findLinkBluetoothPwd(Cooker.D1.address));
        assertArrayEquals(new byte[]{(byte) 0xAC, 0, 10, (byte) 0xFE, 0x1D, 0x2C, 0x3B, 0x4A, 0x59, 0x68}, Cooker.D1.frames.get(0));
        Phone.tap(connect.mSubmit);
        Phone.next(connect, DiyCookerActivity.class);
        // The paired cooker is now the tab's only row.
        assertEquals(1, tab.mAdapter.getItemCount());
        assertEquals("Fitcooker D1", row(tab, 0).mDeviceName.getText().toString());
        Phone.waitUntil("online", () -> row(tab, 0).mDeviceState.isChecked());
    }

    /** A user signed in with the given cooker paired earlier, its row on the cooker tab tapped: connected. */
    static CookerFragment connect(MainActivity main, Cooker cooker, String phone) throws Exception {
        String password = "";
        // Each byte becomes two lowercase hex digits; %02x prints a byte unsigned, so 0xAC gives
        // ac, the same form pairing saves.
        for (byte b : cooker.password) password += String.format("%02x", b);
        // Saved before sign-in, so the tab lists the cooker as already paired.
        new BlueToothDao(main).save(cooker.name, cooker.address, cooker.name, password);
        Phone.signIn(main, phone, "secret1", "Cook");
        final CookerFragment tab = tab(main);
        Phone.tap(row(tab, 0));
        // Online means the row's switch is checked and its info area is shown.
        Phone.waitUntil("online", () -> row(tab, 0).mDeviceState.isChecked() && row(tab, 0).mLayoutDeviceInfo.isShown());
        return tab;
    }

    /** Connected as above, then the cooking screen opened from the cooker's row. */
    static DiyCookerActivity open(MainActivity main, Cooker cooker, String phone) throws Exception {
        CookerFragment tab = connect(main, cooker, phone);
        Phone.tap(row(tab, 0));
        return Phone.next(main, DiyCookerActivity.class);
    }

    @Test
    public void cookerRefusingTheSavedPasswordIsDropped() throws Exception {
        MainActivity main = Phone.start();
        // paired before the cooker got a new password
        new BlueToothDao(main).save(Cooker.D1.name, Cooker.D1.address, Cooker.D1.name, "010203040506");
        Phone.signIn(main, "13700000003", "secret1", "Cook");
        final CookerFragment tab = tab(main);
        Phone.tap(row(tab, 0));
        // The app sends the saved bytes 1 to 6 after 0xFE; the cooker refuses them and the
        // connection drops.
        Phone.waitUntil("refused", () -> CookTest.got(Cooker.D1, 0xAC, 0, 10, 0xFE, 1, 2, 3, 4, 5, 6) && !MyApp.isBlueConnect);
        Phone.pause(2000);
        // Two seconds on, the row is still offline and no 0x85 status poll frame was ever sent.
        assertFalse(row(tab, 0).mDeviceState.isChecked());
        assertFalse(CookTest.got(Cooker.D1, 0xAC, 0, 4, 0x85));
    }

    @Test
    public void tabShowsTheSavedCookerLiveLosesItAndConnectsAgain() throws Exception {
        MainActivity main = Phone.start();
        final DiyCookerActivity diy = open(main, Cooker.D2, "13700000002");
        final CookerFragment tab = tab(main);
        final String idle = main.getString(R.string.spare_time);
        // the screen's opening preset, DIY, selected on the left pot; both pots idle
        Phone.waitUntil("pots", () -> row(tab, 0).mDevice1.getText().toString().equals(main.getString(R.string.cooker_left_pot) + " DIY " + idle + " 00:00")
                && row(tab, 0).mDevice2.getText().toString().equals(main.getString(R.string.cooker_right_pot) + " " + idle + " " + idle + " 00:00"));

        // Out of range, the cooking screen closes and the row goes offline with a toast, its info
        // area hidden.
        Cooker.D2.setNear(false);
        Phone.waitUntil("lost", () -> diy.isFinishing() && !row(tab, 0).mDeviceState.isChecked());
        assertEquals(main.getString(R.string.bluetooth_disconnected), Phone.toast());
        assertFalse(row(tab, 0).mLayoutDeviceInfo.isShown());

        Cooker.D2.setNear(true);
        // The frame count so far; more than three new frames after the tap show that polling
        // resumed.
        final int polled = Cooker.D2.frames.size();
        Phone.tap(row(tab, 0));
        Phone.waitUntil("polling again", () -> row(tab, 0).mDeviceState.isChecked() && Cooker.D2.frames.size() > polled + 3);

        Phone.tap(tab.mEnterShopping);
        ShoppingActivity shop = Phone.next(main, ShoppingActivity.class);
        Phone.waitUntil("shop", () -> shadowOf(shop.mWebView).getLastLoadedUrl() != null);
        // The shop's web view loads the url of the store's shops row with id 1.
        assertEquals(Store.first("shops", "id", 1).get("url").getAsString(), shadowOf(shop.mWebView).getLastLoadedUrl());
    }
}
