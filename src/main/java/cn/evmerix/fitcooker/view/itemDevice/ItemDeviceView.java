/*
 * A device row with an image, a name, an online/offline checkbox, a switch, two info lines and a
 * collapsible info block. setDeviceState keeps the checkbox, its label and the switch in step, and
 * the caller's switch listener hears changes. On versions before Lollipop the switch gets its own
 * thumb, track and width.
 */
package cn.evmerix.fitcooker.view.itemDevice;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.helper.ImageLoaderHelper;

public class ItemDeviceView extends RelativeLayout {
    @BindView(R.id.img1)
    public ImageView mImg1;
    @BindView(R.id.device_name)
    public TextView mDeviceName;
    @BindView(R.id.device_state)
    public CheckBox mDeviceState;
    @BindView(R.id.sw_button)
    public Switch mSwButton;
    @BindView(R.id.device_1)
    public TextView mDevice1;
    @BindView(R.id.device_2)
    public TextView mDevice2;
    @BindView(R.id.layout_device_info)
    public LinearLayout mLayoutDeviceInfo;
    public Context mContext;

    public ItemDeviceView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ItemDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public final void init() {
        // The layout is inflated unattached and then added by hand so that the tree can serve as
        // the bind source.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_device_view, this, false);
        addView(view);
        ButterKnife.bind(this, view);
        // Below Lollipop the platform Switch is restyled with local drawables and a 32dp minimum
        // width converted to pixels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            mSwButton.setThumbResource(R.drawable.btn_up);
            mSwButton.setTrackResource(R.drawable.switch_selector);
            mSwButton.setSwitchMinWidth((int) CommonUtil.convertDpToPixel(32,mContext));
        }
    }

    public void setImg(String url) {
        // The 40dp size is converted to pixels and passed along with the fallback drawable; the
        // URL goes to the loader as given.
        ImageLoaderHelper.load(mContext, url, mImg1, R.drawable.ic_cooker_device_name_bg, (int) CommonUtil.convertDpToPixel(40, mContext));
    }

    public void setDeviceName(String name) {
        mDeviceName.setText(name);
    }

    public void setDeviceState(boolean isOnline) {
        mDeviceState.setChecked(isOnline);
        mDeviceState.setText(isOnline ? mContext.getString(R.string.online) : mContext.getString(R.string.offline));
        // CompoundButton.setChecked notifies the listener from setDeviceStateListener when the
        // state changes, so a state update made from code also reaches that listener.
        mSwButton.setChecked(isOnline);
    }

    public void setDeviceStateListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwButton.setOnCheckedChangeListener(listener);
    }

    public void setDevice1(String text) {
        mDevice1.setText(text);
    }

    public void setDevice2(String text) {
        mDevice2.setText(text);
    }

    public void setDeviceInfoVisibility(boolean isVisibility) {
        // Uses GONE rather than INVISIBLE, so the block gives up its space when hidden.
        mLayoutDeviceInfo.setVisibility(isVisibility ? VISIBLE : GONE);
    }
}
