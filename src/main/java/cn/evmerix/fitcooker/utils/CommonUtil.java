package cn.evmerix.fitcooker.utils;

import android.view.LayoutInflater;

import cn.evmerix.fitcooker.ui.MyApp;

/**
 * Resource helpers on the application context, for code that holds no context of its own.
 */
public class CommonUtil {

    public static int dp2px(int dp) {
        return (int) (dp * MyApp.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getString(int resId) {
        return MyApp.getContext().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return MyApp.getContext().getResources().getStringArray(resId);
    }

    public static LayoutInflater getInflate() {
        return LayoutInflater.from(MyApp.getContext());
    }
}
