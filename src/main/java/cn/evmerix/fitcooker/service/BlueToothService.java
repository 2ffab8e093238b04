/*
 * Keeps one BLE GATT link to the cooker and queues, splits, writes and reads the data that goes
 * over it. connectBlueTooth opens the link, and the GATT callback drives the rest: connecting
 * starts service discovery and the status poll, discovery subscribes to notifications, reads run
 * the password exchange, and notifications are parsed and posted on EventBus. Commands go into
 * requestQueue, and a Timer thread sends the head request every 30 ms. The static instance, the
 * counters and the MyApp flags are state that other classes share. disconnectionBluetooth and
 * onDestroy put that state back to its disconnected values.
 */
package cn.evmerix.fitcooker.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ble.BluetoothContact;
import cn.evmerix.fitcooker.ble.bean.CurrentStatusInfo;
import cn.evmerix.fitcooker.ble.bean.CurrentTimeInfo;
import cn.evmerix.fitcooker.ble.bean.DevicesInfoBean;
import cn.evmerix.fitcooker.ble.bean.ReceiveBlueDataInfo;
import cn.evmerix.fitcooker.ble.dao.BlueToothDao;
import cn.evmerix.fitcooker.event.BleConnectSuccessEvent;
import cn.evmerix.fitcooker.event.BleDisconnectEvent;
import cn.evmerix.fitcooker.event.CookerDataEvent;
import cn.evmerix.fitcooker.event.CookerUpdateEvent;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.ui.cooker.CookerFinishActivity;
import cn.evmerix.fitcooker.utils.FileUtil;

import com.google.gson.Gson;
import com.pribenia.ricecooker.BleTransformerUtilsImpl;
import com.pribenia.ricecooker.ResponseMsgTransformerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Started but never bound (onBind returns null), so callers reach it through the static instance;
 * the GATT callbacks, the Timer thread and the main-looper handler all touch the same fields.
 */
