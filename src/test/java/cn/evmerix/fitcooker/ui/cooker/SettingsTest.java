/*
 * Tests the cooker settings screen opened from the cooking screen. It covers what the screen shows
 * from the cooker, the sound switch sent to the cooker, and a rename saved in BlueToothDao and
 * shown wherever the name appears. settings is shared with the firmware tests and returns only
 * once the cooker's version and sound answers are on screen. The last test reads a firmware
 * version answer through CookerRulesTest.content.
 */
package cn.evmerix.fitcooker.ui.cooker;

import com.pribenia.ricecooker.FirmwareVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ble.dao.BlueToothDao;
import cn.evmerix.fitcooker.ui.MainActivity;
import standin.Cooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cooker settings screen: connection, firmware version and sound from the cooker, and the
 * cooker's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    MainActivity main;

    @Before
    public void boot() {
        Phone.boot();
        main = Phone.start();
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    /** The settings screen from the cooking screen's head button, once the cooker told its version and sound. */
    static CookerSettingActivity settings(DiyCookerActivity diy) {
        Phone.tap(diy.getBaseHeadView().getHeadRightImageButton());
        final CookerSettingActivity settings = Phone.next(diy, CookerSettingActivity.class);
        // the switch listens once the cooker's sound answer is shown
        Phone.waitUntil("version and sound", () -> settings.mCookerVersion.getText().length() > 0
                && ReflectionHelpers.getField(settings.mSwitchSound, "mOnCheckedChangeListener") != null);
        return settings;
    }

    @Test
    public void settingsShowTheCookerAndTheSoundSwitchReachesIt() throws Exception {
        // 0x0280 is 640, so the screen shows V640.
        Cooker.D1.version = 0x0280;
        DiyCookerActivity diy = PairTest.open(main, Cooker.D1, "13700000021");
        final CookerSettingActivity settings = settings(diy);
        assertEquals(main.getString(R.string.connected), settings.mConnectState.getText().toString());
        assertEquals("Fitcooker D1", settings.mCookerName.getText().toString());
        assertEquals("V640", settings.mCookerVersion.getText().toString());
        assertTrue(settings.mSwitchSound.isChecked());

        Phone.tap(settings.mSwitchSound);
        assertFalse(settings.mSwitchSound.isChecked());
        // the switch reaches the cooker: the screen opened again shows the sound off
        Phone.tap(settings.getBaseHeadView().getHeadBackButton());
        Phone.back(settings, diy);
        assertFalse(settings(diy).mSwitchSound.isChecked());
    }

    @Test
    public void renamedCookerShowsOnTheTabAndTheCookerScreens() throws Exception {
        DiyCookerActivity diy = PairTest.open(main, Cooker.D2, "13700000022");
        final CookerSettingActivity settings = settings(diy);
        Phone.tap(settings.mLayoutCookerName);
        ChangeCookerNameActivity rename = Phone.next(settings, ChangeCookerNameActivity.class);
        assertEquals("Fitcooker D2", rename.mEtName.getText().toString());
        // Leading and trailing blanks are trimmed, so the name saved on leaving is Kitchen pot.
        Phone.type(rename.mEtName, " Kitchen pot ");
        Phone.tap(rename.getBaseHeadView().getHeadBackButton());
        Phone.back(rename, settings);

        assertEquals("Kitchen pot", new BlueToothDao(main).findThisBlueToothName(Cooker.D2.address));
        Phone.waitUntil("name", () -> "Kitchen pot".equals(settings.mCookerName.getText().toString()));
        // The rename also reaches the cooking screen's title and the tab's row, without either
        // being reopened.
        assertEquals("Kitchen pot", diy.getBaseHeadView().getTitle());
        assertEquals("Kitchen pot", PairTest.row(PairTest.tab(main), 0).mDeviceName.getText().toString());

        // a field of blanks keeps the name, as an emptied one does
        Phone.tap(settings.mLayoutCookerName);
        rename = Phone.next(settings, ChangeCookerNameActivity.class);
        Phone.type(rename.mEtName, "   ");
        Phone.tap(rename.getBaseHeadView().getHeadBackButton());
        Phone.back(rename, settings);
        assertEquals("Kitchen pot", new BlueToothDao(main).findThisBlueToothName(Cooker.D2.address));
    }

    @Test
    public void firmwareAnswerIsReadUnsigned() {
        // Each value here is two big-endian bytes read unsigned. 0x02 0x80 is 512 + 128 = 640,
        // where a signed low byte would give 384. 0x01 0xF4 is 500.
        FirmwareVersion v = CookerRulesTest.content(FirmwareVersion.class, 0x5A, 0x88, 0x02, 0x80, 1, 0x01, 0xF4, 0, 0x02, 0x80);
        assertEquals(640, v.frameVersion);
        assertEquals(500, v.receiveFrame);
        assertEquals(640, v.version);
    }
}
