/*
 * Writes and reads single values in one private preferences file. Runtime type checks pick the
 * typed editor or getter call.
 */
package cn.evmerix.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file; the stored type follows the value's type (String, Integer, Boolean). A
 * null value removes the key.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    public static void setSP(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Other types, such as Long or Float, throw instead of being stored.
            throw new IllegalArgumentException("unsupported type " + value.getClass());
        }
        // apply updates memory at once and writes to disk in the background, so a getSp right
        // after sees the value.
        editor.apply();
    }

    /**
     * The getter is chosen by the default value's type.
     */
    public static Object getSp(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // Any other default, null included, goes to getString. A non-String default fails the cast
        // with ClassCastException, and a key stored as another type makes getString throw too.
        return sp.getString(key, (String) defaultValue);
    }
}
