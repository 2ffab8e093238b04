/*
 * Binds the et_name view of the change-name screen to the activity's mEtName field, and clears
 * that field again on unbind. Each binding object serves one activity.
 */
package cn.evmerix.fitcooker.ui.cooker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class ChangeCookerNameActivity_ViewBinding implements Unbinder {
  public ChangeCookerNameActivity target;

  @UiThread
  public ChangeCookerNameActivity_ViewBinding(ChangeCookerNameActivity target) {
    // With only the activity given, views are looked up in its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeCookerNameActivity_ViewBinding(ChangeCookerNameActivity target, View source) {
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeCookerNameActivity target = this.target;
    // A second unbind call throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
  }
}
