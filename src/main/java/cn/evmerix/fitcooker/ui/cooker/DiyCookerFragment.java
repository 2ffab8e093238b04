/*
 * Lets the user pick, set up, start and stop a cooking program for one of two pots, sending each
 * choice as a command over Bluetooth. Every user action, dialog result or activity result builds a
 * command with the host activity's BleTransformerUtilsImpl for pot 0 or 1 and queues its list on
 * the host's BlueToothService. The screen toggles between a selection panel (mLayoutSelectType)
 * and a settings/running panel (mLayoutRunning). Run state, program name and cook state are read
 * from and written to static fields on MyApp. Device replies arrive as CookerDataEvent on EventBus
 * and refresh the labels.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.data.data.bean.cookBook.DishProgramStepBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ble.bean.CurrentTimeInfo;
import cn.evmerix.fitcooker.ble.bean.ReceiveBlueDataInfo;
import cn.evmerix.fitcooker.ble.bean.ReservationTimeBean;
import cn.evmerix.fitcooker.event.CookerDataEvent;
import cn.evmerix.fitcooker.service.BlueToothService;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.ui.home.SearchActivity;
import cn.evmerix.fitcooker.widget.TemperatureSelectDialog;
import cn.evmerix.fitcooker.widget.TimeSelectDialog;
import cn.evmerix.view.SquareLayout;

import com.google.gson.Gson;
import com.pribenia.ricecooker.BleTransformerUtilsImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance serves one pot, chosen by the flag given to newInstance. The setting_* fields hold
 * the values put into the commands sent to that pot, so they must stay in step with the labels
 * shown.
 */
public class DiyCookerFragment extends Fragment {


    @BindView(R.id.program)
    public SquareLayout mProgram;
    @BindView(R.id.layout_program)
    public RelativeLayout mLayoutProgram;
    @BindView(R.id.tv_program)
    public TextView mTvProgram;
    @BindView(R.id.tv_cooker_type)
    public TextView mTvCookerType;
    @BindView(R.id.cooking_temperature)
    public TextView mCookingTemperature;
    @BindView(R.id.btn_cooking_temperature)
    public Button mBtnCookingTemperature;
    @BindView(R.id.layout_cooking_temperature)
    public RelativeLayout mLayoutCookingTemperature;
    @BindView(R.id.cooking_time)
    public TextView mCookingTime;
    @BindView(R.id.btn_cooking_time)
    public Button mBtnCookingTime;
    @BindView(R.id.layout_cooking_time)
    public RelativeLayout mLayoutCookingTime;
    @BindView(R.id.appointment_time)
    public TextView mAppointmentTime;
    @BindView(R.id.btn_appointment_time)
    public Button mBtnAppointmentTime;
    @BindView(R.id.layout_appointment_time)
    public RelativeLayout mLayoutAppointmentTime;
    @BindView(R.id.layout_keep_warm)
    public RelativeLayout mLayoutKeepWarm;
    @BindView(R.id.switch_keep_warm)
    public Switch mSwitchKeepWarm;
    @BindView(R.id.btn_cooker_start)
    public ImageView mBtnCookerStart;
    @BindView(R.id.layout_cooker_start)
    public RelativeLayout mLayoutCookerStart;
    @BindView(R.id.all_cookbook)
    public RelativeLayout mAllCookbook;
    @BindView(R.id.layout_cooker_type)
    public RelativeLayout mLayoutCookerType;
    @BindView(R.id.menu)
    public SquareLayout mMenu;
    @BindView(R.id.cooking)
    public SquareLayout mCooking;
    @BindView(R.id.layout_select_type)
    public LinearLayout mLayoutSelectType;
    @BindView(R.id.layout_running)
    public ScrollView mLayoutRunning;


    /**
     * 当前选中的烹饪程序
     */
    public DishProgramStepBean mCurrentProgram;
    /**
     * 1. 正常烹饪 2. 烹饪程序 3. DIY
     */
    public int modeType = 3;

    /**
     * Sent as the temperature in every selectProgramBeforeRun call. It stays at 50 until a
     * program's temperature or the temperature dialog replaces it; setSelectMode does not reset
     * it.
     */
    public int setting_temperature = 50;
    /**
     * Cooking time is kept split into hours and minutes. The default of 0 h 30 min matches what
     * setTime(30) would produce.
     */
    public int setting_cooking_hour = 0;
    public int setting_cooking_minute = 30;

