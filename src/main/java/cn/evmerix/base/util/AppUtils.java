/*
 * Reads the version name of any installed package through the package manager.
 */
package cn.evmerix.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty string instead of an exception.
            return "";
        }
    }
}
