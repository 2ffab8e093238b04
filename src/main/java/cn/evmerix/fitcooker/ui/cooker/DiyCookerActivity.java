/*
 * Cooking screen for a cooker with two inner pots, left and right. A pager that cannot be swiped
 * holds one DiyCookerFragment per pot, and the pot selector above it changes the page. Which pot
 * is selected or running lives in static MyApp flags, and showBowStatus reads them to draw the
 * selector. start puts the chosen side and a program, as JSON, into the intent; onCreate or
 * onNewIntent store them, and onResume passes the program to that side's fragment. Bluetooth
 * events arrive on the main thread to refresh pot states or close the screen.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.base.view.CustomViewPager;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.bean.cookBook.DishProgramStepBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ble.bean.CurrentStatusInfo;
import cn.evmerix.fitcooker.ble.bean.ReceiveBlueDataInfo;
import cn.evmerix.fitcooker.ble.dao.BlueToothDao;
import cn.evmerix.fitcooker.event.BleConnectFailEvent;
import cn.evmerix.fitcooker.event.BluetoothConnectChangeEvent;
import cn.evmerix.fitcooker.event.BleConnectSuccessEvent;
import cn.evmerix.fitcooker.event.BleDisconnectEvent;
import cn.evmerix.fitcooker.event.CookerDataEvent;
import cn.evmerix.fitcooker.service.BlueToothService;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.view.cooker.PotState;
import cn.evmerix.fitcooker.view.cooker.SelectPotView;

import com.google.gson.Gson;
import com.pribenia.ricecooker.BleTransformerUtilsImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 烹饪界面
 */
public class DiyCookerActivity extends BaseHeadActivity {

    @BindView(R.id.viewpager)
    public CustomViewPager mViewpager;
    @BindView(R.id.selectPotView)
    public SelectPotView mSelectPotView;

    public DiyCookerFragment mDiyCookerFragment_1, mDiyCookerFragment_2;
    public BleTransformerUtilsImpl ble;
    public BlueToothService service;
    public DishProgramStepBean beanExtra;
    /**
     * Page still waiting for a program: -1 for none, 0 for left, 1 for right.
     */
    public int indexNeed = -1;

    public static void start(Context context, boolean selectedLeft, DishProgramStepBean dataBean) {
        Intent intent = new Intent(context, DiyCookerActivity.class);
        intent.putExtra("selectedLeft", selectedLeft);
        // The bean goes into the intent as a Gson JSON string and is parsed back by
        // getIntentProgram.
        intent.putExtra("programBean", new Gson().toJson(dataBean));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_diy_cooker);
        // Binding must come before init, which uses mViewpager and mSelectPotView.
        ButterKnife.bind(this);

        // 注册EventBus
        EventBus.getDefault().register(this);

        init();
        initBle();
        // The intent is read last; onResume, which runs after onCreate, delivers the program.
        getIntentProgram(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's extras replace the stored ones, and the onResume that follows delivers
        // them.
        getIntentProgram(intent);
    }

    public final void getIntentProgram(Intent intent) {
        // An extra that is missing leaves the earlier value as it was.
        if (intent.hasExtra("programBean")) {
            String jsonProgram = intent.getStringExtra("programBean");
            beanExtra = new Gson().fromJson(jsonProgram, DishProgramStepBean.class);
        }
        if (intent.hasExtra("selectedLeft")) {
            // true maps to page 0 (left) and false to page 1 (right).
            indexNeed = intent.getBooleanExtra("selectedLeft", true) ? 0 : 1;
        }
    }