    /**
     * Appointment time, overwritten by the time dialog and by reservation reports in onEvent, and
     * zeroed by setSelectMode.
     */
    public int setting_appointment_hour = 17;
    public int setting_appointment_minute = 0;
    public Unbinder unbinder;

    /**
     * 是否是左锅  --- true 左锅
     */
    public boolean isLeft = true;

    /**
     * 设置当前烹饪程序
     *
     * @param currentProgram
     */

    public void setCurrentProgram(DishProgramStepBean currentProgram) {
        // Needs the bound views, so it only works after onCreateView. The temperature layout is
        // shown here and then hidden again further down, so it always ends hidden.
        mCurrentProgram = currentProgram;

        mLayoutCookingTemperature.setVisibility(View.VISIBLE);
        mLayoutCookingTime.setVisibility(View.VISIBLE);

        modeType = 2;

        // Program code 1 hides the time button. No branch here makes it visible again for other
        // codes, so it keeps whatever state it had before.
        if (mCurrentProgram.code == 1) {
            //程序1不需设置烹饪时间
            mBtnCookingTime.setVisibility(View.GONE);
        }

        //烹饪程序不需要选温度
        mLayoutCookingTemperature.setVisibility(View.GONE);

        mTvProgram.setText(mCurrentProgram.name);
        mLayoutSelectType.setVisibility(View.GONE);
        mLayoutRunning.setVisibility(View.VISIBLE);

        // Duration is in minutes and is split by setTime, e.g. 90 becomes 1 h 30 min and the label
        // "01:30".
        setTime(mCurrentProgram.duration);

        //锅的参数修改
        setting_temperature = Integer.parseInt(mCurrentProgram.temperature);

        // Queues the selection with the second argument fixed at 0, the time and temperature just
        // derived, and the current keep-warm switch state.
        getBlueToothService().addSendBluetoothData(getBle().selectProgramBeforeRun(getPot(), mCurrentProgram.code, 0, setting_cooking_hour, setting_cooking_minute, setting_temperature, mSwitchKeepWarm.isChecked()).getList());

    }


    /**
     * While the running panel is visible, the current selection is resent with the current
     * settings. Otherwise a fixed default is sent: code 13, 4, 0 h 30 min, 50 and keep-warm on.
     */
    public void resetProgram() {
        if (isSettingMode()) {
            if (mCurrentProgram != null) {
                getBlueToothService().addSendBluetoothData(getBle().selectProgramBeforeRun(getPot(), mCurrentProgram.code, 0, setting_cooking_hour, setting_cooking_minute, setting_temperature, mSwitchKeepWarm.isChecked()).getList());
            } else {
                // With no chosen program, modeType 3 resends code 13 (DIY) and any other mode
                // resends code 1 (normal cooking).
                if (modeType == 3) {
                    getBlueToothService().addSendBluetoothData(getBle().selectProgramBeforeRun(getPot(), 13, 0, setting_cooking_hour, setting_cooking_minute, setting_temperature, mSwitchKeepWarm.isChecked()).getList());
                } else {
                    getBlueToothService().addSendBluetoothData(getBle().selectProgramBeforeRun(getPot(), 1, 0, setting_cooking_hour, setting_cooking_minute, setting_temperature, mSwitchKeepWarm.isChecked()).getList());
                }
            }
        } else {
            // These literals match the field defaults for time and temperature, not the current
            // field values.
            getBlueToothService().addSendBluetoothData(getBle().selectProgramBeforeRun(getPot(), 13, 4, 0, 30, 50, true).getList());
        }
    }


    /**
     * The pot flag is stored under "isPot1" and read back into isLeft by init, so it survives the
     * fragment being recreated from its arguments.
     */
    public static DiyCookerFragment newInstance(boolean isLeft) {
        Bundle args = new Bundle();
        args.putBoolean("isPot1", isLeft);

        DiyCookerFragment fragment = new DiyCookerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. Views must be bound before init touches mSwitchKeepWarm, and init
        // must set isLeft before initView chooses which pot's data to show.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_diy_cooker, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        init();
        initView();
        return view;
    }

