/*
 * Connects ChangeNameActivity's edName field to the edName view and releases it on unbind.
 */
package cn.evmerix.fitcooker.ui.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class ChangeNameActivity_ViewBinding implements Unbinder {
  public ChangeNameActivity target;

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
    // Searches from the window's decor view when no root view is supplied.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNameActivity_ViewBinding(ChangeNameActivity target, View source) {
    this.target = target;

    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNameActivity target = this.target;
    // target is cleared by the first unbind, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edName = null;
  }
}
