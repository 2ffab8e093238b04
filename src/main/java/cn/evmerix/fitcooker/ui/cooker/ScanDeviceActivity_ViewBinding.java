/*
 * Looks up the three views that ScanDeviceActivity uses and stores them into its fields. unbind
 * nulls those fields and throws IllegalStateException if it is called a second time.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class ScanDeviceActivity_ViewBinding implements Unbinder {
    public ScanDeviceActivity target;

    @UiThread
    public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target) {
        // Uses the window's decor view as the search root, so it must run after setContentView has
        // placed the layout in the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanDeviceActivity_ViewBinding(ScanDeviceActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source or the view found has a different
        // type.
        target.mSearchImage = Utils.findRequiredViewAsType(source, R.id.search_image, "field 'mSearchImage'", ImageView.class);
        target.mLayoutScanTip = Utils.findRequiredViewAsType(source, R.id.layout_scan_tip, "field 'mLayoutScanTip'", RelativeLayout.class);
        target.mDeviceList = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceList'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanDeviceActivity target = this.target;
        // The target field doubles as the flag that makes unbind one-shot.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchImage = null;
        target.mLayoutScanTip = null;
        target.mDeviceList = null;
    }
}
