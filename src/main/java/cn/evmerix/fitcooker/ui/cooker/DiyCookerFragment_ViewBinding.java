/*
 * Looks up the fragment's views inside a given root view, stores each one into a field of the
 * DiyCookerFragment, and sends clicks on eight of them to the fragment's single onViewClicked
 * method. The constructor runs every lookup once, in a fixed order. It keeps its own reference to
 * each clickable view so that unbind can take the listener off again. unbind clears the fragment's
 * view fields and those listeners, and it can run only once per binding.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;
import cn.evmerix.view.SquareLayout;

public class DiyCookerFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled in; unbind sets this to null, and a second unbind uses that null
     * to tell that the bindings are already gone.
     */
    public DiyCookerFragment target;

    /**
     * Each view* field holds one clickable view found in the constructor, kept only so unbind can
     * remove the click listener that was set on it; there is one such field per listener wired
     * below.
     */
    public View viewCooking;

    public View viewMenu;

    public View viewProgram;

    public View viewBtnCookingTime;

    public View viewBtnCookingTemperature;

    public View viewBtnAppointmentTime;

    public View viewBtnCookerStart;

    public View viewAllCookbook;

    /**
     * If any id here is missing from source, findRequiredView throws with the quoted field
     * description, so the layout behind source must contain every id used below; castView likewise
     * throws when a found view has a different type.
     */
    @UiThread
    public DiyCookerFragment_ViewBinding(final DiyCookerFragment target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is found once with findRequiredView, then
        // cast to the field's type, stored for unbind and given its listener, all from the one
        // local variable.
        view = Utils.findRequiredView(source, R.id.cooking, "field 'mCooking' and method 'onViewClicked'");
        target.mCooking = Utils.castView(view, R.id.cooking, "field 'mCooking'", SquareLayout.class);
        viewCooking = view;
        // Every listener calls the same target.onViewClicked, which must tell the views apart by
        // the View it receives; the debouncing base class drops a repeated click that arrives
        // before the first one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu, "field 'mMenu' and method 'onViewClicked'");
        target.mMenu = Utils.castView(view, R.id.menu, "field 'mMenu'", SquareLayout.class);
        viewMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.program, "field 'mProgram' and method 'onViewClicked'");
        target.mProgram = Utils.castView(view, R.id.program, "field 'mProgram'", SquareLayout.class);
        viewProgram = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handling use findRequiredViewAsType, which finds and casts in one
        // step; no reference is kept here, because unbind has no listener to remove from them.
        target.mLayoutSelectType = Utils.findRequiredViewAsType(source, R.id.layout_select_type, "field 'mLayoutSelectType'", LinearLayout.class);
        target.mCookingTime = Utils.findRequiredViewAsType(source, R.id.cooking_time, "field 'mCookingTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cooking_time, "field 'mBtnCookingTime' and method 'onViewClicked'");
        target.mBtnCookingTime = Utils.castView(view, R.id.btn_cooking_time, "field 'mBtnCookingTime'", Button.class);
        viewBtnCookingTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutCookingTime = Utils.findRequiredViewAsType(source, R.id.layout_cooking_time, "field 'mLayoutCookingTime'", RelativeLayout.class);
        target.mCookingTemperature = Utils.findRequiredViewAsType(source, R.id.cooking_temperature, "field 'mCookingTemperature'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cooking_temperature, "field 'mBtnCookingTemperature' and method 'onViewClicked'");
        target.mBtnCookingTemperature = Utils.castView(view, R.id.btn_cooking_temperature, "field 'mBtnCookingTemperature'", Button.class);
        viewBtnCookingTemperature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutCookingTemperature = Utils.findRequiredViewAsType(source, R.id.layout_cooking_temperature, "field 'mLayoutCookingTemperature'", RelativeLayout.class);
        target.mAppointmentTime = Utils.findRequiredViewAsType(source, R.id.appointment_time, "field 'mAppointmentTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_appointment_time, "field 'mBtnAppointmentTime' and method 'onViewClicked'");
        target.mBtnAppointmentTime = Utils.castView(view, R.id.btn_appointment_time, "field 'mBtnAppointmentTime'", Button.class);
        viewBtnAppointmentTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutAppointmentTime = Utils.findRequiredViewAsType(source, R.id.layout_appointment_time, "field 'mLayoutAppointmentTime'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_cooker_start, "field 'mBtnCookerStart' and method 'onViewClicked'");
        // The start control is cast to ImageView, not Button, so the view with this id in the
        // layout must be an ImageView, or castView throws.
        target.mBtnCookerStart = Utils.castView(view, R.id.btn_cooker_start, "field 'mBtnCookerStart'", ImageView.class);
        viewBtnCookerStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutCookerStart = Utils.findRequiredViewAsType(source, R.id.layout_cooker_start, "field 'mLayoutCookerStart'", RelativeLayout.class);
        target.mTvCookerType = Utils.findRequiredViewAsType(source, R.id.tv_cooker_type, "field 'mTvCookerType'", TextView.class);
        target.mLayoutCookerType = Utils.findRequiredViewAsType(source, R.id.layout_cooker_type, "field 'mLayoutCookerType'", RelativeLayout.class);
        target.mTvProgram = Utils.findRequiredViewAsType(source, R.id.tv_program, "field 'mTvProgram'", TextView.class);
        target.mLayoutProgram = Utils.findRequiredViewAsType(source, R.id.layout_program, "field 'mLayoutProgram'", RelativeLayout.class);
        target.mSwitchKeepWarm = Utils.findRequiredViewAsType(source, R.id.switch_keep_warm, "field 'mSwitchKeepWarm'", Switch.class);
        target.mLayoutKeepWarm = Utils.findRequiredViewAsType(source, R.id.layout_keep_warm, "field 'mLayoutKeepWarm'", RelativeLayout.class);
        target.mLayoutRunning = Utils.findRequiredViewAsType(source, R.id.layout_running, "field 'mLayoutRunning'", ScrollView.class);
        // This is the last of the eight clickable views, and it follows the same find, cast, store
        // and listen steps as the others.
        view = Utils.findRequiredView(source, R.id.all_cookbook, "field 'mAllCookbook' and method 'onViewClicked'");
        target.mAllCookbook = Utils.castView(view, R.id.all_cookbook, "field 'mAllCookbook'", RelativeLayout.class);
        viewAllCookbook = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field before anything else makes unbind
        // one-shot: any later call finds null and throws IllegalStateException.
        DiyCookerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field of the fragment stops it from holding on to the old view tree
        // after the bindings are cleared.
        target.mCooking = null;
        target.mMenu = null;
        target.mProgram = null;
        target.mLayoutSelectType = null;
        target.mCookingTime = null;
        target.mBtnCookingTime = null;
        target.mLayoutCookingTime = null;
        target.mCookingTemperature = null;
        target.mBtnCookingTemperature = null;
        target.mLayoutCookingTemperature = null;
        target.mAppointmentTime = null;
        target.mBtnAppointmentTime = null;
        target.mLayoutAppointmentTime = null;
        target.mBtnCookerStart = null;
        target.mLayoutCookerStart = null;
        target.mTvCookerType = null;
        target.mLayoutCookerType = null;
        target.mTvProgram = null;
        target.mLayoutProgram = null;
        target.mSwitchKeepWarm = null;
        target.mLayoutKeepWarm = null;
        target.mLayoutRunning = null;
        target.mAllCookbook = null;

        // Listeners are removed before the stored views are dropped, so a later click on a view
        // that is still attached cannot reach onViewClicked on a fragment whose view fields are
        // now null.
        viewCooking.setOnClickListener(null);
        viewCooking = null;
        viewMenu.setOnClickListener(null);
        viewMenu = null;
        viewProgram.setOnClickListener(null);
        viewProgram = null;
        viewBtnCookingTime.setOnClickListener(null);
        viewBtnCookingTime = null;
        viewBtnCookingTemperature.setOnClickListener(null);
        viewBtnCookingTemperature = null;
        viewBtnAppointmentTime.setOnClickListener(null);
        viewBtnAppointmentTime = null;
        viewBtnCookerStart.setOnClickListener(null);
        viewBtnCookerStart = null;
        viewAllCookbook.setOnClickListener(null);
        viewAllCookbook = null;
    }
}
