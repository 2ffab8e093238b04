/*
 * Turns the status codes a cooker reports for its left and right pots into static MyApp fields.
 * These are the run flags, the program name, the fast-cook flag, the default temperature and time,
 * and a state text. setCookerState reads each pot's program id from the time info cached on
 * BlueToothService and takes the pot's status code as an argument. checkCookerErrorState shows an
 * error for each pot whose status is "0". Both methods write only shared static state, so the
 * latest call decides what is held.
 */
package cn.evmerix.fitcooker.ui.cooker;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ble.BluetoothContact;
import cn.evmerix.fitcooker.ble.bean.CurrentStatusInfo;
import cn.evmerix.fitcooker.ble.bean.CurrentTimeInfo;
import cn.evmerix.fitcooker.service.BlueToothService;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.utils.CommonUtil;

/**
 * 炊具状态返回处理类
 */
public class CookerDataHandleUtils {

    /**
     * 根据左右锅的状态码更新运行状态、程序名称以及默认温度和时间
     *
     * @param blueToothService service对象
     * @param leftStatus       左锅状态
     * @param rightStatus      右锅状态
     */
    public static void setCookerState(BlueToothService blueToothService, String leftStatus, String rightStatus) {

        // The left pot is updated only when its time info exists and is marked "0" for left;
        // otherwise every left field keeps its old value.
        if (blueToothService.mLeftCurrentTimeInfo != null && "0".equals(blueToothService.mLeftCurrentTimeInfo.leftOrRight)) {
            MyApp.isBowLeftStop = false;//左锅运行
            // programId is parsed and used directly as an index, so it must be a decimal number
            // within PROGRAM_NAMES. A non-number throws NumberFormatException, and an id out of
            // range throws ArrayIndexOutOfBoundsException.
            MyApp.programNameLeft = BluetoothContact.PROGRAM_NAMES[Integer.parseInt(blueToothService.mLeftCurrentTimeInfo.programId)];
            if ("1".equals(blueToothService.mLeftCurrentTimeInfo.programId)) {
                MyApp.isLeftFastCooker = true;
            } else {
                MyApp.isLeftFastCooker = false;
            }
            // Programs 1 and 2 keep the previous default temperature and time. Every other program
            // takes them from PROGRAM_TEMP and PROGRAM_TIMES, with "℃" appended to the
            // temperature.
            if (!"1".equals(blueToothService.mLeftCurrentTimeInfo.programId) && !"2".equals(blueToothService.mLeftCurrentTimeInfo.programId)) {
                MyApp.defaultLeftTemp = BluetoothContact.PROGRAM_TEMP[Integer.parseInt(blueToothService.mLeftCurrentTimeInfo.programId)] + "℃";
                MyApp.defaultLeftTime = BluetoothContact.PROGRAM_TIMES[Integer.parseInt(blueToothService.mLeftCurrentTimeInfo.programId)];
            }
            // The pot is marked as running first, and only the last else branch resets the flag.
            // For example, leftStatus "3" gives the waiting_product text with isBowLeftRun true,
            // while "0", "1", null or any code outside 2 to 6 gives spare_time with isBowLeftRun
            // false.
            MyApp.isBowLeftRun = true;

            if ("2".equals(leftStatus)) {
                // Under status "2", program 22 shows the reheart string instead of the cooking
                // one.
                if (22 == Integer.parseInt(blueToothService.mLeftCurrentTimeInfo.programId)) {
                    MyApp.leftCookState = CommonUtil.getString(R.string.reheart);//左锅温热
                } else {
                    MyApp.leftCookState = CommonUtil.getString(R.string.cooking);//左锅正在做饭
                }

            } else if ("3".equals(leftStatus)) {
                MyApp.leftCookState = CommonUtil.getString(R.string.waiting_product);//左锅恒温等待出品
            } else if ("4".equals(leftStatus)) {
                MyApp.leftCookState = CommonUtil.getString(R.string.keepwarm);//左锅保温
            } else if ("5".equals(leftStatus)) {
                MyApp.leftCookState = CommonUtil.getString(R.string.reservation);//左锅预约
            } else if ("6".equals(leftStatus)) {
                MyApp.leftCookState = CommonUtil.getString(R.string.boost);//左锅加热

            } else {
                MyApp.leftCookState = CommonUtil.getString(R.string.spare_time);//左锅空闲
                MyApp.isBowLeftRun = false;//左锅停止运行
            }

        }

        // Uses the same steps as the left pot, but here the right time info must be marked "1".
        if (blueToothService.mRightCurrentTimeInfo != null && "1".equals(blueToothService.mRightCurrentTimeInfo.leftOrRight)) {
            MyApp.isBowRightStop = false;//右锅运行
            MyApp.programNameRight = BluetoothContact.PROGRAM_NAMES[Integer.parseInt(blueToothService.mRightCurrentTimeInfo.programId)];
            if ("1".equals(blueToothService.mRightCurrentTimeInfo.programId)) {
                MyApp.isRightFastCooker = true;
            } else {
                MyApp.isRightFastCooker = false;
            }

            if (!"1".equals(blueToothService.mRightCurrentTimeInfo.programId) && !"2".equals(blueToothService.mRightCurrentTimeInfo.programId)) {
                MyApp.defaultRightTemp = BluetoothContact.PROGRAM_TEMP[Integer.parseInt(blueToothService.mRightCurrentTimeInfo.programId)] + "℃";
                MyApp.defaultRightTime = BluetoothContact.PROGRAM_TIMES[Integer.parseInt(blueToothService.mRightCurrentTimeInfo.programId)];
            }
            MyApp.isBowRightRun = true;//右锅运行

            if ("2".equals(rightStatus)) {
                if (22 == Integer.parseInt(blueToothService.mRightCurrentTimeInfo.programId)) {
                    MyApp.rightCookState = CommonUtil.getString(R.string.reheart);//右锅温热
                } else {
                    MyApp.rightCookState = CommonUtil.getString(R.string.cooking);//右锅正在做饭
                }

            } else if ("3".equals(rightStatus)) {
                MyApp.rightCookState = CommonUtil.getString(R.string.waiting_product);//右锅恒温等待出品
            } else if ("4".equals(rightStatus)) {
                MyApp.rightCookState = CommonUtil.getString(R.string.keepwarm);//右锅保温
            } else if ("5".equals(rightStatus)) {
                MyApp.rightCookState = CommonUtil.getString(R.string.reservation);//右锅预约
            } else if ("6".equals(rightStatus)) {
                MyApp.rightCookState = CommonUtil.getString(R.string.boost);//右锅加热
            } else {
                MyApp.rightCookState = CommonUtil.getString(R.string.spare_time);//右锅空闲
                MyApp.isBowRightRun = false;//右锅停止运行

            }
        }
    }


    /**
     * @param info 当前状态信息
     * @describe 检查炊具故障码
     */
    public static void checkCookerErrorState(CurrentStatusInfo info) {

        // A null info is ignored. Both pots pass the same two codes, errorId[0] and errorId[1], so
        // the array needs at least two entries whenever either status is "0".
        if (info != null) {
            if ("0".equals(info.leftStatus)) {
                MyApp.getInstance().showLeftError(info.errorId[0], info.errorId[1]);
            }
            if ("0".equals(info.rightStatus)) {
                MyApp.getInstance().showRightError(info.errorId[0], info.errorId[1]);
            }
        }
    }
}
