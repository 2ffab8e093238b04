/*
 * Stores and reads preferences under string keys through SPUtils with the shared
 * DataInterface.context. Objects are saved as Gson JSON text and parsed back on read, while
 * booleans and strings are stored as they are. Each getter casts the returned value to the type it
 * expects, so read a key back with the getter that matches how it was saved.
 */
package cn.evmerix.data.data;

import android.text.TextUtils;

import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.SPUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SpHelper {
    /**
     * The object is turned into JSON first, so getData or getListData must be used to read it
     * back.
     */
    public static void saveData(String key, Object object) {
        SPUtils.setSP(DataInterface.context, key, GsonUtil.objectToJson(object));
    }

    public static void saveData(String key, boolean value) {
        SPUtils.setSP(DataInterface.context, key, value);
    }

    public static void saveData(String key, String value) {
        SPUtils.setSP(DataInterface.context, key, value);
    }

    public static <T> List<T> getListData(String key, Type type) {
        // A missing or empty value gives a new empty list rather than null.
        String json = (String) SPUtils.getSp(DataInterface.context, key, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        } else {
            return GsonUtil.jsonToList(json, type);
        }
    }

    public static <T> T getData(String key, Class<T> clazz) {
        // A missing or empty value returns null, so callers must check.
        String json = (String) SPUtils.getSp(DataInterface.context, key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return GsonUtil.jsonToBean(json, clazz);
        }
    }

    public static boolean getBoolean(String key) {
        // Keys that were never set read as false.
        return (boolean) SPUtils.getSp(DataInterface.context, key, false);
    }

    public static String getString(String key) {
        return (String) SPUtils.getSp(DataInterface.context, key, "");
    }
}
