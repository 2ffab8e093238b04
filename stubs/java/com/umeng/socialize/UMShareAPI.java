// Stand-in for Umeng share (com.umeng.socialize), which no registry here serves: shares finish at once, so no result is pending.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {
    public static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("UMShare", "activity result " + requestCode + "/" + resultCode + ": no share pending");
    }
}
