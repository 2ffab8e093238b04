/*
 * Binds each DevicesInfoBean to an ItemDeviceView and counts a row as online when the app-wide
 * MyApp.isBlueConnect flag is set and its address equals MyApp.blueAddress. Running data arrives
 * through setCookerRunningData, which does not refresh any row itself, so rows show new data only
 * when they are bound again. Switch and tap actions go to the BlueToothService singleton.
 */
package cn.evmerix.fitcooker.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.ble.bean.CookerRunningDataBean;
import cn.evmerix.fitcooker.ble.bean.DevicesInfoBean;
import cn.evmerix.fitcooker.service.BlueToothService;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.fitcooker.ui.cooker.DiyCookerActivity;
import cn.evmerix.fitcooker.view.itemDevice.ItemDeviceView;

/**
 * The paired cookers. The connected one shows what each pot is doing; the switch connects or
 * disconnects a cooker, and a tap connects it or, when connected, opens the cooking screen.
 */
public class DeviceListAdapter extends RecyclerLoadMoreBaseAdapter<DevicesInfoBean> {
    /**
     * Latest readings of the connected cooker; while null, no row shows pot lines.
     */
    public CookerRunningDataBean mRunningData;

    public DeviceListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    public void setCookerRunningData(CookerRunningDataBean runningData) {
        mRunningData = runningData;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        ItemDeviceView itemView = new ItemDeviceView(mContext);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onMyBindView(RecyclerView.ViewHolder holder, int position) {
        final DevicesInfoBean bean = entities.get(position);
        // Worked out at each bind, so a connection change shows only after rows rebind; the bean's
        // address is expected to be non-null here.
        final boolean online = MyApp.isBlueConnect && bean.getBlueAddress().equals(MyApp.blueAddress);
        ItemDeviceView view = (ItemDeviceView) holder.itemView;
        // The user's own name wins, and a null or empty one falls back to the BLE name.
        view.setDeviceName(TextUtils.isEmpty(bean.getBlueOtherName()) ? bean.getBlueName() : bean.getBlueOtherName());
        // No listener while the state is set, so binding sends nothing to the cooker.
        view.setDeviceStateListener(null);
        view.setDeviceState(online);
        view.setDeviceInfoVisibility(online && mRunningData != null);
        if (online && mRunningData != null) {
            view.setDevice1(potText(R.string.cooker_left_pot, mRunningData.programNameLeft, mRunningData.leftCookState, mRunningData.leftTime));
            view.setDevice2(potText(R.string.cooker_right_pot, mRunningData.programNameRight, mRunningData.rightCookState, mRunningData.rightTime));
        }
        // Attached only after setDeviceState, so only a user toggle reaches the service: on
        // connects this row's cooker, while off calls disconnectionBluetooth, which takes no
        // device.
        view.setDeviceStateListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    BlueToothService.getInstance().connectBlueTooth(bean);
                } else {
                    BlueToothService.getInstance().disconnectionBluetooth();
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // online was captured at bind time, so a tap acts on the state the row last
                // showed.
                if (online) {
                    mContext.startActivity(new Intent(mContext, DiyCookerActivity.class));
                } else {
                    BlueToothService.getInstance().connectBlueTooth(bean);
                }
            }
        });
    }

    /**
     * e.g. "Left pot: Cook rice Cooking 00:25"; an idle pot without a program shows the idle label.
     */
    public final String potText(int potRes, String program, String state, String time) {
        // A null or empty program name falls back to the spare_time string; state and time are
        // appended together, and only when state is non-empty.
        String text = mContext.getString(potRes) + " " + (TextUtils.isEmpty(program) ? mContext.getString(R.string.spare_time) : program);
        if (!TextUtils.isEmpty(state)) {
            text += " " + state + " " + time;
        }
        return text;
    }
}
