/*
 * ButterKnife binding for ItemDeviceView's seven view fields. Construction resolves each id in the
 * source tree and writes it into the target. unbind forgets the target first and then nulls every
 * field, so a second unbind fails.
 */
package cn.evmerix.fitcooker.view.itemDevice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class ItemDeviceView_ViewBinding implements Unbinder {
    public ItemDeviceView target;

    @UiThread
    public ItemDeviceView_ViewBinding(ItemDeviceView target) {
        // The target doubles as the source, so ids are searched in its own subtree.
        this(target, target);
    }

    @UiThread
    public ItemDeviceView_ViewBinding(ItemDeviceView target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view is not
        // the requested class, for example a device_state that is not a CheckBox.
        target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'mImg1'", ImageView.class);
        target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'mDeviceName'", TextView.class);
        target.mDeviceState = Utils.findRequiredViewAsType(source, R.id.device_state, "field 'mDeviceState'", CheckBox.class);
        target.mSwButton = Utils.findRequiredViewAsType(source, R.id.sw_button, "field 'mSwButton'", Switch.class);
        target.mDevice1 = Utils.findRequiredViewAsType(source, R.id.device_1, "field 'mDevice1'", TextView.class);
        target.mDevice2 = Utils.findRequiredViewAsType(source, R.id.device_2, "field 'mDevice2'", TextView.class);
        target.mLayoutDeviceInfo = Utils.findRequiredViewAsType(source, R.id.layout_device_info, "field 'mLayoutDeviceInfo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemDeviceView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that the null check above catches any repeat
        // call.
        this.target = null;

        target.mImg1 = null;
        target.mDeviceName = null;
        target.mDeviceState = null;
        target.mSwButton = null;
        target.mDevice1 = null;
        target.mDevice2 = null;
        target.mLayoutDeviceInfo = null;
    }
}
