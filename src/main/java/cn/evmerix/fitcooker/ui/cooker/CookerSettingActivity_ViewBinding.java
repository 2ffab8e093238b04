/*
 * Connects the cooker settings screen's views to fields of a CookerSettingActivity and sends
 * clicks on three row layouts to its onViewClicked. The constructor finds each view by id and
 * casts it to the field's type. The three clickable rows are also kept in this object's own
 * fields, so that unbind can later clear their listeners. unbind then nulls every field it set,
 * and it may run only once per binding.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.view.SwitchButton;

public class CookerSettingActivity_ViewBinding implements Unbinder {
  public CookerSettingActivity target;

  public View viewLayoutCookerName;

  public View viewLayoutCookerVersion;

  public View viewLayoutCheckUpdate;

  @UiThread
  public CookerSettingActivity_ViewBinding(CookerSettingActivity target) {
    // The window's decor view is the search root, so the layout must already be set on the
    // activity, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CookerSettingActivity_ViewBinding(final CookerSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and it puts
    // the quoted description into the error message.
    target.mSwitchState = Utils.findRequiredViewAsType(source, R.id.switch_state, "field 'mSwitchState'", SwitchButton.class);
    target.mConnectState = Utils.findRequiredViewAsType(source, R.id.connect_state, "field 'mConnectState'", TextView.class);
    target.mSwitchSound = Utils.findRequiredViewAsType(source, R.id.switch_sound, "field 'mSwitchSound'", SwitchButton.class);
    target.mCookerName = Utils.findRequiredViewAsType(source, R.id.cooker_name, "field 'mCookerName'", TextView.class);
    // This view is first found untyped, so the same View can be cast for the field and also kept
    // for its listener.
    view = Utils.findRequiredView(source, R.id.layout_cooker_name, "field 'mLayoutCookerName' and method 'onViewClicked'");
    target.mLayoutCookerName = Utils.castView(view, R.id.layout_cooker_name, "field 'mLayoutCookerName'", RelativeLayout.class);
    // This reference is kept only so that unbind can detach the listener.
    viewLayoutCookerName = view;
    // A debouncing listener drops a click that comes too soon after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three rows share onViewClicked, so the activity must tell them apart by the clicked
        // view's id.
        target.onViewClicked(v);
      }
    });
    target.mCookerVersion = Utils.findRequiredViewAsType(source, R.id.cooker_version, "field 'mCookerVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_cooker_version, "field 'mLayoutCookerVersion' and method 'onViewClicked'");
    target.mLayoutCookerVersion = Utils.castView(view, R.id.layout_cooker_version, "field 'mLayoutCookerVersion'", RelativeLayout.class);
    viewLayoutCookerVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mCheckUpdate = Utils.findRequiredViewAsType(source, R.id.check_update, "field 'mCheckUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_check_update, "field 'mLayoutCheckUpdate' and method 'onViewClicked'");
    target.mLayoutCheckUpdate = Utils.castView(view, R.id.layout_check_update, "field 'mLayoutCheckUpdate'", RelativeLayout.class);
    viewLayoutCheckUpdate = view;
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
    CookerSettingActivity target = this.target;
    // A second unbind finds target null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchState = null;
    target.mConnectState = null;
    target.mSwitchSound = null;
    target.mCookerName = null;
    target.mLayoutCookerName = null;
    target.mCookerVersion = null;
    target.mLayoutCookerVersion = null;
    target.mCheckUpdate = null;
    target.mLayoutCheckUpdate = null;

    // Removing the listeners matters because each anonymous listener holds the activity.
    viewLayoutCookerName.setOnClickListener(null);
    viewLayoutCookerName = null;
    viewLayoutCookerVersion.setOnClickListener(null);
    viewLayoutCookerVersion = null;
    viewLayoutCheckUpdate.setOnClickListener(null);
    viewLayoutCheckUpdate = null;
  }
}
