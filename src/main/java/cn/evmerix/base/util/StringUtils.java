/*
 * A null-tolerant emptiness test, and float text without a trailing .0.
 */
package cn.evmerix.base.util;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 2.0 gives "2", 2.5 gives "2.5".
     */
    public static String formatNumberFloat(float f) {
        // True only for whole values within long range.
        if (f == (long) f) return String.valueOf((long) f);
        return String.valueOf(f);
    }
}