    /**
     * 初始化
     */
    public final void init() {
        // Below API 21 the switch's thumb, track and minimum width (32 dp converted to pixels) are
        // set by hand.
        if (Build.VERSION.SDK_INT < 21) {
            mSwitchKeepWarm.setThumbResource(R.drawable.btn_up);
            mSwitchKeepWarm.setTrackResource(R.drawable.switch_selector);
            mSwitchKeepWarm.setSwitchMinWidth((int) CommonUtil.convertDpToPixel(32, getActivity()));
        }
        // getArguments() is only non-null when the fragment was made through newInstance.
        isLeft = getArguments().getBoolean("isPot1");
    }

    /**
     * Reads the pot's last reported state from the service and rebuilds the panel from it. A null
     * report is replaced by an empty CurrentTimeInfo before its fields are read.
     */
    public final void initView() {
        CurrentTimeInfo info = null;
        if (isLeft) {
            info = getBlueToothService().mLeftCurrentTimeInfo;
        } else {
            info = getBlueToothService().mRightCurrentTimeInfo;
        }
        if (info == null) {
            info = new CurrentTimeInfo();
            System.out.println("======DiyCookerFragment  --  当前信息异常=======" + isLeft);
        }
        // The running branch fills the settings panel from the report. The mode comes from
        // programId: "1" is normal cooking, "13" is DIY, and any other id is shown like normal
        // cooking with the time button hidden.
        if (isLeft ? MyApp.isBowLeftRun : MyApp.isBowRightRun) {
            setRunningStatus(true);

            // This branch runs only while the pot's run flag is set, so the stop image is always
            // picked here.
            mBtnCookerStart.setImageResource((isLeft ? MyApp.isBowLeftRun : MyApp.isBowRightRun) ? R.drawable.btn_cooker_stop_selector : R.drawable.btn_cooker_start_selector);
            if ("1".equals(info.programId)) {//正常烹饪
                modeType = 1;

                mLayoutCookingTemperature.setVisibility(View.GONE);
                mLayoutCookingTime.setVisibility(View.VISIBLE);
                mBtnCookingTime.setVisibility(View.GONE);
            } else if ("13".equals(info.programId)) {//DIY
                modeType = 3;
                mLayoutCookingTemperature.setVisibility(View.VISIBLE);
                mLayoutCookingTime.setVisibility(View.VISIBLE);
            } else {//Other
                modeType = 1;

                mLayoutCookingTemperature.setVisibility(View.GONE);
                mLayoutCookingTime.setVisibility(View.VISIBLE);

                mBtnCookingTime.setVisibility(View.GONE);
            }

            mSwitchKeepWarm.setChecked(info.keepWarm);
            mLayoutSelectType.setVisibility(View.GONE);
            mLayoutRunning.setVisibility(View.VISIBLE);

            // The report carries time as strings. For example, "1" and "5" give 1 h 5 min and the
            // label "01:05"; a non-numeric string throws NumberFormatException.
            setting_cooking_hour = Integer.parseInt(info.workingHour);
            setting_cooking_minute = Integer.parseInt(info.workingMinute);
            mCookingTime.setText(timeFormat(setting_cooking_hour, setting_cooking_minute));
            mCookingTemperature.setText(String.format("%s℃", info.temp));

            //等待中不能再预约
            mBtnAppointmentTime.setVisibility(View.GONE);
            mBtnAppointmentTime.setText(getString(R.string.waiting));
        } else {
            // Not running: only the selection panel is shown, and the previous settings are left
            // in the fields.
            setRunningStatus(false);
            mLayoutSelectType.setVisibility(View.VISIBLE);
            mLayoutRunning.setVisibility(View.GONE);
        }
        initShow();
    }

    public final void setRunningStatus(boolean isRunning) {

    }