    public final void init() {
        BlueToothDao dao = new BlueToothDao(this);
        getBaseHeadView().showTitle(dao.findThisBlueToothName(MyApp.blueAddress));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myFinish();
            }
        });
        getBaseHeadView().showHeadRightImageButton(R.drawable.ic_cooker_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiyCookerActivity.this, CookerSettingActivity.class);
                startActivity(intent);
            }
        });

        // New fragments are made on every create, and the loop below swaps in any restored ones.
        mDiyCookerFragment_1 = DiyCookerFragment.newInstance(true);
        mDiyCookerFragment_2 = DiyCookerFragment.newInstance(false);
        // A screen made again from saved state gets back the pot fragments it had, and the pager
        // shows those, so the fields take them.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiyCookerFragment) {
                if (fragment.getArguments().getBoolean("isPot1")) {
                    mDiyCookerFragment_1 = (DiyCookerFragment) fragment;
                } else {
                    mDiyCookerFragment_2 = (DiyCookerFragment) fragment;
                }
            }
        }
        // A limit of 2 keeps both pages alive, so the two fragment fields always point to live
        // fragments.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // Swiping is off, so only the pot selector changes the page.
        mViewpager.setPagingEnabled(false);

        mSelectPotView.setOnPot1ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A pot's program is reset only when that pot is not running, so a running pot
                // keeps its program on screen.
                if (!MyApp.isBowLeftRun) {
                    mDiyCookerFragment_1.resetProgram();
                }
                // These flags are static and shared with other screens, and showBowStatus reads
                // them at once.
                MyApp.isLeftSelected = true;
                MyApp.isRightSelected = false;
                showBowStatus();
                mViewpager.setCurrentItem(0);
            }
        });
        mSelectPotView.setOnPot2ClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MyApp.isBowRightRun) {
                    mDiyCookerFragment_2.resetProgram();
                }
                MyApp.isLeftSelected = false;
                MyApp.isRightSelected = true;
                showBowStatus();
                mViewpager.setCurrentItem(1);
            }
        });
    }

    public final void initBle() {
        ble = new BleTransformerUtilsImpl();
        service = BlueToothService.getInstance();

        // 两个内锅都未运行时，进入烹饪界面先选定默认程序
        if (!MyApp.isBowLeftRun && !MyApp.isBowRightRun) {
            // When neither pot is running, a program selection command is queued for sending, and
            // the left pot is marked as initialised.
            service.addSendBluetoothData(ble.selectProgramBeforeRun(0, 13, 4, 0, 30, 50, true).getList());
            MyApp.isInitBowLeft = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // ble and service are fetched again on every resume, not only in initBle.
        ble = new BleTransformerUtilsImpl();
        service = BlueToothService.getInstance();
        // While MyApp.isUpdateBow is true, the selector is not redrawn here.
        if (!MyApp.isUpdateBow) {
            showBowStatus();
        }

        if (beanExtra != null && indexNeed != -1) {
            // Delivery runs 200 ms later from the pager's queue, and indexNeed goes back to -1
            // afterwards, so later resumes do not deliver the same program again.
            mViewpager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewpager.setCurrentItem(indexNeed);
                    if (indexNeed == 0) {
                        mDiyCookerFragment_1.setCurrentProgram(beanExtra);
                    } else if (indexNeed == 1) {
                        mDiyCookerFragment_2.setCurrentProgram(beanExtra);
                    }
                    indexNeed = -1;
                }
            }, 200);
        }
    }

    @Override
    public void onDestroy() {
        // This pairs with the register call in onCreate; without it the bus would keep this
        // finished activity.
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收EventBus传递过来的蓝牙数据
     * 主要更新两个内锅的状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CookerDataEvent event) {
        String data = event.getData();
        System.out.println("=====getBlueToothData=====  " + data);
        // Gson returns null for null input, and the handler then does nothing.
        ReceiveBlueDataInfo dataInfo = new Gson().fromJson(data, ReceiveBlueDataInfo.class);
        if (dataInfo == null) {
            return;
        }
        // Only ids 1 and 7 are handled; any other id is ignored.
        switch (dataInfo.id) {
            case 1:
                normalBluetoothData(dataInfo);
                break;
            case 7:
                synchronizationBluetoothData(dataInfo);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleConnectSuccessEvent event) {

    }

    /**
     * 接收蓝牙掉线的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleDisconnectEvent event) {
        // A disconnect and a failed connect are handled the same way: toast and close.
        dismissProgressDialog();
        ToastHelper.ShowToast(getString(R.string.bluetooth_disconnected), DataInterface.context);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BleConnectFailEvent event) {
        dismissProgressDialog();
        ToastHelper.ShowToast(getString(R.string.bluetooth_disconnected), DataInterface.context);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BluetoothConnectChangeEvent event) {
        // The title is looked up again from the stored name for the current address.
        getBaseHeadView().showTitle(new BlueToothDao(this).findThisBlueToothName(MyApp.blueAddress));
    }

    /**
     * 显示两个内锅的状态
     */
    public final void showBowStatus() {
        // Example: left is selected and running, so pot 1 shows START and page 0 is shown. If both
        // flags are set, page 1 wins because it is set last. If neither is set, both pots show
        // UNSELECT and the page stays.
        if (MyApp.isLeftSelected) {
            mSelectPotView.setPot1State(MyApp.isBowLeftRun ? PotState.START : PotState.SELECTED);
            mViewpager.setCurrentItem(0);
        } else {
            mSelectPotView.setPot1State(PotState.UNSELECT);
        }
        if (MyApp.isRightSelected) {
            mSelectPotView.setPot2State(MyApp.isBowRightRun ? PotState.START : PotState.SELECTED);
            mViewpager.setCurrentItem(1);
        } else {
            mSelectPotView.setPot2State(PotState.UNSELECT);
        }
    }

    /**
     * 通知内容为"2"时刷新内锅状态
     */
    public final void normalBluetoothData(ReceiveBlueDataInfo info) {
        // 改变按钮状态
        if ("2".equals(info.content)) {
            // Any other content leaves the selector as it is.
            showBowStatus();
        }
    }

    /**
     * 接收同步蓝牙通知的数据
     */
    public final void synchronizationBluetoothData(ReceiveBlueDataInfo info) {
        // A status of "0" or "1" leaves the pot's view as it is. Any other value, null included,
        // sets START. Nothing here clears START again.
        CurrentStatusInfo dataBean = new Gson().fromJson(info.content, CurrentStatusInfo.class);
        if (dataBean != null) {
            if (!"0".equals(dataBean.leftStatus) && !"1".equals(dataBean.leftStatus)) {
                mSelectPotView.setPot1State(PotState.START);
            }
            if (!"0".equals(dataBean.rightStatus) && !"1".equals(dataBean.rightStatus)) {
                mSelectPotView.setPot2State(PotState.START);
            }
        }
    }

    @Override
    public void onBackPressed() {
        myFinish();
    }

    public final void myFinish() {
        // 当前正在编辑炒制程序时，返回显示初始状态
        int currentItem = mViewpager.getCurrentItem();
        // currentItem is always 0 or 1 here, because the adapter has only two pages.
        if (currentItem == 0) {
            // Example: the left pot is idle and its fragment is in setting mode, so back returns
            // it to select mode and the screen stays open.
            if (!MyApp.isBowLeftRun && mDiyCookerFragment_1.isSettingMode()) {
                mDiyCookerFragment_1.setSelectMode();
                return;
            }
        } else if (currentItem == 1) {
            if (!MyApp.isBowRightRun && mDiyCookerFragment_2.isSettingMode()) {
                mDiyCookerFragment_2.setSelectMode();
                return;
            }
        }
        // In all other cases back closes the screen.
        finish();
    }

    /**
     * Serves the two fragments already held in fields instead of making new ones in getItem.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = mDiyCookerFragment_1;
            } else if (position == 1) {
                fragment = mDiyCookerFragment_2;
            } else {
                // This branch is not reached while getCount returns 2; it falls back to the first
                // pot.
                fragment = mDiyCookerFragment_1;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
