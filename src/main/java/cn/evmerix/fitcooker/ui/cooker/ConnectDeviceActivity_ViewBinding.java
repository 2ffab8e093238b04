/*
 * Butter Knife binding for ConnectDeviceActivity: it binds the submit button, tip image and tip
 * text into the activity and routes debounced submit clicks to onViewClicked, which takes no view
 * argument; unbind nulls the fields and detaches the listener.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class ConnectDeviceActivity_ViewBinding implements Unbinder {
    public ConnectDeviceActivity target;

    public View viewSubmit;

    @UiThread
    public ConnectDeviceActivity_ViewBinding(ConnectDeviceActivity target) {
        // Uses the decor view as root, so it must be called after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConnectDeviceActivity_ViewBinding(final ConnectDeviceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", Button.class);
        viewSubmit = view;
        // Goes through the debouncing listener, so rapid repeat taps on submit reach onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTipImg = Utils.findRequiredViewAsType(source, R.id.tip_img, "field 'mTipImg'", ImageView.class);
        target.mTipNote = Utils.findRequiredViewAsType(source, R.id.tip_note, "field 'mTipNote'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSubmit = null;
        target.mTipImg = null;
        target.mTipNote = null;

        // viewSubmit keeps the button after mSubmit is nulled so its click listener can still be
        // removed.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
