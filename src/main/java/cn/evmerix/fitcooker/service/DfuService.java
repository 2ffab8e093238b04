package cn.evmerix.fitcooker.service;

import android.app.Activity;

import cn.evmerix.fitcooker.ui.user.SettingActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic DFU service; tapping its progress notification opens SettingActivity.
 */
public class DfuService extends DfuBaseService {
    @Override
    public Class<? extends Activity> getNotificationTarget() {
        return SettingActivity.class;
    }

    @Override
    public boolean isDebug() {
        // Here return true if you want the service to print more logs in LogCat.
        return false;
    }
}
