package cn.evmerix.fitcooker.ble;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.utils.CommonUtil;

import java.util.UUID;

/**
 * Bluetooth constants. The program tables are indexed by the program id the cooker reports
 * (1 cook rice, 2 special, 13 DIY, 22 reheat), so they hold ids 0 to 22.
 */
public class BluetoothContact {
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final String[] PROGRAM_NAMES = CommonUtil.getStringArray(R.array.cooker_program_names);

    public static final int[] PROGRAM_TEMP = {0, 100, 0, 100, 100, 100, 95, 95, 90, 90, 85, 85, 80,
            50, 100, 100, 95, 95, 90, 90, 85, 80, 70};

    public static final String[] PROGRAM_TIMES = {"00:00", "00:30", "00:00", "00:40", "01:00", "01:30",
            "00:40", "01:00", "01:30", "02:00", "01:00", "02:00", "01:00", "00:30", "00:20", "00:45",
            "01:00", "01:30", "02:00", "03:00", "01:00", "02:00", "00:20"};
}
