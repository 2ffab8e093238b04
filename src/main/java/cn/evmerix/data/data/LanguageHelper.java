/*
 * Tells whether the stored "setting_locale" value equals English's language code.
 */
package cn.evmerix.data.data;

import java.util.Locale;

public class LanguageHelper {
    public static boolean isEnglishLanguage() {
        // An unset key reads back as the empty default, which gives false.
        if (SpHelper.getString("setting_locale")
                .equals(Locale.ENGLISH.getLanguage())) {
            return true;
        } else {
            return false;
        }
    }
}
