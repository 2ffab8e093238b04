// Stand-in for Umeng's WeChat callback activity (com.umeng.weixin), which no registry here serves:
// no WeChat client answers here, so it closes at once.
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WXCallbackActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("UMShare", "WeChat callback: " + getIntent());
        finish();
    }
}
