/*
 * Starts a Nordic DFU firmware transfer to the cooker stored in MyApp and mirrors the library's
 * progress events into one text view. onCreate registers the progress listener before starting
 * DfuService, so early events are not lost, and onDestroy unregisters it. The file path comes from
 * the intent extra set by start().
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.service.DfuService;
import cn.evmerix.fitcooker.ui.MyApp;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Firmware update of a "D2" cooker over Nordic DFU: sends the downloaded file to the connected
 * cooker and shows the progress, then the success or the library's error.
 */
public class UpdateV2Activity extends BaseHeadActivity {

    @BindView(R.id.progress)
    public TextView mProgress;

    /**
     * The path is read back in onCreate under the same "path" key, and its extension decides how
     * the file is sent.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, UpdateV2Activity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /**
     * Every callback overwrites the same text view, so the screen shows only the latest state: a
     * percent of 42, for example, reads as the upgrading text followed by " 42%".
     */
    public DfuProgressListener mDfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            mProgress.setText(getString(R.string.upgrading) + " " + percent + "%");
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            mProgress.setText(R.string.update_finish_tip);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            // The library's message goes on a second line under the fixed retry text.
            mProgress.setText(getString(R.string.failed_try_again) + "\n" + message);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_v2);
        ButterKnife.bind(this);
        getBaseHeadView().showTitle(getString(R.string.upgrade));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mProgress.setText(R.string.upgrading);
        DfuServiceListenerHelper.registerProgressListener(this, mDfuProgressListener);
        // From Android 8.0 notifications need a channel, so the DFU library's channel is created
        // before its service can post progress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(this);
        }
        String path = getIntent().getStringExtra("path");
        // The address and name held in MyApp decide which cooker receives the file.
        DfuServiceInitiator starter = new DfuServiceInitiator(MyApp.blueAddress).setDeviceName(MyApp.blueName);
        // The server's file is either a DFU zip package or a plain application image.
        if (path.endsWith(".zip")) {
            starter.setZip(path);
        } else {
            starter.setBinOrHex(DfuBaseService.TYPE_APPLICATION, path);
        }
        starter.start(this, DfuService.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DfuServiceListenerHelper.unregisterProgressListener(this, mDfuProgressListener);
    }
}
