/*
 * Application class that keeps process-wide state: static handles to itself, a main-thread
 * Handler, the app context and the main thread, plus static flags and strings describing the left
 * and right sides of the connected device. onCreate fills the handles and initialises regions, the
 * data layer, language, FileDownloader and the share SDK, so the static getters return null until
 * it has run. finishNotify and finishSound signal that cooking has finished. showLeftError and
 * showRightError turn device status values into E1, E2 or E3 states on the side flags.
 */
package cn.evmerix.fitcooker.ui;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.evmerix.base.region.RegionInit;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.LanguageHelper;
import cn.evmerix.fitcooker.service.BlueToothService;

import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.Locale;

public class MyApp extends Application {
    /**
     * These handles are assigned only in onCreate and can be read by any class in the process.
     */
    public static MyApp mApplication;
    public DisplayMetrics metrics;
    public static Handler mHandler;
    public static Context context;
    public static Thread mainThread;
    public static int mainThreadId;

    //工具左边是否在读
    public static boolean isBowLeftRun;
    /**
     * Left-side state shared across the app. showLeftError and setLeftError below update the stop,
     * run, error, cook-state and program-name fields of this group.
     */
    public static boolean isBowLeftStop;
    public static boolean isLeftSelected = true;
    public static String leftCookState;
    public static String defaultLeftTemp;
    public static String defaultLeftTime;
    public static String programNameLeft;
    public static boolean isLeftFinishWarm;
    public static boolean isLeftErrorE1;
    public static boolean isLeftErrorE2;
    public static boolean isLeftErrorE3;
    public static boolean isLeftFastCooker;

    //工具右边是否在读
    public static boolean isBowRightRun;
    /**
     * Right-side counterpart of the group above, updated by showRightError and setRightError.
     */
    public static boolean isRightSelected;
    public static boolean isBowRightStop;
    public static String rightCookState;
    public static String defaultRightTemp;
    public static String defaultRightTime;
    public static String programNameRight;
    public static boolean isRightFinishWarm;
    public static boolean isRightErrorE1;
    public static boolean isRightErrorE2;
    public static boolean isRightErrorE3;
    public static boolean isRightFastCooker;

    public static boolean isWarmLeft = true;
    public static boolean isWarmRight = true;

    public static boolean isBlueConnect;

    public static boolean isInitBowLeft;
    public static boolean isInitBowRight;

    public static String blueAddress;
    public static String blueName;

    public static boolean isDevicePair;

    public static boolean isUpdateBow;
    public static boolean isBlueRead;
    public static boolean isBlueReadSuccess;

    public static boolean isFinishLeft;
    public static boolean isFinishRight;

    public MyApp() {
    }

    public void onCreate() {
        super.onCreate();
        RegionInit.init(this);
        this.mApplication = this;
        // The Handler is created here on the main thread, so it posts to the main looper.
        this.mHandler = new Handler();
        this.context = getApplicationContext();
        this.mainThread = Thread.currentThread();
        // Process.myTid gives the Linux thread id of the calling thread, here the main thread,
        // which is not the same value as Thread.getId.
        this.mainThreadId = Process.myTid();

        DataInterface.init(this);
        initMetrics();

        //初始化语言
        LanguageHelper helper = new LanguageHelper();
        // The locale read from the helper's settings is passed to changeLanguage at startup,
        // before any activity is created.
        Locale locale = helper.getSettingLocale();
        helper.changeLanguage(this, locale);

        //初始化FileDownloader
        FileDownloader.setupOnApplicationOnCreate(this);

        //初始化友盟
        {
            PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET"); //微信
            // Calling get once here creates the share SDK instance early; MainActivity calls it
            // again later to forward results.
            UMShareAPI.get(this);
        }
    }

    public int getScreenWidth() {
        // Width and height come from metrics captured once in initMetrics during onCreate, so they
        // reflect the display at startup.
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public final void initMetrics() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills a new DisplayMetrics from the default display and stores it in the field; until
        // that assignment, the local variable of the same name shadows the field.
        wm.getDefaultDisplay().getMetrics(metrics);
        this.metrics = metrics;
    }

    public static MyApp getInstance() {
        return mApplication;
    }

    /**
     * 获取全局Handler
     *
     * @return
     */
    public static Handler getHandler() {

        return mHandler;
    }

    public static Context getContext() {
        return context;
    }

    public static Thread getMainThread() {
        return mainThread;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }

