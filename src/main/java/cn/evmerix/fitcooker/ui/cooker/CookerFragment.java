/*
 * Shows the cooker screen, with a banner image from the message repository and a list of devices
 * read from the local Bluetooth DAO, listed only while the user is logged in. The fragment
 * registers with EventBus for as long as its view exists. Connection, Bluetooth-change and login
 * events reload the list through firstLoad, and logout clears the list and disconnects. Cooker
 * data events arrive as JSON: status packets update the shared BlueToothService and redraw the
 * running state, and time packets are stored for the left or right side. Tapping add device checks
 * login, BLE support, Bluetooth and location in turn before opening the scan screen.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.BaseLoadMore.BaseListLoadMoreFragment;
import cn.evmerix.data.data.bean.AppMessage.AppMessageBean;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.AppMessage.AppMessageRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.adapter.DeviceListAdapter;
import cn.evmerix.fitcooker.ble.bean.CookerRunningDataBean;
import cn.evmerix.fitcooker.ble.bean.CurrentStatusInfo;
import cn.evmerix.fitcooker.ble.bean.CurrentTimeInfo;
import cn.evmerix.fitcooker.ble.bean.DevicesInfoBean;
import cn.evmerix.fitcooker.ble.bean.ReceiveBlueDataInfo;
import cn.evmerix.fitcooker.ble.dao.BlueToothDao;
import cn.evmerix.fitcooker.event.BleConnectFailEvent;
import cn.evmerix.fitcooker.event.BluetoothConnectChangeEvent;
import cn.evmerix.fitcooker.event.BleConnectSuccessEvent;
import cn.evmerix.fitcooker.event.BleDisconnectEvent;
import cn.evmerix.fitcooker.event.CookerDataEvent;
import cn.evmerix.fitcooker.event.LogOutSuccessEven;
import cn.evmerix.fitcooker.event.LoginEvenSuccess;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;
import cn.evmerix.fitcooker.service.BlueToothService;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.ui.home.TestDishesBean;
import cn.evmerix.fitcooker.ui.user.account.LoginActivity;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;

import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Builds on the load-more list base, but loadMore only defers to the base class, so firstLoad
 * fills the whole list at once.
 */
