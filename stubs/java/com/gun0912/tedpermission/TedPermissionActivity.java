// Stand-in for TedPermission 1.x (com.gun0912.ted:tedpermission), which no registry here serves: the screen that
// asks the system for the permissions, then offers the settings page while some are denied.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity {
    public static TedPermission request;
    public TedPermission mRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request arrives through the static field that check() set, not through intent extras
        // as in the library, so another check() before this activity starts replaces it.
        mRequest = request;
        ActivityCompat.requestPermissions(this, mRequest.permissions, 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        report(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the settings page.
        report(false);
    }

    public final void report(boolean offerSettings) {
        final ArrayList<String> denied = mRequest.deniedPermissions();
        if (denied.isEmpty()) {
            mRequest.listener.onPermissionGranted();
            finish();
            return;
        }
        if (!offerSettings || mRequest.deniedMessage == 0) {
            mRequest.listener.onPermissionDenied(denied);
            finish();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(mRequest.deniedMessage)
                .setCancelable(false)
                .setNegativeButton(mRequest.deniedCloseButtonText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mRequest.listener.onPermissionDenied(denied);
                        finish();
                    }
                });
        if (mRequest.gotoSettingButton) {
            builder.setPositiveButton(mRequest.gotoSettingButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null)), 11);
                }
            });
        }
        builder.show();
    }
}
