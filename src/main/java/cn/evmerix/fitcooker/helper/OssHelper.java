/*
 * Supplies a fixed bucket name and host prefix. It builds resize URLs for images under that prefix
 * by appending a width query, and returns other URLs unchanged.
 */
package cn.evmerix.fitcooker.helper;

import android.text.TextUtils;

import cn.evmerix.fitcooker.ui.MyApp;

public class OssHelper {
    public static String getBucket() {
        return "media";
    }

    public static String getDimao() {
        return "http://media.oss.example";
    }

    /**
     * For a URL under getDimao() and width 640, this returns it with
     * "?x-oss-process=image/resize,w_640" appended. Empty input returns "".
     */
    public static String getDiyWidthPic(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.startsWith(getDimao())) {
            url = url + "?x-oss-process=image/resize,w_" + width;
        }
        return url;
    }

    public static String getFullScreenPic(String url) {
        if (url.startsWith(getDimao())) {
            // Uses the screen width reported by MyApp as the resize width.
            url = url + "?x-oss-process=image/resize,w_" + MyApp.getInstance().getScreenWidth();
        }
        return url;
    }
}
