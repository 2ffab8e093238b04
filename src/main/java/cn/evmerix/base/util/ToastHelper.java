/*
 * Shows short toasts from text or from a string resource.
 */
package cn.evmerix.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Null context or empty text shows nothing.
 */
public class ToastHelper {

    public static void ShowToast(String text, Context context) {
        if (context == null || TextUtils.isEmpty(text)) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void ShowToast(int resId, Context context) {
        if (context == null) return;
        // The resource text goes through the text overload, so an empty string resource also shows
        // nothing.
        ShowToast(context.getString(resId), context);
    }
}