public class CookerFragment extends BaseListLoadMoreFragment<TestDishesBean> {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.add_device)
    public RelativeLayout mAddDevice;
    @BindView(R.id.iv_banner)
    public ImageView ivBanner;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView mNestedScrollView;
    @BindView(R.id.enter_shopping)
    public TextView mEnterShopping;


    public Unbinder unbinder;
    public DeviceListAdapter mAdapter;

    public BlueToothDao mBlueToothDao;
    /**
     * Taken from the singleton when the fragment is created and fetched again on every cooker data
     * event; cookerState reads its time fields.
     */
    public BlueToothService mBlueToothService = BlueToothService.getInstance();
    public AppMessageRepository mRepository;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before init and initRecyclerView run, because both use bound fields such
        // as ivBanner and mRecyclerView.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(inflater.inflate(R.layout.fragment_cooker, container, false));
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the subscriber methods below only
        // run while the view and adapter exist.
        EventBus.getDefault().register(this);

        init();
        initRecyclerView();
        // With nested scrolling off, the list scrolls as part of the outer NestedScrollView
        // instead of scrolling on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The scroll back to the top is posted with a 50 ms delay, so it runs after onCreateView
        // returns rather than during view creation.
        mNestedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mNestedScrollView.smoothScrollTo(0, 0);
            }
        }, 50);
        // Must come after init and initRecyclerView, because firstLoad uses mBlueToothDao and
        // mAdapter.
        firstLoad();
        return view;
    }

    public final void init() {
        getBaseHeadView().showTitle(getString(R.string.cooker));
        // The DAO wraps the current activity, and the repository created next is released in
        // onDestroyView.
        mBlueToothDao = new BlueToothDao(getActivity());
        mRepository = new AppMessageRepository();
        loadMarketBanner();
    }

    public final void loadMarketBanner() {//广告图片
        // Only the first item's image goes into the banner; a null or empty list leaves it as it
        // was, and errors and completion are ignored.
        mRepository.getMarketAddress(new DataListCallBack<AppMessageBean>() {
            @Override
            public void onSuccess(List<AppMessageBean> data, boolean isEnd) {
                if (data != null && !data.isEmpty())
                    ImageLoaderHelper.load(getActivity(), data.get(0).image, ivBanner);
            }

            @Override
            public void onError(ApiErrorBean error) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Puts a 16 dp gap in the common background colour between device rows, with dp converted
        // to pixels for the current screen.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.common_background))
                .size((int) CommonUtil.convertDpToPixel(16, getActivity()))
                .build());
        mAdapter = new DeviceListAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        // Hands the same adapter to the load-more base class.
        setLoadMoreAdapter(mAdapter);
    }

    @Override
    public void firstLoad() {
        super.firstLoad();
        // When logged out the list is emptied rather than left showing the previous user's
        // devices.
        if (!AccountRepository.isLogin()) {
            mAdapter.entities.clear();
            mAdapter.notifyDataChanged();
            return;
        }
        List<DevicesInfoBean> devices = mBlueToothDao.findDeviceInfos();
        // The list is cleared before every stored device is added, so repeated reloads from events
        // replace the rows instead of adding duplicates.
        mAdapter.entities.clear();
        mAdapter.entities.addAll(devices);
        mAdapter.notifyDataChanged();
    }

    @Override
    public void loadMore() {
        super.loadMore();
    }

    @OnClick({R.id.enter_shopping, R.id.add_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_device://添加设备
                // The checks run in order: login, then BLE support, then Bluetooth on, then
                // location, and the first one that fails stops the chain.
                if (!AccountRepository.isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                // Devices without Bluetooth Low Energy get a toast made of the localized "not
                // supported" text followed by "BLE".
                if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                    ToastHelper.ShowToast(getString(R.string.phone_not_support) + "BLE", getActivity());
                    return;
                }
                BluetoothAdapter mBluetoothAdapter;
                // BluetoothAdapter是Android内手机的蓝牙管理类.
                BluetoothManager mBluetoothManager = (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = mBluetoothManager.getAdapter();
                // 检查蓝牙是否可用并已开启
                if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                    // 蓝牙开启的请求返回值
                    final int REQUEST_ENABLE_BT = 100;
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // 用隐含Intent传递开启蓝牙强制可见性的请求
                    enableBtIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 10);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    // Location must be on before scanning, and the network provider alone is
                    // enough, as isOpen shows.
                    if (isOpen(getActivity())) {
                        Intent scanIntent = new Intent(getActivity(), ScanDeviceActivity.class);
                        startActivity(scanIntent);
                    } else {
                        // Runs openGPS and then shows a dialog that cannot be dismissed by tapping
                        // outside it, leaving the user to cancel or go to settings.
                        openGPS(getActivity());
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        final AlertDialog alertDialog = builder.create();
                        builder.setTitle(getString(R.string.location_service)).setCancelable(false)
                                .setMessage(getString(R.string.location_message))
                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                }).setPositiveButton(getString(R.string.btn_positive), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 转到手机设置界面，用户设置GPS
                                Intent intent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Opens the system location settings page so the user can switch
                                // location on.
                                startActivity(intent);
                                alertDialog.dismiss();
                            }
                        }).show();
                    }
                }
                break;
            case R.id.enter_shopping://进入购物
                // Shopping needs no login check, unlike adding a device.
                ShoppingActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * 强制帮用户打开GPS
     */
    public final void openGPS(FragmentActivity activity) {
        // Sends a broadcast, through a PendingIntent, to the settings app's widget provider
        // component with the category and data URI set below.
        Intent gpsIntent = new Intent();
        gpsIntent.setClassName("com.android.settings",
                "com.android.settings.widget.SettingsAppWidgetProvider");
        gpsIntent.addCategory("android.intent.category.ALTERNATIVE");
        gpsIntent.setData(Uri.parse("custom:3"));
        try {
            PendingIntent.getBroadcast(activity, 0, gpsIntent, 0).send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent is only logged, and the add-device flow goes on to show
            // the location dialog.
            e.printStackTrace();
        }
    }


    /**
     * Returns true when either provider is enabled; for example, GPS off with network location on
     * still gives true.
     */
    public final boolean isOpen(FragmentActivity activity) {
        LocationManager locationManager = (LocationManager)
                activity.getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络确定的位置
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }


    /**
     * Each connection outcome reloads the device list from the DAO, so the rows show whatever the
     * DAO holds after the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleConnectSuccessEvent event) {//连接成功
        firstLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleDisconnectEvent event) {//断开连接
        firstLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleConnectFailEvent event) {//连接失败
        firstLoad();
    }

    /**
     * A Bluetooth connection change also reloads the list from the DAO.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BluetoothConnectChangeEvent event) {
        firstLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvenSuccess event) {
        // After login the list is filled with the stored devices.
        firstLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogOutSuccessEven event) {
        //清空UI
        mAdapter.entities.clear();
        // The UI is cleared before disconnecting, so the list is empty even if the disconnect
        // throws.
        mAdapter.notifyDataChanged();
        // Disconnects only when the MyApp flag says a device is connected; any exception is
        // printed and not passed on to EventBus.
        try {
            //断开蓝牙
            if (MyApp.isBlueConnect) {
                BlueToothService.getInstance().disconnectionBluetooth();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CookerDataEvent cookerDataEvent) {
        Gson gson = new Gson();
        // The outer JSON carries a numeric id and a content string, which is parsed again into the
        // bean that matches the id; ids other than 7 and 3 are ignored.
        ReceiveBlueDataInfo blueDataInfo = gson.fromJson(cookerDataEvent.getData(), ReceiveBlueDataInfo.class);
        mBlueToothService = BlueToothService.getInstance();
        switch (blueDataInfo.id) {
            // The state is set and errors are checked before cookerState redraws, and only then is
            // the new status stored on the service.
            case 7: //当前设备数据
                CurrentStatusInfo currentStatusInfo = gson.fromJson(blueDataInfo.content, CurrentStatusInfo.class);
                //更改电饭煲状态
                CookerDataHandleUtils.setCookerState(mBlueToothService, currentStatusInfo.leftStatus, currentStatusInfo.rightStatus);
                //工作时错误状态显示
                CookerDataHandleUtils.checkCookerErrorState(currentStatusInfo);
                //刷新UI
                cookerState();
                mBlueToothService.mCurrentStatusInfo = currentStatusInfo;
                break;
            case 3: //当前工作时间
                CurrentTimeInfo currentTimeInfo = gson.fromJson(blueDataInfo.content, CurrentTimeInfo.class);
                // "0" stores the time for the left side and "1" for the right side; any other
                // value is dropped.
                if ("0".equals(currentTimeInfo.leftOrRight)) {
                    mBlueToothService.mLeftCurrentTimeInfo = currentTimeInfo;
                } else if ("1".equals(currentTimeInfo.leftOrRight)) {
                    mBlueToothService.mRightCurrentTimeInfo = currentTimeInfo;
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding, unregistering and releasing the repository undo what onCreateView and init
        // set up.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        mRepository.onDestroy();
    }

    /**
     * 刷新状态
     */
    public final void cookerState() {
        // Builds a fresh snapshot for the adapter from the program names and cook states kept in
        // MyApp, plus the stored per-side working times.
        CookerRunningDataBean cookerRunningDataBean = new CookerRunningDataBean();
        cookerRunningDataBean.programNameLeft = MyApp.programNameLeft;
        cookerRunningDataBean.programNameRight = MyApp.programNameRight;
        cookerRunningDataBean.leftCookState = MyApp.leftCookState;
        cookerRunningDataBean.rightCookState = MyApp.rightCookState;
        // Working times come from the last time packets stored on the service for each side.
        cookerRunningDataBean.leftTime = timeFormat(
                mBlueToothService.mLeftCurrentTimeInfo.workingHour, mBlueToothService.mLeftCurrentTimeInfo.workingMinute
        );
        cookerRunningDataBean.rightTime = timeFormat(
                mBlueToothService.mRightCurrentTimeInfo.workingHour, mBlueToothService.mRightCurrentTimeInfo.workingMinute
        );
        // The adapter receives the snapshot and then redraws all its rows.
        mAdapter.setCookerRunningData(cookerRunningDataBean);
        mAdapter.notifyDataChanged();
    }

    /**
     * Turns a hour and minute into "HH:MM" by adding a zero in front of one-character parts; for
     * example "5" and "7" give "05:07" and "12" and "30" give "12:30". If either part is null the
     * result is "00:00", and longer strings are kept unchanged.
     */
    public final String timeFormat(String hour, String minute) {
        if (hour == null || minute == null) return "00:00";
        if (hour.length() < 2) {
            hour = "0" + hour;
        }
        if (minute.length() < 2) {
            minute = "0" + minute;
        }
        return hour + ":" + minute;
    }
}
