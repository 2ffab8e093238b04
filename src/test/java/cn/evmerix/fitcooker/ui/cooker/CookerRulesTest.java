/*
 * Checks two pieces of cooker logic without a real device. parse narrows int bytes to a byte
 * array, runs them through ResponseMsgTransformerUtils and reads the JSON with Gson. content then
 * reads the answer's content field a second time into the given bean, so each assertion sees the
 * decoding the app's beans get. The second test builds BlueToothService through Robolectric, fills
 * its two per-pot time infos and calls CookerDataHandleUtils. Its results land in static MyApp
 * fields, which carry over from one call to the next.
 */
package cn.evmerix.fitcooker.ui.cooker;

import com.google.gson.Gson;
import com.pribenia.ricecooker.FmData;
import com.pribenia.ricecooker.ResponseMsgTransformerUtils;
import com.pribenia.ricecooker.WeightData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ble.bean.CurrentStatusInfo;
import cn.evmerix.fitcooker.ble.bean.CurrentTimeInfo;
import cn.evmerix.fitcooker.ble.bean.ReceiveBlueDataInfo;
import cn.evmerix.fitcooker.service.BlueToothService;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.utils.CommonUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules under the cooker jobs: how the cooker's answers are read, and how its status codes
 * become each pot's state, run flag and fault.
 */
@RunWith(RobolectricTestRunner.class)
public class CookerRulesTest {

    static ReceiveBlueDataInfo parse(int... message) {
        byte[] b = new byte[message.length];
        // Each int is narrowed with a byte cast, so values above 127 can be written as in the
        // protocol: 0xA0 becomes the byte -96.
        for (int i = 0; i < b.length; i++) b[i] = (byte) message[i];
        // The cut messages at the end of the first test come back from this as null.
        return new Gson().fromJson(new ResponseMsgTransformerUtils().transformerMsg(b), ReceiveBlueDataInfo.class);
    }

    static <T> T content(Class<T> cls, int... message) {
        // The answer's content is itself JSON, read a second time into cls.
        return new Gson().fromJson(parse(message).content, cls);
    }

    @Test
    public void answersAreReadAsUnsignedBytesAndCutOnesAreDropped() {
        // the right pot stir-frying at 180 ℃ for 2 h 10, 1 h 55 left, keeping warm after
        CurrentTimeInfo time = content(CurrentTimeInfo.class, 0x5A, 0x81, 1, 5, 0, 180, 2, 10, 1, 55, 1);
        assertEquals("1", time.leftOrRight);
        assertEquals("5", time.programId);
        assertEquals("180", time.temp);
        assertEquals("10", time.cookMinute);
        assertEquals("55", time.workingMinute);
        assertTrue(time.keepWarm);
        CurrentStatusInfo status = content(CurrentStatusInfo.class, 0x5A, 0x85, 0x80, 0xA0, 0, 6);
        // errorId keeps the signed byte values: 0x80 reads -128 and 0xA0 reads -96, while the
        // other fields are read unsigned.
        assertEquals(-128, status.errorId[0]);
        assertEquals(-96, status.errorId[1]);
        assertEquals("6", status.rightStatus);
        // An answer not led by 0x5A still decodes, to id 15 for this lead byte.
        assertEquals(15, parse(0xA9, 1).id);
        // radio: status, channel index, then nine channels of two bytes
        FmData fm = content(FmData.class, 0x5A, 0x83, 1, 4, 0x10, 0x11, 0x20, 0x21, 0x30, 0x31, 0x40, 0x41, 0x50, 0x51,
                0x60, 0x61, 0x70, 0x71, 0x80, 0x81, 0x90, 0x91);
        // upperChannel compares equal to the int 0x10. lowerChannel must be compared with (byte)
        // 0x91, which is -111, so the channel bytes stay signed.
        assertEquals(4, fm.channelIndex);
        assertEquals(0x10, fm.channels.get(0).upperChannel);
        assertEquals((byte) 0x91, fm.channels.get(8).lowerChannel);
        WeightData weight = content(WeightData.class, 0x5A, 0x89, 0x01, 0x90, 0x00, 0x80);
        // Each weight is a two-byte big-endian unsigned value: 0x01 0x90 is 256 + 144 = 400, and
        // 0x00 0x80 is 128, not -128.
        assertEquals(400, weight.leftWeight);
        assertEquals(128, weight.rightWeight);

        // Each message is one byte short, of the eleven-byte time answer and of the six-byte
        // status answer, and both parse to null, as does a lone 0x5A.
        assertEquals(null, parse(0x5A, 0x81, 1, 5, 0, 180, 2, 10, 1, 55));
        assertEquals(null, parse(0x5A, 0x85, 0, 0, 2));
        assertEquals(null, parse(0x5A));
    }

    /**
     * Builds a time info with only the pot and the program set; the third block passes a null pot
     * for data not yet reported.
     */
    static CurrentTimeInfo running(String pot, String program) {
        CurrentTimeInfo info = new CurrentTimeInfo();
        info.leftOrRight = pot;
        info.programId = program;
        return info;
    }

    @Test
    public void statusCodesBecomeEachPotsStateRunFlagAndFault() {
        // create() runs the service's onCreate, and the finally block destroys it even when an
        // assertion fails.
        ServiceController<BlueToothService> controller = Robolectric.buildService(BlueToothService.class).create();
        BlueToothService service = controller.get();
        try {
            service.mLeftCurrentTimeInfo = running("0", "22");
            service.mRightCurrentTimeInfo = running("1", "13");
            // Left status 2 and right status 3, with the left pot on program 22 and the right on
            // 13; the right pot's program 13 shows as the name DIY.
            CookerDataHandleUtils.setCookerState(service, "2", "3");
            assertEquals(CommonUtil.getString(R.string.reheart), MyApp.leftCookState);
            assertEquals("DIY", MyApp.programNameRight);
            assertEquals(CommonUtil.getString(R.string.waiting_product), MyApp.rightCookState);
            assertTrue(MyApp.isBowLeftRun && MyApp.isBowRightRun);

            // Status 9 gives the right pot the idle text and clears its run flag.
            CookerDataHandleUtils.setCookerState(service, "6", "9");
            assertEquals(CommonUtil.getString(R.string.boost), MyApp.leftCookState);
            assertEquals(CommonUtil.getString(R.string.spare_time), MyApp.rightCookState);
            assertFalse(MyApp.isBowRightRun);

            // a pot's data not yet reported leaves its state as it was
            service.mRightCurrentTimeInfo = running(null, "1");
            // MyApp's fields are static and outlive each call, so the right state still holds
            // spare_time from the call before; left status 1 clears the left run flag.
            CookerDataHandleUtils.setCookerState(service, "1", "2");
            assertEquals(CommonUtil.getString(R.string.spare_time), MyApp.rightCookState);
            assertFalse(MyApp.isBowLeftRun);

            // status 0 is a fault: its code from the error bytes
            CurrentStatusInfo fault = new CurrentStatusInfo();
            fault.leftStatus = "0";
            fault.rightStatus = "0";
            fault.errorId = new int[]{0x40, 0x20};
            // Only errorId is set besides the two statuses. 0x40 in the left byte gives E2 and
            // 0x20 in the right gives E3, each with its flag, and the left pot stops running.
            CookerDataHandleUtils.checkCookerErrorState(fault);
            assertEquals("E2", MyApp.leftCookState);
            assertEquals("E3", MyApp.rightCookState);
            assertTrue(MyApp.isLeftErrorE2 && MyApp.isRightErrorE3 && !MyApp.isBowLeftRun);
        } finally {
            controller.destroy();
        }
    }
}
