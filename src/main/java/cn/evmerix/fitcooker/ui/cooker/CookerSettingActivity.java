/*
 * Shows a BLE cooker's settings and runs its firmware upgrade. On creation it asks the cooker for
 * its firmware version and volume through the shared BlueToothService, and the replies come back
 * as EventBus events: JSON ones for the sound switch and raw frames for receiverData. An upgrade
 * goes from the confirm dialog to loadVersion, which downloads the file, then to update, which
 * loads it and starts a thread that sends it in 16-byte packs; D2 cookers are handed to
 * UpdateV2Activity instead. receiverData and that thread share the dfu counters, ackOkCnt,
 * flagContinue and curTargetVersion, and MyApp.isUpdateBow decides how each frame is read.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.cookBook.VersionBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.dish.DishRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ble.bean.ReceiveBlueDataInfo;
import cn.evmerix.fitcooker.ble.bean.VolumeBean;
import cn.evmerix.fitcooker.ble.dao.BlueToothDao;
import cn.evmerix.fitcooker.event.BluetoothConnectChangeEvent;
import cn.evmerix.fitcooker.event.CookerDataEvent;
import cn.evmerix.fitcooker.event.CookerUpdateEvent;
import cn.evmerix.fitcooker.service.BlueToothService;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.utils.FileUtil;
import cn.evmerix.fitcooker.view.SwitchButton;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.pribenia.ricecooker.BleTransformerUtilsImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 厨机设置
 */

