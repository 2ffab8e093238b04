/*
 * Converts dp and sp to pixels with the display's density factors, and reads this app's version
 * code.
 */
package cn.evmerix.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonUtil {

    public static float convertDpToPixel(float dp, Context context) {
        // At density 2.0, 14 dp gives 28.0 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float convertSpToPixel(float sp, Context context) {
        // scaledDensity also carries the user's font scale, so text sizes follow that setting.
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
