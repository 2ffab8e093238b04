/*
 * Scans for Bluetooth LE devices for six seconds and lists each new device whose name matches as a
 * tappable row; tapping a row opens ConnectDeviceActivity with that device's details and closes
 * this screen. onCreate binds the views, sets up the header and the animated search image, then
 * starts the scan. The scan callback and the delayed stop share mBluetoothAdapter and the one
 * mLeScanCallback object. Matching devices collect in deviceList, and their rows are built on the
 * UI thread because the callback can arrive on another thread.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ble.bean.DevicesInfoBean;
import cn.evmerix.fitcooker.utils.CommonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ScanDeviceActivity extends BaseHeadActivity {


    @BindView(R.id.search_image)
    public ImageView mSearchImage;
    @BindView(R.id.layout_scan_tip)
    public RelativeLayout mLayoutScanTip;
    @BindView(R.id.device_list)
    public LinearLayout mDeviceList;


    //该变量用于存储扫描到的蓝牙设备列表
    public List<BluetoothDevice> deviceList = new ArrayList<>();
    /**
     * Set when the scan starts and used again by the delayed stop; stopLeScan has to be called
     * with the same callback object that was passed to startLeScan.
     */
    public BluetoothAdapter mBluetoothAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_device);
        ButterKnife.bind(this);
        init();
        startScanBle();
    }

    public final void init() {
        getBaseHeadView().showTitle(getString(R.string.add_device));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Glide plays the GIF in the search image, shows the static image until it loads, and
        // caches the source data on disk.
        Glide.with(this).load(R.drawable.img_bluetooth_gif).asGif().placeholder(R.drawable.img_bluetooth).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mSearchImage);
    }


    /**
     * When the delay ends, the tip is hidden and the device list is shown whether or not any
     * device was found, so an empty list can appear.
     */
    public final void startScanBle() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        mBluetoothAdapter.startLeScan(mLeScanCallback);
        //6秒时后自动停止扫描方法
        mSearchImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
                mLayoutScanTip.setVisibility(View.GONE);
                mDeviceList.setVisibility(View.VISIBLE);
            }
        }, 6000);
    }

    /**
     * Held in a field so that the start and stop calls pass the identical object.
     */
    public BluetoothAdapter.LeScanCallback mLeScanCallback = new
            BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(BluetoothDevice device, int rssi, byte[]
                        scanRecord) {

                    // Devices that advertise no name give null or an empty string and are skipped.
                    final String bluetoothName = device.getName();

                    if (bluetoothName != null && !"".equals(bluetoothName)) {
                        try {
                            String shortName = "";
                            // Only the first 12 characters are searched for the nine-character
                            // marker: a marker starting at index 0 to 3 fits and passes, while one
                            // starting at index 4 would end at index 12, is cut off and fails.
                            if (bluetoothName.length() > 12) {
                                shortName = bluetoothName.substring(0, 12);
                            } else {
                                shortName = bluetoothName;
                            }

                            if (shortName != null && !"".equals(shortName) && shortName.contains("Fitcooker")) {
                                //添加进集合
                                if (!deviceList.contains(device)) {
                                    deviceList.add(device);
                                    // The size is read here, in the callback, right after the add,
                                    // so the row label matches this device's place in the list
                                    // even if more devices arrive before the Runnable runs.
                                    final int number = deviceList.size();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            TextView mTvNumber = new TextView(ScanDeviceActivity.this);
                                            mTvNumber.setTextSize(20);
                                            mTvNumber.setTextColor(getResources().getColor(R.color.black1));
                                            // Only the left padding is converted from dp; the
                                            // other three sides are 16 raw pixels.
                                            mTvNumber.setPadding(CommonUtil.dp2px(16), 16, 16, 16);
                                            // The row number is the list size when this device
                                            // was added.
                                            mTvNumber.setText(number + "、" + bluetoothName + "   " + getString(R.string.signal_value) + "：" + rssi);

                                            mTvNumber.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The bean carries the device address and name, plus
                                                    // a default other name made from "Android " and the
                                                    // cooker string.
                                                    DevicesInfoBean mDevicesInfo = new DevicesInfoBean();
                                                    mDevicesInfo.setBlueAddress(device.getAddress());
                                                    mDevicesInfo.setBlueName(device.getName());
                                                    mDevicesInfo.setBlueOtherName("Android " + getString(R.string.cooker));
                                                    Intent intent = new Intent(ScanDeviceActivity.this, ConnectDeviceActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("device", mDevicesInfo);
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                    // Closing this screen means going back from the
                                                    // connect screen does not return to the scan
                                                    // results.
                                                    finish();
                                                }
                                            });
                                            mDeviceList.addView(mTvNumber);
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling one advertisement is printed, that
                            // device is skipped, and the scan continues.
                            e.printStackTrace();
                        }

                    }

                }
            };
}
