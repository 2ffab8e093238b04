/*
 * Stores the application context statically, so it can be read after init() without holding an
 * activity.
 */
package cn.evmerix.data.data;

import android.content.Context;

public class DataInterface {
    public static Context context;

    public static void init(Context context) {
        DataInterface.context = context.getApplicationContext();
    }
}
