/*
 * Wraps a label in hash marks, e.g. "soup" becomes "#soup#".
 */
package cn.evmerix.fitcooker.helper;

public class LabelHelper {
    public static String labelMark(String label) {
        return String.format("#%s#", label);
    }
}
