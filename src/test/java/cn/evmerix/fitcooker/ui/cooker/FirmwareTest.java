/*
 * Drives whole firmware updates through the cooker settings screen. Each test boots the phone,
 * opens a paired cooker's settings and taps check update, then lets FileDownloader's service fetch
 * the file. D1 then follows the packet protocol, read back from the frames Cooker.D1 recorded; D2
 * hands the file to DfuService and is fed the DFU library's broadcasts. The helpers share one
 * order: checkUpdate, then download while the downloader service is not yet running, then progress
 * waits, then finished, which returns the cooker to status polling. Store holds the server's
 * firmware rows and files, so a test publishes a new version by adding to it.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.service.DfuService;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.MyApp;
import no.nordicsemi.android.dfu.DfuBaseService;
import standin.Cooker;
import standin.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Firmware updates from the cooker settings: the newest version from the server, the file
 * downloaded, then the app's own packet protocol (D1) or Nordic DFU (D2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirmwareTest {

    /**
     * The main screen that boot starts before each test; every test opens its cooker from it.
     */
    MainActivity main;

    @Before
    public void boot() {
        Phone.boot();
        main = Phone.start();
    }

    @After
    public void down() {
        // the app's process ends: its downloader lets the service go
        FileDownloader.getImpl().unBindService();
        Phone.shutdown();
    }

    static void checkUpdate(CookerSettingActivity settings) {
        // The check-update row asks first in an AlertDialog, and that dialog's positive button
        // starts the version check.
        Phone.tap(settings.mLayoutCheckUpdate);
        Phone.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Once the server named the file: FileDownloader's service, which the app started, run as the system does. */
    static void download() {
        // The downloader's service class that the app starts when a file is to be fetched.
        final String service = FileDownloadService.SharedMainProcessService.class.getName();
        // Robolectric only records started services, so the test first waits for the app's start
        // request and then runs the service itself.
        Phone.waitUntil("download service", () -> {
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
                if (service.equals(i.getComponent().getClassName())) return true;
            }
            return false;
        });
        Phone.runServices(FileDownloadService.SharedMainProcessService.class);
    }

    /** The packs sent so far, as the progress dialog shows them: "…（sent/total)". */
    static int progress(CookerSettingActivity settings) {
        // No dialog, or a message that has no full-width bracket yet, counts as 0 packs.
        String shown = settings.progressDialog == null ? "" : String.valueOf(shadowOf(settings.progressDialog).getMessage());
        // Reads the number between the full-width bracket and the slash: a message ending in
        // （52/256) gives 52.
        return shown.contains("（") ? Integer.parseInt(shown.substring(shown.indexOf('（') + 1, shown.indexOf('/'))) : 0;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** How many packs the cooker got, each checked against the image by its index. */
    static int packs(Cooker cooker, byte[] image) {
        // A set, so a pack sent again counts once and the result is the number of distinct
        // indexes.
        Set<Integer> packs = new HashSet<>();
        // Holds the frames list's lock for the whole walk, as sent does.
        synchronized (cooker.frames) {
            for (byte[] f : cooker.frames) {
                // Only frames whose fourth byte is 0x11 carry packs.
                if (f[3] != 0x11) continue;
                // Bytes 4 and 5 give the pack index big-endian, masked to unsigned: 0x01 and 0x02
                // give 258.
                int index = (f[4] & 0xFF) << 8 | (f[5] & 0xFF);
                // The payload from byte 6 on must match the image's 16 bytes at index * 16, fewer
                // for the last pack: pack 2 of a 40-byte image covers bytes 32 to 39, 8 bytes.
                assertArrayEquals(Arrays.copyOfRange(image, index * 16, Math.min(image.length, index * 16 + 16)), Arrays.copyOfRange(f, 6, f.length));
                packs.add(index);
            }
        }
        return packs.size();
    }

    /** Whether the cooker got a frame with this command after its first {@code from} frames. */
    static boolean sent(Cooker cooker, int from, int command) {
        synchronized (cooker.frames) {
            // The command byte is masked to unsigned, since 0x85 as a byte is -123 and would never
            // equal the int 0x85.
            for (byte[] f : cooker.frames.subList(from, cooker.frames.size())) if ((f[3] & 0xFF) == command) return true;
        }
        return false;
    }

    /** The update's end: the finish dialog, whose OK gives the cooker back to the status polling. */
    static void finished(final CookerSettingActivity settings, Cooker cooker) {
        final String tip = settings.getString(R.string.update_finish_tip);
        Phone.waitUntil("update finished", () -> tip.equals(message(ShadowDialog.getLatestDialog())));
        Phone.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The frame count is taken after OK, so only a status poll sent after the dialog closes
        // counts.
        final int frames = cooker.frames.size();
        Phone.waitUntil("status polled again", () -> sent(cooker, frames, 0x85));
        assertFalse(MyApp.isUpdateBow);
    }

    @Test
    public void d1UpdateSendsTheFileInAcknowledgedPacksAndTheNewVersionIsRead() throws Exception {
        // D1 starts at version 200, shown as V200, and the server's newest D1 file is D1_210.bin.
        DiyCookerActivity diy = PairTest.open(main, Cooker.D1, "13700000031");
        final CookerSettingActivity settings = SettingsTest.settings(diy);
        assertEquals("V200", settings.mCookerVersion.getText().toString());
        checkUpdate(settings);
        download();
        // 256 packs of 16 bytes, each sent once the cooker acknowledged the one before
        for (int n = 1; n <= 256; n += 51) {
            final int packs = n;
            Phone.waitUntil("progress " + n, () -> progress(settings) >= packs);
            // the phone busy for a second: the cooker's answers to a pack and to its resend come together
            if (n == 52) Thread.sleep(1000);
        }
        finished(settings, Cooker.D1);

        byte[] image = Store.objects.get("firmware/D1_210.bin");
        // The file the app downloaded to updatePath is byte for byte the one in the store.
        assertArrayEquals(image, Files.readAllBytes(Paths.get(settings.updatePath)));
        // Before the packs comes a 0x10 frame whose last two bytes are image bytes 2 and 3.
        assertTrue(CookTest.got(Cooker.D1, 0xAC, 0, 8, 0x10, 0x00, 0xD2, image[2] & 0xFF, image[3] & 0xFF));
        assertEquals(256, packs(Cooker.D1, image));
        // After the packs a 0x12 frame carries image bytes 4 to 7, and Cooker.D1's version ends at
        // 210.
        assertTrue(CookTest.got(Cooker.D1, 0xAC, 0, 8, 0x12, image[4] & 0xFF, image[5] & 0xFF, image[6] & 0xFF, image[7] & 0xFF));
        assertEquals(210, Cooker.D1.version);

        // Leaving and reopening the settings makes the screen read the version from the cooker
        // again.
        Phone.tap(settings.getBaseHeadView().getHeadBackButton());
        Phone.back(settings, diy);
        assertEquals("V210", SettingsTest.settings(diy).mCookerVersion.getText().toString());
    }

    @Test
    public void d1From640IsUpToDateThenSendsEachPackItAsksFor() throws Exception {
        // 0x0280 is 640, above the server's 210, so the check finds nothing newer and no 0x10
        // frame is sent.
        Cooker.D1.version = 0x0280;
        final CookerSettingActivity settings = SettingsTest.settings(PairTest.open(main, Cooker.D1, "13700000032"));
        checkUpdate(settings);
        Phone.waitUntil("up to date", () -> main.getString(R.string.is_the_newest_version).equals(Phone.toast()));
        assertFalse(sent(Cooker.D1, 0, 0x10));

        // Version 700 is above 640, so this check downloads the 40-byte image and sends it in 3
        // packs.
        byte[] image = publish(3, 700);
        checkUpdate(settings);
        download();
        finished(settings, Cooker.D1);
        assertEquals(3, packs(Cooker.D1, image));
        assertEquals(700, Cooker.D1.version);

        // a later version, updated from the same screen; the downloader's service runs already
        publish(4, 750);
        checkUpdate(settings);
        finished(settings, Cooker.D1);
        assertEquals(750, Cooker.D1.version);
    }

    /** A D1 version published on the server: a 40-byte image, 3 packs, its first two bytes the version. */
    static byte[] publish(int id, int version) {
        // The fill gives every position a different value, so packs would catch a payload sent
        // under the wrong index.
        byte[] image = new byte[40];
        for (int k = 0; k < image.length; k++) image[k] = (byte) (k * 7 + 1);
        // The version goes into the first two bytes big-endian: 700 becomes 0x02 and 0xBC.
        image[0] = (byte) (version >> 8);
        image[1] = (byte) version;
        JsonObject firmware = new JsonObject();
        firmware.addProperty("id", id);
        firmware.addProperty("deviceType", "D1");
        firmware.addProperty("version", version);
        firmware.addProperty("file", "firmware/D1_" + version + ".bin");
        // The firmwares row names the file, and objects holds its bytes under that same key.
        Store.tables.get("firmwares").add(firmware);
        Store.objects.put("firmware/D1_" + version + ".bin", image);
        return image;
    }

    @Test
    public void turningThePhoneDuringAnUpdateEndsItAndTheCookerIsPolledAgain() throws Exception {
        final CookerSettingActivity settings = SettingsTest.settings(PairTest.open(main, Cooker.D1, "13700000034"));
        checkUpdate(settings);
        download();
        // Recreating the screen mid-update, after at least 20 packs, ends the update rather than
        // resuming it.
        Phone.waitUntil("progress", () -> progress(settings) >= 20);
        final CookerSettingActivity again = Phone.recreate(settings);
        final int frames = Cooker.D1.frames.size();
        Phone.waitUntil("status polled again", () -> sent(Cooker.D1, frames, 0x85));
        // The recreated screen reads the version again and still gets V200.
        Phone.waitUntil("version", () -> "V200".equals(again.mCookerVersion.getText().toString()));
        // no more packs, and the part sent is never run
        final int later = Cooker.D1.frames.size();
        Phone.pause(1000);
        assertFalse(sent(Cooker.D1, later, 0x11));
        // This check starts at frame 0: no 0x12 frame was ever sent, and the version stays 200.
        assertFalse(sent(Cooker.D1, 0, 0x12));
        assertEquals(200, Cooker.D1.version);
    }

    /** The intent that started the app's DfuService. */
    static Intent dfuStarted() {
        Intent started;
        do {
            // getNextStartedService consumes the recorded starts one at a time, so starts of other
            // services, such as the downloader's, are passed over until DfuService's.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DfuService.class.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    /** A broadcast of the DFU library's service, as it sends them while it works on the cooker. */
    static void dfu(String action, int data) {
        Intent intent = new Intent(action).putExtra(DfuBaseService.EXTRA_DATA, data).putExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS, Cooker.D2.address);
        // sendBroadcastSync runs the receivers before it returns, so the screen's text can be
        // asserted right after.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(intent);
    }

    @Test
    public void d2UpdateHandsTheFileToNordicDfuAndShowsItsProgressAndEnd() throws Exception {
        final CookerSettingActivity settings = SettingsTest.settings(PairTest.open(main, Cooker.D2, "13700000033"));
        assertEquals("V628", settings.mCookerVersion.getText().toString());
        checkUpdate(settings);
        download();
        // D2 uses no progress dialog here: once the file is downloaded, the settings screen starts
        // UpdateV2Activity.
        Phone.waitUntil("downloaded", () -> shadowOf(settings).peekNextStartedActivity() != null);
        UpdateV2Activity update = Phone.next(settings, UpdateV2Activity.class);

        Intent started = dfuStarted();
        assertEquals(Cooker.D2.address, started.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // The DFU intent names D2's address, the application file type and the downloaded copy of
        // D2_650.bin.
        assertEquals(DfuBaseService.TYPE_APPLICATION, started.getIntExtra(DfuBaseService.EXTRA_FILE_TYPE, 0));
        assertArrayEquals(Store.objects.get("firmware/D2_650.bin"),
                Files.readAllBytes(Paths.get(started.getStringExtra(DfuBaseService.EXTRA_FILE_PATH))));

        dfu(DfuBaseService.BROADCAST_PROGRESS, 40);
        assertEquals(main.getString(R.string.upgrading) + " 40%", update.mProgress.getText().toString());
        // PROGRESS_COMPLETED shows the finish tip in place of a percentage.
        dfu(DfuBaseService.BROADCAST_PROGRESS, DfuBaseService.PROGRESS_COMPLETED);
        assertEquals(main.getString(R.string.update_finish_tip), update.mProgress.getText().toString());
        // only Nordic DFU: the D1 protocol never starts
        Phone.pause(1000);
        assertFalse(MyApp.isUpdateBow);
        assertFalse(sent(Cooker.D2, 0, 0x10));
    }

    @Test
    public void dfuOfAZipPackageShowsTheLibrarysError() {
        // Started directly with a path and no download; the .zip ending makes the DFU intent carry
        // the zip MIME type.
        Intent intent = new Intent(main, UpdateV2Activity.class).putExtra("path", "/sdcard/D2_651.zip");
        UpdateV2Activity update = Phone.launch(UpdateV2Activity.class, intent);
        Intent started = dfuStarted();
        assertEquals(DfuBaseService.MIME_TYPE_ZIP, started.getStringExtra(DfuBaseService.EXTRA_FILE_MIME_TYPE));
        dfu(DfuBaseService.BROADCAST_ERROR, DfuBaseService.ERROR_DEVICE_DISCONNECTED);
        // The library's error shows on a second line under the retry text, as DFU DEVICE
        // DISCONNECTED.
        assertEquals(main.getString(R.string.failed_try_again) + "\nDFU DEVICE DISCONNECTED", update.mProgress.getText().toString());
    }
}