public class BlueToothService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before the service is
     * created and after it is destroyed.
     */
    public static BlueToothService service;

    public static final UUID BLUECharacteristic_W = UUID
            .fromString("00000002-0000-1000-8000-00805f9b34fb");
    public static final UUID BLUECharacteristic_R = UUID
            .fromString("00000003-0000-1000-8000-00805f9b34fb");

    /**
     * Both the writes and the reads go through characteristics under this one GATT service; if the
     * peer lacks it, every send and read quietly does nothing.
     */
    public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    /**
     * Holds the same UUID as BLUECharacteristic_R, so readTXCharacteristic reads the
     * characteristic that notifications also arrive on.
     */
    public static final UUID TX_CHAR_UUID = UUID.fromString("00000003-0000-1000-8000-00805f9b34fb");

    public BluetoothGatt cookGatt;
    public DevicesInfoBean mDevicesInfoBean;
    public BluetoothDevice device;
    public List<byte[]> mSendBytes;
    public Handler handler;
    public BlueToothDao mBlueToothDao;
    /**
     * Set true on each connection so the next successful read tries to fetch and save the device
     * password; cleared only once a stored password for this address is found.
     */
    public boolean readPassWord;

    /**
     * Time of the last notification, written on the callback thread and read by the timer to hold
     * off sending while data is arriving.
     */
    public long theLastTime = 0;
    /**
     * Each service instance has its own Timer, since onDestroy cancels it and a cancelled Timer
     * cannot be scheduled again.
     */
    public Timer mTimer = new Timer();
    public TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // 计时器  每30ms 发送蓝牙数据，距上次收到数据不足10毫秒时暂不发送
            if (MyApp.isBlueConnect && (System.currentTimeMillis() - theLastTime) > 10) {
                // Only the head request is handled per tick and is removed after it is sent, so
                // while it is sending it still counts toward the size check in
                // addSendBluetoothData.
                if (requestQueue.size() > 0) {
                    List<byte[]> request = requestQueue.get(0);

                    List<byte[]> list = new ArrayList<>();
                    for (byte[] bytes : request) {
                        // A packet is cut once into its first 20 bytes and the rest, for example
                        // 26 bytes into 20 and 6; sendBluetoothData applies the same cut to each
                        // piece it gets.
                        if (bytes.length > 20) {
                            //这里判断一下蓝牙第一次只能发送20个字节，如果超过了就需要分两次发送到蓝牙，第一次，发送前20个字节，第二次发后面的
                            byte[] head = new byte[20];
                            System.arraycopy(bytes, 0, head, 0, 20);
                            list.add(head);

                            byte[] rest = new byte[bytes.length - 20];
                            System.arraycopy(bytes, 20, rest, 0, bytes.length - 20);
                            list.add(rest);
                        } else {
                            list.add(bytes);
                        }
                    }

                    // Runs on the Timer thread and may block there for retries and sleeps;
                    // schedule uses fixed delay, so the next tick waits until this one returns.
                    sendBluetoothData(list);
                    requestQueue.remove(0);
                }
            }
        }
    };

    /**
     * May return null, so callers check it before use.
     */
    public static BlueToothService getInstance() {
        return service;
    }

    /**
     * FIFO of requests; each element is one request's list of packets. Synchronized, because the
     * timer thread takes from it while other threads add.
     */
    public List<List<byte[]>> requestQueue = Collections.synchronizedList(new LinkedList<List<byte[]>>());

    /**
     * Always adds; the queue grows without limit.
     */
    public void addSendBluetoothData(List<byte[]> sendBytes) {
        addSendBluetoothData(sendBytes, false);
    }

    /**
     * With needDiscard, the request is dropped when two or more requests are already waiting. With
     * zero or one waiting it is added, so repeated poll commands cannot build up behind slow
     * writes.
     */
    public void addSendBluetoothData(List<byte[]> sendBytes, boolean needDiscard) {
        synchronized (this) {
            if (needDiscard) {
                if (requestQueue.size() > 1) {
                    System.out.println("丢弃请求");
                    return;
                }
            }
            requestQueue.add(sendBytes);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the timer starts so that code run by the timer and by the callbacks can reach
        // the instance.
        service = this;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // First tick 30 ms after creation, then every 30 ms on the Timer's own background thread.
        mTimer.schedule(mTimerTask, 30, 30);
    }

    @Override
    public void onDestroy() {
        MyApp.isBlueRead = false;
        MyApp.isBlueConnect = false;
        MyApp.isBlueReadSuccess = false;
        MyApp.isBowLeftRun = false;
        MyApp.isBowRightRun = false;
        MyApp.isLeftErrorE1 = false;
        MyApp.isRightErrorE1 = false;
        MyApp.isLeftErrorE2 = false;
        MyApp.isRightErrorE2 = false;
        MyApp.isLeftErrorE3 = false;
        MyApp.isRightErrorE3 = false;
        MyApp.isLeftSelected = true;
        MyApp.isRightSelected = false;
        MyApp.blueName = null;
        MyApp.blueAddress = null;
        // Stops the poll chain: the next queryCookerState or queryCookerProgramData sees the flag
        // and returns without posting itself again.
        setNeedQuery(false);
        if (cookGatt != null) {
            cookGatt.disconnect();
            cookGatt.close();
        }
        // Unlike disconnectionBluetooth, posts no BleDisconnectEvent and does not reset sendNum.
        mTimer.cancel();
        service = null;
        super.onDestroy();
    }

    /**
     * The bean is stored even when null, and the DISCONNECTED callback reads it for the reconnect
     * decision.
     */
    public void connectBlueTooth(DevicesInfoBean mDevicesInfoBean) {
        this.mDevicesInfoBean = mDevicesInfoBean;
        if (mDevicesInfoBean == null) {
            return;
        }

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        device = mBluetoothAdapter.getRemoteDevice(mDevicesInfoBean.getBlueAddress());
        BluetoothGattCallback mGattCallback = new MyBluetoothGattCallback();
        // Any earlier GATT client is closed before a new one replaces it, so only one connection
        // stays open.
        if (cookGatt != null) {
            cookGatt.close();
        }
        // From Android M on, the four-argument form is used; it passes 2 as the transport, which
        // the platform defines as TRANSPORT_LE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cookGatt = device.connectGatt(this, false, mGattCallback, 2);
        } else {
            cookGatt = device.connectGatt(this, false, mGattCallback);
        }
    }


    /**
     * Connects the GATT events to the service's methods: connect, discover, read, notify. Together
     * these set the order of the connection handshake.
     */
    public class MyBluetoothGattCallback extends BluetoothGattCallback {
        private MyBluetoothGattCallback() {
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTING:
                    break;

                // Discovery is only requested here; writes and subscription wait for
                // onServicesDiscovered, while bluetoothConnection runs at once.
                case BluetoothProfile.STATE_CONNECTED:
                    cookGatt.discoverServices();
                    bluetoothConnection();
                    break;

                case BluetoothProfile.STATE_DISCONNECTING:
                    break;

                case BluetoothProfile.STATE_DISCONNECTED:
                    // Reconnects only when the bean carries a non-empty password and
                    // autoConnectCount is 0 to 3, giving at most four tries per run of failures; a
                    // successful connection resets the count.
                    if (mDevicesInfoBean.getBluetoothPwd() != null && !"".equals(mDevicesInfoBean.getBluetoothPwd()) && autoConnectCount <= 3) {
                        // When the address no longer matches MyApp.blueAddress, for example after
                        // disconnectionBluetooth cleared it, nothing is done at all.
                        if (mDevicesInfoBean.getBlueAddress().equals(MyApp.blueAddress)) {
                            autoConnectCount++;
                            connectBlueTooth(mDevicesInfoBean);
                        }
                    } else {
                        disconnectionBluetooth();
                    }
                    break;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // If mSendBytes is null or empty, no writes happen and only the subscription steps
            // run; the read they start leads to onCharacteristicRead.
            sendBluetoothData(mSendBytes, true);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // sendNum runs 0 to 3, so the password exchange runs for at most four reads until
            // disconnectionBluetooth resets it. This matters because sendBowPwd itself sends data,
            // and that send starts another read.
            if (sendNum <= 3) {
                // 发送连接时候 的数据
                sendBowPwd(status);
                sendNum++;
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Encoded as two lowercase hex digits per byte, the same way byte2String does it, so
            // it can be compared with fixed hex strings.
            byte[] value = characteristic.getValue();
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < value.length; j++) {
                String hex = Integer.toHexString(value[j] & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                sb.append(hex);
            }
            String hexString = sb.toString();

            System.out.println("hex:" + hexString);
            if ("4e4f50414952".equals(hexString)) {
                // 读取到 4e4f50414952  "NOPAIR" 时断开连接
                disconnectionBluetooth();
                return;
            }
            // 接受到蓝牙数据
            ResponseMsgTransformerUtils transformerUtils = new ResponseMsgTransformerUtils();
            // Turns the raw bytes into a JSON string; an empty result skips parsing, but the raw
            // bytes are still posted below.
            String mess = transformerUtils.transformerMsg(value);

            MyApp.isBlueReadSuccess = true;
            // Keeps the timer from sending for the next 10 ms.
            theLastTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(mess)) {
                Gson gson = new Gson();
                ReceiveBlueDataInfo info = gson.fromJson(mess, ReceiveBlueDataInfo.class);

                // Runs before receiverBluetoothData, so an id 15 message both starts the finish
                // flow and may also be posted or shown as a toast.
                bowAutoFinish(info);

                receiverBluetoothData(mess, info);
            }

            //把收到的数据通过事件发出
            cookerUpdate(value);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
        }
    }

    /**
     * Counts reconnect attempts after drops; reset to 0 by bluetoothConnection.
     */
    public int autoConnectCount = 0;
    public int sendNum = 0;

    /**
     * Called from the GATT read callback, so both the DAO lookups and the password send run on
     * that thread.
     */
    public final void sendBowPwd(int status) {
        //蓝牙通信；
        MyApp.isBlueRead = true;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            //连接蓝牙成功；
            String value;
            // A firmware password is saved only when the address is not stored yet, so a known
            // device keeps its first saved password.
            if (readPassWord) {
                value = firmwarePassword();

                // Empty, all-zero and the fixed no-pair hex string are rejected, so only a real
                // 12-digit hex password is stored.
                if (!TextUtils.isEmpty(value) && !value.equals("000000000000") && !value.equals("4e4f50414952")) {
                    //保存蓝牙密码
                    System.out.println("配对过的蓝牙名:" + mDevicesInfoBean.getBlueName() + "蓝牙地址:" + mDevicesInfoBean.getBlueAddress());
                    if (!mBlueToothDao.find(mDevicesInfoBean.getBlueAddress())) {
                        mBlueToothDao.save(mDevicesInfoBean.getBlueName(), mDevicesInfoBean.getBlueAddress(), mDevicesInfoBean.getBlueName(), value);
                        setNeedQuery(true);
                        EventBus.getDefault().post(new BleConnectSuccessEvent());
                    }
                }
            }
            // Runs even when readPassWord is false, so every counted read sends the stored
            // password again.
            if (mBlueToothDao.find(mDevicesInfoBean.getBlueAddress())) {
                value = mBlueToothDao.findLinkBluetoothPwd(mDevicesInfoBean.getBlueAddress());
                if (!TextUtils.isEmpty(value) && !"000000000000".equals(value)
                        && !"4e4f50414952".equals(value)) {
                    // The connection counts as usable, and the timer may send, only once a valid
                    // stored password exists.
                    MyApp.isBlueConnect = true;
                    //发送保存的设备密码
                    BleTransformerUtilsImpl bleTransformerUtils = new BleTransformerUtilsImpl();
                    byte[] pwd = FileUtil.hexStringToBytes(value);
                    List<byte[]> datas = bleTransformerUtils.sendDevicePassword(pwd).getList();
                    // Sent straight away rather than through requestQueue, so it goes ahead of any
                    // queued commands.
                    service.sendBluetoothData(datas);
                }
                // Cleared only inside this branch, so a device with no stored entry is asked for
                // its password again on the next read.
                readPassWord = false;
            }
        }
    }

    /**
     * Runs on connect, before services are discovered. It records the device in MyApp, creates the
     * DAO once and starts polling after 1 s, by which time discovery has usually finished.
     */
    public final void bluetoothConnection() {
        autoConnectCount = 0;
        EventBus.getDefault().post(new BleConnectSuccessEvent());
        if (MyApp.isDevicePair) {
            MyApp.isBlueConnect = true;
        }
        MyApp.blueName = mDevicesInfoBean.getBlueName();
        MyApp.blueAddress = mDevicesInfoBean.getBlueAddress();
        if (mBlueToothDao == null) {
            mBlueToothDao = new BlueToothDao(this);
        }
        readPassWord = true;
        MyApp.isDevicePair = false;
        // Each connection posts its own delayed start; the chain then keeps itself going through
        // queryCookerState and queryCookerProgramData.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setNeedQuery(true);
                queryCookerState();
            }
        }, 1000);
    }

    /*主动断开蓝牙链接*/
    public void disconnectionBluetooth() {
        // Stops polling first, so no delayed query queues more requests while the link is torn
        // down.
        setNeedQuery(false);
        // Lets the password exchange in onCharacteristicRead run again on the next connection.
        sendNum = 0;

        MyApp.isBlueRead = false;
        MyApp.isBlueConnect = false;
        MyApp.isBlueReadSuccess = false;
        MyApp.isBowLeftRun = false;
        MyApp.isBowRightRun = false;

        MyApp.isLeftErrorE1 = false;
        MyApp.isRightErrorE1 = false;

        MyApp.isLeftErrorE2 = false;
        MyApp.isRightErrorE2 = false;

        MyApp.isLeftErrorE3 = false;
        MyApp.isRightErrorE3 = false;

        MyApp.isLeftSelected = true;
        MyApp.isRightSelected = false;

        MyApp.blueName = null;
        MyApp.blueAddress = null;


        // disconnect and close are in separate try blocks, so a failure in one still lets the
        // event post and the close go ahead.
        if (cookGatt != null) {
            try {
                cookGatt.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        EventBus.getDefault().post(new BleDisconnectEvent());

        //关闭连接
        if (cookGatt != null) {
            try {
                cookGatt.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For example {0x0A, 0xFF} becomes "0aff"; a null array would throw.
     */
    public final String byte2String(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < bytes.length; j++) {
            String hex = Integer.toHexString(bytes[j] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    //  蓝牙单次最多发送20个字节，超过20的数据分两次发送
    public void sendBluetoothData(List<byte[]> sendBytes) {
        // Every missing object ends the method quietly, so a send before discovery or without the
        // service does nothing.
        if (cookGatt == null) {
            return;
        }
        BluetoothGattService mBluetoothGattService = cookGatt.getService(RX_SERVICE_UUID);
        if (mBluetoothGattService == null) {
            return;
        }
        BluetoothGattCharacteristic mBluetoothGattCharacteristicWrite = mBluetoothGattService.getCharacteristic(BLUECharacteristic_W);
        BluetoothGattCharacteristic mBluetoothGattCharacteristicRead = mBluetoothGattService.getCharacteristic(BLUECharacteristic_R);

        if (mBluetoothGattCharacteristicWrite == null) {
            return;
        }
        if (mBluetoothGattCharacteristicRead == null) {
            return;
        }

        if (sendBytes != null && sendBytes.size() > 0) {
            for (byte[] data : sendBytes) {
                if (data.length > 20) {
                    //这里判断一下蓝牙第一次只能发送20个字节，如果超过了就需要分两次发送到蓝牙，第一次，发送前20个字节，第二次发后面的
                    byte[] head = new byte[20];
                    System.arraycopy(data, 0, head, 0, 20);
                    mBluetoothGattCharacteristicWrite.setValue(head);

                    //把数据写入到蓝牙中
                    int count = 0;
                    // writeCharacteristic returns false when it cannot start the write; after 22
                    // failed tries the method returns, dropping the rest of the list and skipping
                    // the read and subscription steps.
                    while (!cookGatt.writeCharacteristic(mBluetoothGattCharacteristicWrite)) {
                        if (count > 20) {
                            return;
                        }
                        ++count;
                        System.out.println("hex:      " + byte2String(head));
                    }

                    // Spaces the second piece after the first so that the first write can finish.
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    byte[] rest = new byte[data.length - 20];
                    System.arraycopy(data, 20, rest, 0, data.length - 20);
                    mBluetoothGattCharacteristicWrite.setValue(rest);

                    count = 0;
                    while (!cookGatt.writeCharacteristic(mBluetoothGattCharacteristicWrite)) {
                        if (count > 20) {
                            return;
                        }
                        ++count;
                        System.out.println("hex:      " + byte2String(rest));
                    }
                } else {
                    // Packets of 20 bytes or less get up to 22 attempts too, 20 ms apart, so that a
                    // piece written right after another waits for that write to finish.
                    System.out.println("hex:      " + byte2String(data));
                    mBluetoothGattCharacteristicWrite.setValue(data);
                    //把数据写入到蓝牙中
                    int count = 0;
                    // Each write is tried up to 22 times, 20 ms apart.
                    while (!cookGatt.writeCharacteristic(mBluetoothGattCharacteristicWrite)) {
                        if (count > 20) {
                            return;
                        }
                        ++count;
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Reading the notify characteristic fires onCharacteristicRead, so every send that gets
        // this far can start sendBowPwd while sendNum allows it.
        cookGatt.readCharacteristic(mBluetoothGattCharacteristicRead);
        cookGatt.setCharacteristicNotification(mBluetoothGattCharacteristicRead, true);

        // Writing ENABLE_NOTIFICATION_VALUE to the CCCD descriptor turns notifications on at the
        // device; setCharacteristicNotification alone only enables them on the phone.
        BluetoothGattDescriptor descriptor = mBluetoothGattCharacteristicRead.getDescriptor(BluetoothContact.CCCD);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        cookGatt.writeDescriptor(descriptor);
        cookGatt.setCharacteristicNotification(mBluetoothGattCharacteristicWrite, true);
    }

    //  这里应该是有20的限制的 如果未来 传输的字节数据大于20就应该分开发送
    public void sendBluetoothData(List<byte[]> sendBytes, boolean isSubscribe) {
        // Unlike the single-argument form, it writes each packet once with no retry or splitting
        // and ignores the result of every write.
        if (cookGatt == null) {
            return;
        }
        BluetoothGattService mBluetoothGattService = cookGatt.getService(RX_SERVICE_UUID);
        if (mBluetoothGattService == null) {
            return;
        }
        BluetoothGattCharacteristic mBluetoothGattCharacteristicWrite = mBluetoothGattService.getCharacteristic(BLUECharacteristic_W);
        BluetoothGattCharacteristic mBluetoothGattCharacteristicRead = mBluetoothGattService.getCharacteristic(BLUECharacteristic_R);

        if (mBluetoothGattCharacteristicWrite == null) {
            return;
        }
        if (mBluetoothGattCharacteristicRead == null) {
            return;
        }

        if (sendBytes != null && sendBytes.size() > 0) {
            for (byte[] data : sendBytes) {
                mBluetoothGattCharacteristicWrite.setValue(data);
                //把数据写入到蓝牙中
                cookGatt.writeCharacteristic(mBluetoothGattCharacteristicWrite);
            }
        }

        if (isSubscribe) {
            // 开启订阅数据
            cookGatt.setCharacteristicNotification(mBluetoothGattCharacteristicRead, true);
            // Each 20 ms pause gives the previous GATT request time to complete before the next
            // one is issued.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // This read leads to onCharacteristicRead and so to the first sendBowPwd of a
            // connection.
            cookGatt.readCharacteristic(mBluetoothGattCharacteristicRead);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            BluetoothGattDescriptor descriptor = mBluetoothGattCharacteristicRead.getDescriptor(BluetoothContact.CCCD);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

            cookGatt.setCharacteristicNotification(mBluetoothGattCharacteristicWrite, true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The descriptor write comes last, after local notification is on for both
            // characteristics.
            cookGatt.writeDescriptor(descriptor);
        }
    }

    // 读取设备密码
    public final String firmwarePassword() {
        // Any exception, such as a null value or no instance, leads to returning the empty string,
        // which sendBowPwd rejects.
        String password = "";
        try {
            byte[] bytes = BlueToothService.getInstance().readTXCharacteristic();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                if (hex.length() == 1) {
                    hex = '0' + hex;
                }
                sb.append(hex);
            }
            String hex = sb.toString();
            // Only a 7-byte value counts: the first byte is dropped and the other six become 12
            // hex digits, for example 14 digits "ab" plus twelve giving the last twelve.
            if (hex.length() == 14) {
                password = hex.substring(2);
            }
        } catch (Exception e) {
        }
        return password;
    }

    /**
     * Per-instance holders for left and right pot data; nothing in this class writes them.
     */
    public CurrentTimeInfo mLeftCurrentTimeInfo = new CurrentTimeInfo();
    public CurrentTimeInfo mRightCurrentTimeInfo = new CurrentTimeInfo();

    public CurrentStatusInfo mCurrentStatusInfo = new CurrentStatusInfo();


    /**
     * Returns null when the service or characteristic is missing; cookGatt must already be set.
     */
    public byte[] readTXCharacteristic() {
        BluetoothGattService mBluetoothGattService = cookGatt.getService(RX_SERVICE_UUID);
        if (mBluetoothGattService == null) {
            return null;
        }
        BluetoothGattCharacteristic mTXCharacteristic = mBluetoothGattService.getCharacteristic(TX_CHAR_UUID);
        if (mTXCharacteristic == null) {
            return null;
        }
        // The read result arrives later in onCharacteristicRead; the value returned is whatever
        // the characteristic object holds at this moment.
        cookGatt.readCharacteristic(mTXCharacteristic);
        return mTXCharacteristic.getValue();
    }

    /**
     * One shared builder for the poll commands.
     */
    public BleTransformerUtilsImpl queryBle = new BleTransformerUtilsImpl();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts true, but disconnectionBluetooth and onDestroy set it false, and bluetoothConnection
     * sets it true again after 1 s.
     */
    public boolean isNeedQuery = true;

    /**
     * One step of a 1 s poll cycle: status, then left program data, then right, then status again.
     * The steps are queued with needDiscard so that a slow link drops polls.
     */
    public final void queryCookerState() {
        if (!isNeedQuery) {
            return;
        }
        // During a pot update the chain ends here without posting itself again, and only a later
        // call restarts it.
        if (MyApp.isUpdateBow) {
            return;
        }
        if (MyApp.isBlueConnect) {
            if (BlueToothService.getInstance() != null) {
                BlueToothService.getInstance().addSendBluetoothData(queryBle.
                        getCookingStatus().
                        getList(), true);
            }
        }

        // The next step is posted even when not connected, so the chain keeps running until
        // isNeedQuery turns false.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryCookerProgramData();
            }
        }, 1000);
    }

    /**
     * Queries side 0 when isQueryLeft is true, else side 1, then flips the flag.
     */
    public final void queryCookerProgramData() {
        if (!isNeedQuery) {
            return;
        }
        if (MyApp.isBlueConnect) {
            if (BlueToothService.getInstance() != null) {
                BlueToothService.getInstance().addSendBluetoothData(queryBle.
                        getProgramData(isQueryLeft ? 0 : 1).
                        getList(), true);
                // Flipped only when the query is actually queued, so while disconnected the same
                // side comes up again each second.
                isQueryLeft = !isQueryLeft;
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After the right side (flag now true) it goes back to status; after the left side
                // (flag now false) it queries the right side next.
                if (isQueryLeft) {
                    queryCookerState();
                } else {
                    queryCookerProgramData();
                }
            }
        }, 1000);
    }

    public boolean isQueryLeft = true;//交替查询

    public void setNeedQuery(boolean needQuery) {
        isNeedQuery = needQuery;
    }

    /**
     * Posts every notification's raw bytes, including ones that had no parsable message.
     */
    public final void cookerUpdate(byte[] receiveBluetoothData) {
        CookerUpdateEvent event = new CookerUpdateEvent(receiveBluetoothData);
        EventBus.getDefault().post(event);
    }

    /**
     * For id 15, content "0" marks the left pot done and "1" the right pot. Any other content
     * still vibrates, notifies and opens the finish screen.
     */
    public final void bowAutoFinish(ReceiveBlueDataInfo info) {
        if (15 == info.id) {// 自动完成返回的id
            if ("0".equals(info.content)) {
                // 左边炒锅自动完成烹饪
                MyApp.isFinishLeft = true;
            } else if ("1".equals(info.content)) {
                // 右边炒锅自动完成烹饪
                MyApp.isFinishRight = true;
            }

            //发送震动
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern alternates off and on, starting with 1000 ms off; -1 plays it once
            // without repeating.
            vibrator.vibrate(new long[]{1000, 50, 50, 1000, 50}, -1);

            //发送通知
            MyApp.getInstance().finishNotify();
            //发送通知声音
            try {
                MyApp.getInstance().finishSound();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //进入结束界面
            CookerFinishActivity.start(MyApp.getContext());
        }
    }

    /**
     * Sorts by content: "0" with id 15, "1", "2" and any other value become CookerDataEvents,
     * while "0" with another id, "3" and "4" become toasts.
     */
    public final void receiverBluetoothData(String mess, final ReceiveBlueDataInfo info) {
        //接收到的数据

        if ("0".equals(info.content)) {
            if (15 == info.id) {
                CookerDataEvent event = new CookerDataEvent(mess);
                EventBus.getDefault().post(event);
            } else {
                // The handler runs on the main looper, so the toast is shown from the main thread
                // and not from the GATT callback thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.ShowToast(getString(R.string.no_execute) + info.content, MyApp.getContext());
                    }
                });
            }
        } else if ("1".equals(info.content) || "2".equals(info.content)) {
            CookerDataEvent event = new CookerDataEvent(mess);
            EventBus.getDefault().post(event);
        } else if ("3".equals(info.content)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.ShowToast(getString(R.string.bluetooth_error) + info.content, MyApp.getContext());
                }
            });
        } else if ("4".equals(info.content)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.ShowToast(getString(R.string.bluetooth_timeout) + info.content, MyApp.getContext());
                }
            });
        } else {
            // A null content falls through to here, since every equals check above is false.
            CookerDataEvent event = new CookerDataEvent(mess);
            EventBus.getDefault().post(event);
        }
    }
}