    public void finishNotify() {
        // The content starts empty and the right-side message overrides the left, so when both
        // sides have finished only the right tip is shown.
        String content = "";
        if (isFinishLeft) {
            content = getString(R.string.left_finish_tip);
        }
        if (isFinishRight) {
            content = getString(R.string.right_finish_tip);
        }
        // 创建PendingIntent作为设置递送的Activity
        PendingIntent pendingIntent = PendingIntent.getActivity(BlueToothService.getInstance(), 0, new Intent(BlueToothService.getInstance(), MainActivity.class), 0);
        // The notice is posted under the fixed id 100, so each new one replaces the previous one.
        // Tapping it opens MainActivity, and auto-cancel then removes it.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are needed from Android 8 on. Creating one again with an existing id does
            // not make a duplicate, so calling this on every notice is fine.
            nm.createNotificationChannel(new NotificationChannel("cooker", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // 创建一个通知
        Notification notification = new NotificationCompat.Builder(BlueToothService.getInstance(), "cooker")
                //小图标,必须设置
                .setSmallIcon(R.mipmap.ic_icon)
                //在通知到达时，状态栏上显示的标题
                .setTicker(getString(R.string.app_name))
                //设置通知的标题
                .setContentTitle(getString(R.string.app_name))
                //设置通知的内容
                .setContentText(content)
                //点击通知后的动作
                .setContentIntent(pendingIntent)
                //构建
                .build();
        // 点击后自动取消通知
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // 发动通知
        nm.notify(100, notification);
    }

    /**
     * Plays the default notification sound once, and only when the notification stream volume is
     * above zero. setDataSource and prepare can throw, and those exceptions pass to the caller.
     */
    public void finishSound() throws Exception {
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MediaPlayer mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setDataSource(BlueToothService.getInstance(), alert);
        final AudioManager audioManager = (AudioManager) MyApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        }
    }

    /**
     * 根据设备状态和打印标志设置左边的错误码（E1、E2、E3），无错误时清除
     *
     * @param leftDevicePrintSign
     * @param leftDeviceState
     */
    public void showLeftError(int leftDevicePrintSign, int leftDeviceState) {
        // Device state is checked before the print sign, so a state error takes priority:
        // showLeftError(-64, 0x02) sets E1 and returns without reaching the E3 check.
        switch (leftDeviceState) {
            case 0x0a:
            case 0x02:
                isLeftErrorE1 = true;
                setLeftError("E1");
                return;
            case -96:
            case 32:
                isLeftErrorE2 = true;
                setLeftError("E2");
                return;
        }
        // Each error branch sets only its own flag and returns, so a flag set earlier stays true
        // until a call with no error reaches the reset below.
        switch (leftDevicePrintSign) {
            case -64:
            case -128:
                isLeftErrorE3 = true;
                setLeftError("E3");
                return;
        }
        // No match means no error: all three flags are cleared, the side is marked stopped, and
        // the warm and finished flags are dropped.
        isLeftErrorE1 = false;
        isLeftErrorE2 = false;
        isLeftErrorE3 = false;
        isBowLeftStop = true;
        isLeftFinishWarm = false;
        isFinishLeft = false;
    }

    /**
     * Mirrors showLeftError for the right side with its own sets of values; for example
     * showRightError(0, 0x08) gives E1, while showRightError(0x40, 0) gives E3.
     */
    public void showRightError(int rightDevicePrintSign, int rightDeviceState) {
        switch (rightDeviceState) {
            case 0x0a:
            case 0x08:
                isRightErrorE1 = true;
                setRightError("E1");
                return;
            case -128:
            case -96:
                isRightErrorE2 = true;
                setRightError("E2");
                return;
        }
        switch (rightDevicePrintSign) {
            case 0x40:
            case -64:
                isRightErrorE3 = true;
                setRightError("E3");
                return;
        }
        isRightErrorE1 = false;
        isRightErrorE2 = false;
        isRightErrorE3 = false;
        isBowRightStop = true;
        isRightFinishWarm = false;
        isFinishRight = false;
    }

    public final void setLeftError(String error) {
        // A side with an error is marked neither running nor stopped, and the error string
        // replaces both the cook state and the program name.
        isBowLeftStop = false;
        isBowLeftRun = false;
        leftCookState = error;
        programNameLeft = error;
    }

    public final void setRightError(String error) {
        isBowRightStop = false;
        isBowRightRun = false;
        rightCookState = error;
        programNameRight = error;
    }

}
