/*
 * Checks mobile numbers and e-mail addresses against anchored patterns; null input gives false,
 * not an error.
 */
package cn.evmerix.base.util;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * Mainland China mobile number: 11 digits starting with 13-19.
     */
    public static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Needs a dot-separated domain ending in two or more letters, so user@host is rejected.
     */
    public static final Pattern EMAIL = Pattern.compile("^[\\w.%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean checkMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