public class CookerSettingActivity extends BaseHeadActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Bound by ButterKnife.bind in onCreate; initData fills it from MyApp.isBlueConnect.
     */
    @BindView(R.id.connect_state)
    public TextView mConnectState;
    @BindView(R.id.cooker_name)
    public TextView mCookerName;
    /**
     * Gets this activity as its change listener, but onCheckedChanged acts only on the sound
     * switch, so toggling this one sends nothing.
     */
    @BindView(R.id.switch_state)
    public SwitchButton mSwitchState;
    /**
     * Its listener is attached only in volumeInfo, after the cooker's volume reply has set its
     * state.
     */
    @BindView(R.id.switch_sound)
    public SwitchButton mSwitchSound;
    @BindView(R.id.layout_cooker_name)
    public RelativeLayout mLayoutCookerName;
    @BindView(R.id.cooker_version)
    public TextView mCookerVersion;
    @BindView(R.id.check_update)
    public TextView mCheckUpdate;
    @BindView(R.id.layout_check_update)
    public RelativeLayout mLayoutCheckUpdate;

    @BindView(R.id.layout_cooker_version)
    public RelativeLayout mLayoutCookerVersion;

    public DishRepository mDishRepository;
    public BlueToothDao mBlueToothDao;

    /**
     * Local path of the downloaded firmware, set when a download completes; update returns at once
     * while it is null.
     */
    public String updatePath = null;
    /**
     * Shared service singleton used for every command; onDestroy drops it only when no upgrade
     * thread is alive.
     */
    public BlueToothService service;
    /**
     * A "download" folder under the downloader's default root, with a trailing separator that is
     * joined straight to the file name.
     */
    public static String DOWNLOAD_PATH = FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "download" + File.separator;
    //Ble
    public BleTransformerUtilsImpl ble;
    /**
     * The whole firmware file. Bytes 0 to 3 go into the upgrade request and bytes 4 to 7 into the
     * execute command. The whole array, from byte 0, is also cut into 16-byte packs.
     */
    public byte[] mUpdateBytes;
    /**
     * Keeps the upgrade thread's outer loop running. It starts true so the first thread can run,
     * and is set false on success or when the activity is destroyed.
     */
    public boolean isUpdating = true;
    /**
     * Written from cooker replies in receiverData and read by the upgrade thread. dfuState 1 lets
     * the thread stream packs and 2 ends its waits; dfuPackIndex is the pack the thread works on;
     * dfuTotalPacks is set each time a pack frame is built.
     */
    public int dfuState, dfuPackIndex, dfuTotalPacks;
    /**
     * Set by a 0x11 frame that carries a pack index, and cleared once that pack is sent; it drives
     * the pack flow when curTargetVersion is 640 or more.
     */
    public boolean flagContinue;
    /**
     * curTargetVersion is the version last reported by the cooker; it is sent with the version
     * lookup and picks the pack flow. ackOkCnt counts acknowledgements and is used only below 640.
     */
    public int curTargetVersion, ackOkCnt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooker_setting);
        ButterKnife.bind(this);
        // Registered before initData sends the version and volume queries, so their replies can
        // reach this activity.
        EventBus.getDefault().register(this);
        // Stays 0 until a version reply arrives, so an upgrade asked for before then looks up
        // version 0.
        curTargetVersion = 0;
        init();
        initData();

    }

    public final void init() {
        getBaseHeadView().showTitle(getString(R.string.hardware_setting));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDishRepository = new DishRepository();
        ble = new BleTransformerUtilsImpl();
        service = BlueToothService.getInstance();
        mBlueToothDao = new BlueToothDao(this);
        // Shows the name BlueToothDao holds for the current cooker address.
        mCookerName.setText(mBlueToothDao.findThisBlueToothName(MyApp.blueAddress));
        // Only the state switch gets the listener here; the sound switch waits for the volume
        // reply.
        mSwitchState.setOnCheckedChangeListener(this);
    }

    public final void initData() {
        mConnectState.setText(getString(MyApp.isBlueConnect ? R.string.connected : R.string.disconnect));
        service.addSendBluetoothData(ble.getFirmwareVersion().getList());
        // The volume query is posted to the UI thread's queue 200 ms after the version query, not
        // sent right after it.
        mCookerVersion.postDelayed(new Runnable() {
            @Override
            public void run() {
                service.addSendBluetoothData(ble.getVolume().getList());
            }
        }, 200);

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Runs 50 ms after the activity comes back, for example from ChangeCookerNameActivity. It
        // shows a name that may have changed and announces the connection state; it does nothing
        // while disconnected.
        mCookerName.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (MyApp.isBlueConnect) {
                    mCookerName.setText(mBlueToothDao.findThisBlueToothName(MyApp.blueAddress));
                    EventBus.getDefault().post(new BluetoothConnectChangeEvent());
                }
            }
        }, 50);
    }


    @OnClick({R.id.layout_cooker_name, R.id.layout_cooker_version, R.id.layout_check_update})
    public void onViewClicked(View view) {
        // layout_cooker_version is bound to this handler but falls to default, so tapping it does
        // nothing.
        switch (view.getId()) {
            case R.id.layout_cooker_name:
                startActivity(new Intent(CookerSettingActivity.this, ChangeCookerNameActivity.class));
                break;
            case R.id.layout_check_update:
                // Confirming asks the server for firmware against curTargetVersion, the version
                // last read from the cooker.
                new AlertDialog.Builder(this).setMessage(R.string.upgrade_firmware).setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadVersion(curTargetVersion);
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            default:
                break;
        }
    }


    public final void update() {
        // Loads the downloaded file and starts the upgrade thread unless one is already alive; any
        // exception inside is printed and swallowed.
        try {
            if (updatePath == null) return;
            File updateFile = new File(updatePath);
            if (!updateFile.exists()) {
                ToastHelper.ShowToast("升级文件不存在，请重试", this);
                return;
            }
            mUpdateBytes = FileUtil.toByteArray(updatePath);
            // Turns off the service's cooker querying while the upgrade runs; the finish dialog or
            // onDestroy turns it back on.
            service.setNeedQuery(false);
            // The file must hold at least eight bytes, because the request and execute frames copy
            // bytes 0 to 7.
            if (mUpdateBytes != null && mUpdateBytes.length > 0) {
                // A thread that is still alive is left alone; a thread that was never started is
                // started as it is.
                if (!threadDfuProgress.isAlive()) {
                    // A thread runs once, so a later update runs the same steps on a new one.
                    if (threadDfuProgress.getState() == Thread.State.TERMINATED) {
                        isUpdating = true;
                        threadDfuProgress = new Thread(dfuSteps);
                    }
                    threadDfuProgress.start();
                }
                // Shown whether or not a new thread was started.
                showProgressDialog(getString(R.string.upgrading));
            } else ToastHelper.ShowToast(getString(R.string.failed_try_again), CookerSettingActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收到蓝牙回复数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CookerDataEvent event) {
        final String data = event.getData();
        Gson gson = new Gson();
        final ReceiveBlueDataInfo info = gson.fromJson(data, ReceiveBlueDataInfo.class);
        // The subscriber already runs on the main thread, so runOnUiThread runs this body at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only id 12 is handled, through volumeInfo; any other id is ignored.
                switch (info.id) {
                    case 12:
                        volumeInfo(info);
                        break;
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CookerUpdateEvent event) {
        byte[] content = event.getData();
        // Raw frames go straight to receiverData on the main thread, where they also update the
        // upgrade thread's counters.
        receiverData(content);
    }

    /**
     * 音量情况
     */
    public final void volumeInfo(ReceiveBlueDataInfo info) {
        Gson gson = new Gson();
        // info.content is a second JSON string, parsed into VolumeBean.
        VolumeBean bean = gson.fromJson(info.content, VolumeBean.class);
        mSwitchSound.setChecked(bean.isBuz());
        mSwitchSound.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_sound:
                // Only the sound switch sends a command: setVolume with the new state and a fixed
                // 15.
                service.addSendBluetoothData(ble.setVolume(isChecked, 15).getList());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Leaving ends an update still running: its thread stops before the execute command and
        // keeps the service for its last frames, and the cooker is polled again.
        isUpdating = false;
        // Cooker querying is turned back on, and the state asked for once, only if an upgrade
        // request was built.
        if (MyApp.isUpdateBow) {
            MyApp.isUpdateBow = false;
            service.setNeedQuery(true);
            service.queryCookerState();
        }
        if (service != null && !threadDfuProgress.isAlive()) {
            service = null;
        }
        // Releases the repository that loadVersion uses.
        mDishRepository.onDestroy();
    }


    public final List<byte[]> format2List(byte[] data) {
        // Wraps one frame in a list, the form the service's send methods take.
        List<byte[]> datas = new ArrayList<>();
        datas.add(data);
        return datas;
    }

    //Thread
    public Thread threadDfuProgress = new Thread() {
        @Override
        public void run() {
            super.run();
            // Each pass is one attempt: send the request, wait for the cooker to be ready, stream
            // packs, wait for the finish state, then send the execute command. A check after the
            // finish wait decides whether to start over.
            while (isUpdating) {
                // Counters are reset for each attempt; dfuTotalPacks stays 0 until a pack frame is
                // built.
                dfuState = 0;
                dfuPackIndex = 0;
                dfuTotalPacks = 0;
                ackOkCnt = 0;
                // Building the request also sets MyApp.isUpdateBow, which switches receiverData to
                // reading upgrade replies.
                service.sendBluetoothData(format2List(PackDat_DfuRequest()));

                // Polls up to ten times, 200 ms apart (about 2 s), until the state is 1 or 2; the
                // first poll goes out only after the first sleep.
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (dfuState == 1 || dfuState == 2) {
                        break;
                    }
                    service.sendBluetoothData(format2List(PackDat_ReadDfuState()));
                }


                try {
                    // While this pauses, a reply queued by receiverData may still change dfuState
                    // before it is checked.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only state 1 streams packs; with state 2 the pack stage is skipped and the
                // finish wait ends at once.
                if (dfuState == 1) {
                    ackOkCnt = 0;
                    // This first pack frame also sets dfuTotalPacks; without it the loop below
                    // would see 0 packs and stop at once.
                    service.sendBluetoothData(format2List(PackDat_DfuDat_before640(dfuPackIndex)));
                    int tmpNeedAckOkCnt = 0;
                    // resendOffset grows after repeated timeouts and decides whether the previous pack is resent
                    for (int cnt = 0, errOkCnt = 0, resendOffset = 0; ; ) {
                        // Stops when the index reaches the pack count or the upgrade is stopped;
                        // cooker replies can also move the index.
                        if (dfuTotalPacks <= dfuPackIndex || !isUpdating) {
                            break;
                        }
                        // A lost connection ends the whole thread, not just this attempt, and
                        // leaves isUpdating true.
                        if (!MyApp.isBlueConnect) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastHelper.ShowToast(getString(R.string.bluetooth_disconnected), CookerSettingActivity.this);
                                }
                            });
                            return;
                        }
                        try {
                            // Each tick is 20 ms, so 31 idle ticks give about 620 ms before a
                            // resend.
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Below 640 the flow waits for acks, counted from 0xA5 replies. At 640 or
                        // more, each 0x11 reply names the pack to send.
                        if (curTargetVersion < 640) {
                            // Read once, so an ack that arrives during this tick is counted on the
                            // next one.
                            int curAckOkCnt = ackOkCnt;
                            // A count above the last one seen means a new ack: the pack at
                            // dfuPackIndex is sent, the index is advanced and the retry counters
                            // are cleared.
                            if (curAckOkCnt > tmpNeedAckOkCnt) {
                                service.sendBluetoothData(format2List(PackDat_DfuDat_before640(dfuPackIndex)));
                                dfuPackIndex++;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgressDialog(getString(R.string.upgrading) + "（" + dfuPackIndex + "/" + dfuTotalPacks + ")");
                                    }
                                });
                                tmpNeedAckOkCnt = curAckOkCnt;
                                cnt = 0;
                                errOkCnt = 0;
                                resendOffset = 0;
                            } else {
                                // No new ack: after 31 ticks a pack is resent, and every sixth
                                // resend raises resendOffset by one, up to a cap of 10.
                                if (++cnt > 30) {
                                    cnt = 0;
                                    if (++errOkCnt > 5) {
                                        if (resendOffset < 10) {
                                            resendOffset++;
                                        }
                                        errOkCnt = 0;
                                    }

                                    // Example: with index 5 and offset 0, pack 4 is resent; once
                                    // the offset reaches 5, the same index resends pack 5 itself;
                                    // index 0 always resends pack 0.
                                    if (dfuPackIndex > resendOffset) {
                                        service.sendBluetoothData(format2List(PackDat_DfuDat_before640(dfuPackIndex - 1)));
                                    } else {
                                        service.sendBluetoothData(format2List(PackDat_DfuDat_before640(dfuPackIndex)));
                                    }
                                }
                            }
                        } else {
                            // flagContinue comes with the index the cooker asked for; that pack is
                            // sent once and the flag is cleared.
                            if (flagContinue) {
                                byte[] data = PackDat_DfuDat_before640(dfuPackIndex);
                                // A null frame means the asked index is past the last pack, which
                                // ends the stream.
                                if (data == null)
                                    break;
                                service.sendBluetoothData(format2List(data));
                                flagContinue = false;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showProgressDialog(getString(R.string.upgrading) + "（" + dfuPackIndex + "/" + dfuTotalPacks + ")");
                                    }
                                });
                                cnt = 0;
                            } else {
                                // No request from the cooker for 31 ticks: the current pack is
                                // sent again, with no offset logic.
                                if (++cnt > 30) {
                                    cnt = 0;
                                    service.sendBluetoothData(format2List(PackDat_DfuDat_before640(dfuPackIndex)));
                                    Log.i("jhb", "重发 PackIndex = " + dfuPackIndex);
                                }
                            }
                        }
                    }
                }

                // Waits up to five polls, 200 ms apart, for state 2; receiverData also forces 2
                // when the reported index is the last pack.
                for (int i = 0; i < 5; i++) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (dfuState == 2) {
                        break;
                    }
                    service.sendBluetoothData(format2List(PackDat_ReadDfuState()));
                }
                // Starts over from the request if the upgrade was stopped, which then ends the
                // outer loop, or if the state is not 2 and the index differs from the pack count.
                if (!isUpdating || (dfuState != 2 && dfuTotalPacks != dfuPackIndex)) {
                    continue;
                }
                // The execute frame is sent ten times, 100 ms apart, and no reply is awaited.
                for (int i = 0; i < 10; i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    service.sendBluetoothData(format2List(PackDat_DfuImplement()));
                }
                // Ends the outer loop after this pass; update sets it true again for a later run.
                isUpdating = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        new AlertDialog.Builder(CookerSettingActivity.this).setMessage(R.string.update_finish_tip)
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming ends upgrade mode in receiverData and turns
                                        // cooker querying back on.
                                        MyApp.isUpdateBow = false;
                                        service.setNeedQuery(true);
                                        service.queryCookerState();
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
            }
        }
    };
    /** The update's steps, the body of the first thread. */
    public final Runnable dfuSteps = threadDfuProgress;
    //DFU packets sent to the cooker
    public byte[] PackDat_ReadDfuState() {
        // Each fixed command frame here is 0xAC, then a two-byte big-endian length counting the
        // whole frame (high byte always 0), then a command byte. This one is 4 bytes, with nothing
        // after the command.
        byte[] dat = new byte[4];
        dat[0] = (byte) 0xAC;


        dat[1] = (byte) (0 >> 8);
        dat[2] = (byte) dat.length;
        dat[3] = (byte) 0x88;
        return dat;
    }

    public byte[] PackDat_DfuRequest() {
        // As a side effect, this marks the app as upgrading, so receiverData reads replies as
        // upgrade frames from the moment the first request is built.
        MyApp.isUpdateBow = true;
        byte[] dat = new byte[8];

        dat[0] = (byte) 0xAC;

        dat[1] = (byte) (0 >> 8);
        dat[2] = (byte) dat.length;
        dat[3] = BleTransformerUtilsImpl.UPDATE_ORDER_REQUEST;

        dat[4] = mUpdateBytes[0];
        dat[5] = mUpdateBytes[1];
        dat[6] = mUpdateBytes[2];
        dat[7] = mUpdateBytes[3];
        return dat;
    }

    public byte[] PackDat_DfuDat(int packIndex) {
        // Builds a bare pack frame: the command, a big-endian pack index and up to 16 data bytes,
        // with no 0xAC head or length.
        final int PACK_DATA_BYTES = 16;
        int totalPacks, remainder;
        // The pack count rounds up: a 1000-byte file gives 62 full packs plus 8 bytes, so 63
        // packs, the last one 8 bytes long.
        totalPacks = mUpdateBytes.length / PACK_DATA_BYTES;
        remainder = mUpdateBytes.length % PACK_DATA_BYTES;
        if (remainder > 0) {
            totalPacks += 1;
        }
        // Sets the shared pack count as a side effect of building a frame.
        dfuTotalPacks = totalPacks;

        if (packIndex >= totalPacks) {
            return null;
        }
        int thisLen = PACK_DATA_BYTES;
        if (packIndex == totalPacks - 1) {
            thisLen = remainder > 0 ? remainder : thisLen;
        }

        byte[] dat = new byte[thisLen + 3];
        dat[0] = BleTransformerUtilsImpl.UPDATE_ORDER_TRANSMITS;
        // Only the low 16 bits of the index are sent, so an index above 65535 wraps around.
        dat[1] = (byte) ((packIndex >> 8) & 0x0ff);
        dat[2] = (byte) (packIndex & 0x0ff);
        for (int i = 0; i < thisLen; i++) {
            dat[i + 3] = mUpdateBytes[packIndex * PACK_DATA_BYTES + i];
        }
        return dat;
    }


    public byte[] PackDat_DfuDat_before640(int packIndex) {
        // Builds the 0xAC-framed pack that the upgrade thread sends in both flows: head, length,
        // command, index, then data.
        final int PACK_DATA_BYTES = 16;
        int totalPacks, remainder;
        boolean needFrameHead = false;
        totalPacks = mUpdateBytes.length / PACK_DATA_BYTES;
        remainder = mUpdateBytes.length % PACK_DATA_BYTES;
        if (remainder > 0) {
            totalPacks += 1;
        }
        dfuTotalPacks = totalPacks;

        // An index at or past the pack count returns null; the count is still updated first.
        if (packIndex >= totalPacks) {
            return null;
        }
        int thisLen = PACK_DATA_BYTES;
        if (packIndex == totalPacks - 1) {
            thisLen = remainder > 0 ? remainder : thisLen;
        }

        // Packs of 15 or 16 data bytes reach frame position 20 and get one extra 0xEB byte there.
        if (thisLen > 14) {
            needFrameHead = true;
        }

        // For a full 16-byte pack: the length field is 22 and the array 23 bytes; data bytes 0 to
        // 13 sit at positions 6 to 19, 0xEB at 20, and data bytes 14 and 15 at 21 and 22.
        byte[] dat = new byte[6 + thisLen + (needFrameHead ? 1 : 0)];
        int index = 0;
        dat[index++] = (byte) 0xAC;
        // the length field does not count the inserted frame head byte
        dat[index++] = (byte) ((6 + thisLen) >> 8);
        dat[index++] = (byte) (6 + thisLen);
        dat[index++] = BleTransformerUtilsImpl.UPDATE_ORDER_TRANSMITS;
        dat[index++] = (byte) ((packIndex >> 8) & 0x0ff);
        dat[index++] = (byte) (packIndex & 0x0ff);
        for (int i = 0; i < thisLen; i++) {
            // Checked before each data byte, so a pack of 14 bytes or fewer ends at position 20
            // without the extra byte.
            if (index == 20) {
                //多包包头
                dat[index++] = (byte) 0xEB;
            }
            dat[index++] = mUpdateBytes[packIndex * PACK_DATA_BYTES + i];
        }
        return dat;
    }

    public byte[] PackDat_DfuImplement() {
        byte[] dat = new byte[8];
        int index = 0;
        dat[index++] = (byte) 0xAC;

        dat[index++] = (byte) (0 >> 8);
        dat[index++] = (byte) dat.length;
        dat[index++] = BleTransformerUtilsImpl.UPDATE_ORDER_UPDATE;
        // Bytes 4 to 7 of the file go into the execute frame.
        dat[index++] = mUpdateBytes[4];
        dat[index++] = mUpdateBytes[5];
        dat[index++] = mUpdateBytes[6];
        dat[index++] = mUpdateBytes[7];
        return dat;
    }

    public final void receiverData(final byte[] data) {
        // MyApp.isUpdateBow picks how frames are read. Outside an upgrade only version replies
        // (0x5a, 0x88) count; during one, state replies, 0xA5 acks and 0x11 pack requests feed the
        // thread. Every frame needs at least two bytes.
        if (!MyApp.isUpdateBow) {
            // 0x88 is cast because Java bytes are signed; 0x5a fits without a cast.
            if (data[0] == 0x5a && data[1] == (byte) 0x88) {
                // The version is big-endian in bytes 2 and 3; for D2 names it is byte 2 times 100
                // plus byte 3. Example: bytes 0x02 0x80 give 640, or 328 for D2.
                final int targVer = data[3] & 0xFF | (data[2] & 0xFF) << 8;
                if (MyApp.blueName.contains("D2")) {
                    mCookerVersion.setText("V" + ((data[2] & 0xFF) * 100 + (data[3] & 0xFF)));
                    curTargetVersion=(data[2] & 0xFF) * 100 + (data[3] & 0xFF);
                } else {
                    mCookerVersion.setText("V" + targVer);
                    curTargetVersion=targVer;
                }
            }
        } else {
            if (data[0] == 0x5a && data[1] == (byte) 0x88) {
                // Parsed in a posted runnable, so the shared fields change on a later main-thread
                // turn, not during this call.
                mCookerName.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reply layout: version in bytes 2-3, state in 4, received index in 5-6,
                        // spiRt in 7 (read signed), another version in 8-9; the frame needs ten
                        // bytes.
                        int targVer = data[3] & 0xFF | (data[2] & 0xFF) << 8;
                        int state = data[4] & 0xFF;
                        int rcvIndex = data[6] & 0xFF | (data[5] & 0xFF) << 8;
                        int spiRt = data[7];
                        int sipVer = data[9] & 0xFF | (data[8] & 0xFF) << 8;
                        String text = String.format(getString(R.string.target_msg)+"targVer=%d, state=%d, rcvIndex=%d, spiRes=%d, sipVer=%d",
                                targVer, state, rcvIndex, spiRt, sipVer);
                        System.out.println(text);
                        curTargetVersion = targVer;
                        dfuState = state;
                        // The cooker's received index becomes the thread's pack index, so
                        // streaming resumes where the cooker reports.
                        dfuPackIndex = rcvIndex;
                        // Reaching the last pack counts as finished: with 63 packs, an index of 62
                        // forces state 2.
                        if (dfuTotalPacks - 1 == dfuPackIndex) {
                            dfuState = 2;
                        }
                    }
                });
            } else if (data[0] == (byte) 0xA5) {
                // Acks count only below version 640; the flow for 640 and above uses 0x11 frames.
                if (data[1] == 2 && curTargetVersion < 640) {
                    ackOkCnt++;
                }
            } else if (data[0] == 0x11) {
                // A 0x11 frame carries the wanted index big-endian in bytes 1 and 2.
                dfuPackIndex = ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
                flagContinue = true;
            }
        }
    }

    public final void loadVersion(int version) {
        showProgressDialog(getResources().getString(R.string.obtain_version_info));

        // The D2 and D1 branches differ only in the model name sent; both download and hand off
        // the file the same way.
        if (MyApp.blueName.contains("D2")) {
            mDishRepository.newVersion("D2", version, new DataCallBack<VersionBean>() {
                @Override
                public void onSuccess(VersionBean result) {
                    final String url = result.getVersionAddress();
                    // fileName keeps the URL's last slash, which follows the separator at the end
                    // of DOWNLOAD_PATH.
                    final String fileName = url.substring(url.lastIndexOf("/"), url.length());
                    FileDownloader.getImpl().create(result.getVersionAddress())
                            .setPath(DOWNLOAD_PATH + fileName)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    // updatePath is set only once the download completes; D2
                                    // cookers then go to UpdateV2Activity and the rest to update.
                                    updatePath = DOWNLOAD_PATH + fileName;
                                    if (MyApp.blueName.contains("D2")) {
                                        UpdateV2Activity.start(CookerSettingActivity.this,updatePath);
                                    } else {
                                        update();
                                    }
                                    dismissProgressDialog();
                                    ToastHelper.ShowToast(R.string.done_download, CookerSettingActivity.this);
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    // A failed download clears the progress dialog. pending,
                                    // progress, paused and warn do nothing, so the dialog stays
                                    // until completion or error.
                                    dismissProgressDialog();
                                    ToastHelper.ShowToast(R.string.download_fail, CookerSettingActivity.this);
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }

                @Override
                public void onError(ApiErrorBean errorBean) {
                    // Any API error, whatever its cause, shows the newest-version message.
                    dismissProgressDialog();
                    ToastHelper.ShowToast(R.string.is_the_newest_version, CookerSettingActivity.this);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // Same flow as the D2 branch, asking for the D1 model.
            mDishRepository.newVersion("D1", version, new DataCallBack<VersionBean>() {
                @Override
                public void onSuccess(VersionBean result) {
                    final String url = result.getVersionAddress();
                    final String fileName = url.substring(url.lastIndexOf("/"), url.length());
                    FileDownloader.getImpl().create(result.getVersionAddress())
                            .setPath(DOWNLOAD_PATH + fileName)
                            .setListener(new FileDownloadListener() {
                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    updatePath = DOWNLOAD_PATH + fileName;
                                    // The route is chosen again from MyApp.blueName when the
                                    // download finishes.
                                    if (MyApp.blueName.contains("D2")) {
                                        UpdateV2Activity.start(CookerSettingActivity.this,updatePath);
                                    } else {
                                        update();
                                    }
                                    dismissProgressDialog();
                                    ToastHelper.ShowToast(R.string.done_download, CookerSettingActivity.this);
                                }

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    dismissProgressDialog();
                                    ToastHelper.ShowToast(R.string.download_fail, CookerSettingActivity.this);
                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {

                                }
                            }).start();
                }

                @Override
                public void onError(ApiErrorBean errorBean) {
                    dismissProgressDialog();
                    ToastHelper.ShowToast(R.string.is_the_newest_version, CookerSettingActivity.this);
                }

                @Override
                public void onComplete() {

                }
            });
        }


    }


}