    /**
     * Shows the pot's program name, falling back to the spare_time string when it is null or
     * empty, and its cook state text. When that text equals the localized reservation string, the
     * reservation timer is requested; the reply reaches onEvent as id 6.
     */
    public final void initShow() {
        String programName = isLeft ? MyApp.programNameLeft : MyApp.programNameRight;
        programName = StringUtils.isEmpty(programName) ? getString(R.string.spare_time) : programName;
        mTvProgram.setText(programName);
        mTvCookerType.setText(isLeft ? MyApp.leftCookState : MyApp.rightCookState);
        if (mTvCookerType.getText().toString().equals(getString(R.string.reservation))) {
            getBlueToothService().addSendBluetoothData(getBle().getReservationTimer().getList());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The EventBus registration made with the view ends with it, so a new view registers again.
        EventBus.getDefault().unregister(this);
        // Unbinding comes after unregistering, so no event handler runs against released views.
        unbinder.unbind();
    }

    /**
     * The host must be a DiyCookerActivity. Another host throws ClassCastException, and a detached
     * fragment gets null from getActivity().
     */
    public final BlueToothService getBlueToothService() {
        return ((DiyCookerActivity) getActivity()).service;
    }

    /**
     * The command builder comes from the same host. Each of its methods returns an object whose
     * getList() result is what gets queued for sending.
     */
    public final BleTransformerUtilsImpl getBle() {
        return ((DiyCookerActivity) getActivity()).ble;
    }


    /**
     * One handler dispatches every bound click by view id. Each dialog callback updates a label
     * and the matching field together, then queues the command.
     */
    @OnClick({R.id.all_cookbook, R.id.btn_appointment_time, R.id.btn_cooker_start, R.id.btn_cooking_temperature, R.id.btn_cooking_time, R.id.cooking, R.id.menu, R.id.program})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_cookbook:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.btn_appointment_time:
                // The chosen hour and minute arrive as strings and are padded for display. They
                // are parsed into the fields and sent with setReservationTime for this pot, with
                // flags true and false.
                TimeSelectDialog.build(17, 20, getString(R.string.appointment_time)).setListener(new TimeSelectDialog.Listener() {
                    @Override
                    public void onSelect(String hour, String minute) {
                        mAppointmentTime.setText(timeFormat(hour, minute));
                        setting_appointment_hour = Integer.parseInt(hour);
                        setting_appointment_minute = Integer.parseInt(minute);
                        getBlueToothService().addSendBluetoothData(getBle().setReservationTime(getPot(), setting_appointment_hour, setting_appointment_minute, true, false).getList());
                    }
                }).show(getActivity().getSupportFragmentManager(), "dialog");
                break;
            // Start/stop flips this pot's static run flag first and then acts on the new value.
            // Stopping returns to the selection panel and sends stopCooking; starting sends
            // startCooking and locks the appointment button.
            case R.id.btn_cooker_start:
                if (isLeft) {
                    if (MyApp.isBowLeftRun) {
                        MyApp.isBowLeftRun = false;
                        mLayoutSelectType.setVisibility(View.VISIBLE);
                        mLayoutRunning.setVisibility(View.GONE);
                    } else {
                        MyApp.isBowLeftRun = true;
                    }
                    if (MyApp.isBowLeftRun) {//启动
                        getBlueToothService().addSendBluetoothData(getBle().startCooking(getPot()).getList());
                        //等待中不能再预约
                        mBtnAppointmentTime.setEnabled(false);
                        mBtnAppointmentTime.setText(getString(R.string.waiting));
                    } else {
                        getBlueToothService().addSendBluetoothData(getBle().stopCooking(getPot()).getList());
                        mBtnAppointmentTime.setEnabled(true);
                        mBtnAppointmentTime.setText(getString(R.string.change_time));
                    }
                    mBtnCookerStart.setImageResource(!MyApp.isBowLeftRun ? R.drawable.btn_cooker_start_selector : R.drawable.btn_cooker_stop_selector);

                    // When a run starts with no appointment set (the label still reads
                    // not_setting), the button turns INVISIBLE, keeping its layout space. Every
                    // other case shows it.
                    if (MyApp.isBowLeftRun && getString(R.string.not_setting).equals(mAppointmentTime.getText().toString())) {
                        mBtnAppointmentTime.setVisibility(View.INVISIBLE);
                    } else {
                        mBtnAppointmentTime.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The right pot repeats the left pot's logic on isBowRightRun; getPot()
                    // returns 1 here.
                    if (MyApp.isBowRightRun) {
                        MyApp.isBowRightRun = false;
                        mLayoutSelectType.setVisibility(View.VISIBLE);
                        mLayoutRunning.setVisibility(View.GONE);
                    } else {
                        MyApp.isBowRightRun = true;
                    }
                    if (MyApp.isBowRightRun) {//启动
                        getBlueToothService().addSendBluetoothData(getBle().startCooking(getPot()).getList());
                        //等待中不能再预约
                        mBtnAppointmentTime.setEnabled(false);
                        mBtnAppointmentTime.setText(getString(R.string.waiting));
                    } else {
                        getBlueToothService().addSendBluetoothData(getBle().stopCooking(getPot()).getList());
                        mBtnAppointmentTime.setEnabled(true);
                        mBtnAppointmentTime.setText(getString(R.string.change_time));
                    }
                    mBtnCookerStart.setImageResource(!MyApp.isBowRightRun ? R.drawable.btn_cooker_start_selector : R.drawable.btn_cooker_stop_selector);

                    if (MyApp.isBowRightRun && getString(R.string.not_setting).equals(mAppointmentTime.getText().toString())) {
                        mBtnAppointmentTime.setVisibility(View.INVISIBLE);
                    } else {
                        mBtnAppointmentTime.setVisibility(View.VISIBLE);
                    }
                }

                break;
            // The temperature dialog's string is shown with a ℃ suffix, parsed into
            // setting_temperature and sent alone with setTemp.
            case R.id.btn_cooking_temperature:
                String title = getString(R.string.cooking_temperature);
                TemperatureSelectDialog.build(title).setListener(new TemperatureSelectDialog.Listener() {
                    @Override
                    public void onSelect(String temperature) {
                        mCookingTemperature.setText(temperature + "℃");
                        setting_temperature = Integer.parseInt(temperature);
                        getBlueToothService().addSendBluetoothData(getBle().setTemp(getPot(), setting_temperature).getList());
                    }
                }).show(getActivity().getSupportFragmentManager(), "dialog");
                break;
            case R.id.btn_cooking_time:
                title = getString(R.string.cooking_time);
                // The time dialog's result updates both time fields and is sent with
                // setCookingTime, with its last flag false.
                TimeSelectDialog.build(0, 20, title, 2).setListener(new TimeSelectDialog.Listener() {
                    @Override
                    public void onSelect(String hour, String minute) {
                        mCookingTime.setText(timeFormat(hour, minute));
                        setting_cooking_hour = Integer.parseInt(hour);
                        setting_cooking_minute = Integer.parseInt(minute);
                        getBlueToothService().addSendBluetoothData(getBle().setCookingTime(getPot(), setting_cooking_hour, setting_cooking_minute, false).getList());
                    }
                }).show(getActivity().getSupportFragmentManager(), "dialog");
                break;
            // Normal cooking is sent as program code 1 with 30 minutes, i.e. 0 h 30 min, plus the
            // current temperature and keep-warm state.
            case R.id.cooking:
                //正常烹饪
                modeType = 1;
                mLayoutCookingTemperature.setVisibility(View.GONE);
                mLayoutCookingTime.setVisibility(View.VISIBLE);
                setTime(30);

                mBtnCookingTime.setVisibility(View.GONE);
                mTvProgram.setText(getString(R.string.cook_rice));
                mLayoutSelectType.setVisibility(View.GONE);
                mLayoutRunning.setVisibility(View.VISIBLE);

                getBlueToothService().addSendBluetoothData(getBle().selectProgramBeforeRun(getPot(), 1, 0, setting_cooking_hour, setting_cooking_minute, setting_temperature, mSwitchKeepWarm.isChecked()).getList());
                break;
            // Both all_cookbook and menu open the same SearchActivity.
            case R.id.menu:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            // Request code 100 is matched in onActivityResult.
            case R.id.program:
                //烹饪程序
                startActivityForResult(new Intent(getActivity(), ProgramListActivity.class), 100);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLayoutCookingTemperature.setVisibility(View.VISIBLE);
        mLayoutCookingTime.setVisibility(View.VISIBLE);
        mLayoutAppointmentTime.setVisibility(View.VISIBLE);
        mBtnCookingTime.setVisibility(View.VISIBLE);
        // RESULT_OK carries the chosen program as JSON in the "data" extra. It is applied like
        // setCurrentProgram, and the appointment row is also hidden when the program sets
        // denyReservation.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            modeType = 2;
            String json = data.getStringExtra("data");
            mCurrentProgram = new Gson().fromJson(json, DishProgramStepBean.class);


            if (mCurrentProgram.code == 1) {
                //程序1不需设置烹饪时间
                mBtnCookingTime.setVisibility(View.GONE);
            }

            //烹饪程序不需要选温度
            mLayoutCookingTemperature.setVisibility(View.GONE);
            //不允许预约的不显示
            mLayoutAppointmentTime.setVisibility(mCurrentProgram.denyReservation ? View.GONE : View.VISIBLE);
            mTvProgram.setText(mCurrentProgram.name);
            mLayoutSelectType.setVisibility(View.GONE);
            mLayoutRunning.setVisibility(View.VISIBLE);

            setTime(mCurrentProgram.duration);

            //锅的参数修改
            setting_temperature = Integer.parseInt(mCurrentProgram.temperature);

            getBlueToothService().addSendBluetoothData(getBle().selectProgramBeforeRun(getPot(), mCurrentProgram.code, 0, setting_cooking_hour, setting_cooking_minute, setting_temperature, mSwitchKeepWarm.isChecked()).getList());
        }

        // Result code 1 selects DIY. Code 13 is sent with whatever time and temperature the fields
        // currently hold.
        if (requestCode == 100 && resultCode == 1) {
            modeType = 3;
            mTvProgram.setText("DIY");
            mLayoutSelectType.setVisibility(View.GONE);
            mLayoutRunning.setVisibility(View.VISIBLE);


            //diy
            getBlueToothService().addSendBluetoothData(getBle().selectProgramBeforeRun(getPot(), 13, 0, setting_cooking_hour, setting_cooking_minute, setting_temperature, mSwitchKeepWarm.isChecked()).getList());
        }
    }

