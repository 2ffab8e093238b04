/*
 * Applies a locale to the application's resources and stores or reads the user's chosen locale
 * under the preference key "setting_locale". Only the language code is saved, so the stored value
 * maps back to just two locales.
 */
package cn.evmerix.fitcooker.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import cn.evmerix.data.data.SpHelper;

import java.util.Locale;

public class LanguageHelper {

    /**
     * Each of three API ranges has its own setter. From API 24 it sets the locale list and the JVM
     * default locale. On API 17 to 23 it calls setLocale, and below that it assigns the field.
     * Every range then pushes the configuration into the application resources with
     * updateConfiguration.
     */
    public void changeLanguage(Context context, Locale locale) {
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList localeList = config.getLocales();
            localeList.get(0);
            Locale.setDefault(locale);
            config.setLocales(localeList);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.updateConfiguration(config, null);
            context.getApplicationContext().createConfigurationContext(config);
        } else {
            resources.updateConfiguration(config, null);
        }
    }

    public Locale getSettingLocale() {
        // Only a stored value of "en" gives Locale.US; any other value, including other languages,
        // yields Simplified Chinese.
        if (SpHelper.getString("setting_locale").equals(Locale.ENGLISH.getLanguage())) {
            return Locale.US;
        }
        return Locale.SIMPLIFIED_CHINESE;
    }

    /**
     * Locale.US is saved as "en", so getSettingLocale reads it back as Locale.US.
     */
    public void saveSettingLocale(Locale locale) {
        SpHelper.saveData("setting_locale", locale.getLanguage());
    }
}
