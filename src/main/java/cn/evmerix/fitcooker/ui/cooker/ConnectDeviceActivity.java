/*
 * Shows the add-device screen while it connects to the device passed in the "device" intent extra,
 * and reveals the submit button once pairing data is ready. onCreate registers with EventBus
 * before the connection starts, so connect events raised afterwards reach this activity. A success
 * event starts the polling: the handler posts checkPassWord one second later, and checkPassWord
 * sends message 0 again to schedule the next check. A disconnect or failure event starts the
 * connection again with the same device.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ble.bean.DevicesInfoBean;
import cn.evmerix.fitcooker.ble.dao.BlueToothDao;
import cn.evmerix.fitcooker.event.BleConnectFailEvent;
import cn.evmerix.fitcooker.event.BleConnectSuccessEvent;
import cn.evmerix.fitcooker.event.BleDisconnectEvent;
import cn.evmerix.fitcooker.service.BlueToothService;
import cn.evmerix.fitcooker.ui.MyApp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectDeviceActivity extends BaseHeadActivity {

    @BindView(R.id.submit)
    public Button mSubmit;
    @BindView(R.id.tip_img)
    public ImageView mTipImg;
    @BindView(R.id.tip_note)
    public TextView mTipNote;

    public BlueToothDao mBlueToothDao;
    public DevicesInfoBean mDevicesInfoBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_device);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
        initData();
        startBlueToothService();
    }

    public final void init() {
        getBaseHeadView().showTitle(getString(R.string.add_device));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initData() {
        mBlueToothDao = new BlueToothDao(this);
        Intent intent = getIntent();
        // The extra must be present, because getBlueName is called on it at once; an intent
        // without "device" fails here.
        mDevicesInfoBean = (DevicesInfoBean) intent.getSerializableExtra("device");
        String blueName = mDevicesInfoBean.getBlueName();
        // A device name containing "D2" gets its own tip image and text; any other name keeps the
        // layout's defaults.
        if (blueName.contains("D2")) {
            mTipImg.setImageResource(R.drawable.img_cooker_start_cooking_d2);
            mTipNote.setText(getString(R.string.connect_device_tip_d2));
        }
    }

    // Polls the stored pairing password once a second
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled, and each one schedules a single checkPassWord call a
            // second later, not right away.
            if (msg.what == 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkPassWord();
                    }
                }, 1000);
            }
        }
    };

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // Opens DiyCookerActivity and closes this screen, so pressing back from there skips the
        // connect step.
        startActivity(new Intent(this, DiyCookerActivity.class));
        finish();
    }

    public final void startBlueToothService() {
        BlueToothService.getInstance().connectBlueTooth(mDevicesInfoBean);
    }

    public final void checkPassWord() {
        String password = mBlueToothDao.findLinkBluetoothPwd(mDevicesInfoBean.getBlueAddress());
        // The button needs both conditions: the MyApp.isBlueRead flag, and a non-empty password
        // stored for this device's address.
        if (MyApp.isBlueRead && !"".equals(password)) {
            mSubmit.setVisibility(View.VISIBLE);
            handler.removeCallbacksAndMessages(null);
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The Bluetooth connection is dropped on leaving only when MyApp.isBlueConnect is false.
        if (!MyApp.isBlueConnect)
            BlueToothService.getInstance().disconnectionBluetooth();
        // Clears pending delayed checks, so no checkPassWord is left queued for a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleConnectSuccessEvent event) {
        handler.sendEmptyMessage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleDisconnectEvent event) {
        // Reconnects with the same device bean after a drop, in the same way as after a failed
        // connect.
        startBlueToothService();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleConnectFailEvent event) {
        startBlueToothService();
    }
}
