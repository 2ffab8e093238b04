/*
 * Wires a cooker fragment's views from a given root view into its fields, and routes clicks on the
 * add-device and shopping views to the fragment's onViewClicked(View). The constructor must run
 * once the fragment's layout exists, because every lookup is required and throws if the id is
 * missing or the view has the wrong type. unbind() reverses this: it clears the fields and the
 * listeners, and it may be called only once per binding.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class CookerFragment_ViewBinding implements Unbinder {
    public CookerFragment target;

    /**
     * Kept so unbind() can detach the listener even though the target's own field is already null
     * by then.
     */
    public View viewAddDevice;

    public View viewEnterShopping;

    @UiThread
    public CookerFragment_ViewBinding(final CookerFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.add_device, "field 'mAddDevice' and method 'onViewClicked'");
        target.mAddDevice = Utils.castView(view, R.id.add_device, "field 'mAddDevice'", RelativeLayout.class);
        viewAddDevice = view;
        // Both click handlers pass the clicked view, so onViewClicked can tell add-device from
        // shopping by its id; the debouncing listener drops taps that come in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.enter_shopping, "field 'mEnterShopping' and method 'onViewClicked'");
        target.mEnterShopping = Utils.castView(view, R.id.enter_shopping, "field 'mEnterShopping'", TextView.class);
        viewEnterShopping = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CookerFragment target = this.target;
        // Clearing target first makes a second call fail here rather than reach already-nulled
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mAddDevice = null;
        target.ivBanner = null;
        target.mNestedScrollView = null;
        target.mEnterShopping = null;

        viewAddDevice.setOnClickListener(null);
        viewAddDevice = null;
        viewEnterShopping.setOnClickListener(null);
        viewEnterShopping = null;
    }
}
