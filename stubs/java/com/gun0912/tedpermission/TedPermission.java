// Stand-in for TedPermission 1.x (com.gun0912.ted:tedpermission), which no registry here serves: checks the
// permissions, asks for the missing ones through TedPermissionActivity and tells the listener.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {
    public Context context;
    public PermissionListener listener;
    public String[] permissions;
    public boolean gotoSettingButton;
    public int gotoSettingButtonText;
    public int deniedCloseButtonText;
    public int deniedMessage;

    public TedPermission(Context context) {
        this.context = context;
    }

    public TedPermission setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public TedPermission setGotoSettingButton(boolean gotoSettingButton) {
        this.gotoSettingButton = gotoSettingButton;
        return this;
    }

    public TedPermission setGotoSettingButtonText(int resId) {
        this.gotoSettingButtonText = resId;
        return this;
    }

    public TedPermission setDeniedCloseButtonText(int resId) {
        this.deniedCloseButtonText = resId;
        return this;
    }

    public TedPermission setDeniedMessage(int resId) {
        this.deniedMessage = resId;
        return this;
    }

    public ArrayList<String> deniedPermissions() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * An empty permission list counts as granted here, and a null listener fails only when called;
     * the library's check() throws up front when the listener or the permissions are not set.
     */
    public void check() {
        if (deniedPermissions().isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        TedPermissionActivity.request = this;
        Intent intent = new Intent(context, TedPermissionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
