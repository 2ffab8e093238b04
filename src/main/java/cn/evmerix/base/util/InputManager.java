/*
 * Holds one lazily made input method manager for the process and hides the soft keyboard of a
 * view's window.
 */
package cn.evmerix.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputManager {

    public static InputManager instance;
    public InputMethodManager mInputMethodManager;

    public InputManager(Context context) {
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static InputManager getInstance(Context context) {
        // Stores the application context, so the process-wide instance keeps no activity alive.
        if (instance == null) instance = new InputManager(context.getApplicationContext());
        return instance;
    }

    public void hideSoftInput(View view) {
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