    /**
     * True while the settings/running panel is visible; resetProgram uses it to decide between
     * resending and the fixed default.
     */
    public boolean isSettingMode() {
        return mLayoutRunning.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns to the selection panel in DIY mode. The time and appointment labels and fields are
     * cleared, but mCurrentProgram and setting_temperature are kept.
     */
    public void setSelectMode() {
        mLayoutSelectType.setVisibility(View.VISIBLE);
        mLayoutRunning.setVisibility(View.GONE);
        //DIY模式
        modeType = 3;

        mCookingTime.setText(getString(R.string.not_setting));
        mCookingTemperature.setText(getString(R.string.not_setting));
        mAppointmentTime.setText(getString(R.string.not_setting));
        setting_appointment_hour = 0;
        setting_appointment_minute = 0;
        setting_cooking_hour = 0;
        setting_cooking_minute = 0;
    }


    /**
     * 设置时间
     *
     * @param minute
     */
    public final void setTime(int minute) {
        // Integer division and remainder split the minutes, e.g. 30 gives 0 h 30 min ("00:30") and
        // 125 gives 2 h 5 min ("02:05").
        setting_cooking_hour = minute / 60;
        setting_cooking_minute = minute % 60;

        mCookingTime.setText(timeFormat(setting_cooking_hour, setting_cooking_minute));
    }

    /**
     * Pot index used in every command: 0 for the left pot, 1 for the right.
     */
    public final int getPot() {
        return isLeft ? 0 : 1;
    }


    /**
     * Runs on the main thread. Every event's JSON is parsed, but a report with id 6 updates the
     * appointment only while this pot's run flag is set. Its content holds both pots' times, and
     * the side matching isLeft is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CookerDataEvent event) {
        String data = event.getData();
        ReceiveBlueDataInfo info = new Gson().fromJson(data, ReceiveBlueDataInfo.class);
        if ((isLeft ? MyApp.isBowLeftRun : MyApp.isBowRightRun) && info.id == 6) {
            ReservationTimeBean bean = new Gson().fromJson(info.content, ReservationTimeBean.class);
            setting_appointment_hour = isLeft ? bean.getLeftHour() : bean.getRightHour();
            setting_appointment_minute = isLeft ? bean.getLeftMinute() : bean.getRightMinute();
            mAppointmentTime.setText(timeFormat(setting_appointment_hour, setting_appointment_minute));
        }
        // The labels refresh only while the running panel is visible, and that refresh may queue
        // another reservation request.
        if (mLayoutRunning.getVisibility() == View.VISIBLE) {
            initShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Converts both numbers to strings and reuses the string overload for padding.
     */
    public final String timeFormat(int hour, int minute) {
        return timeFormat(String.valueOf(hour), String.valueOf(minute));
    }

    /**
     * Pads each part shorter than two characters with one leading zero, e.g. "5" and "7" give
     * "05:07". Longer parts stay as they are, so "123" is left unchanged.
     */
    public final String timeFormat(String hour, String minute) {
        if (hour.length() < 2) {
            hour = "0" + hour;
        }
        if (minute.length() < 2) {
            minute = "0" + minute;
        }
        return hour + ":" + minute;
    }
}
