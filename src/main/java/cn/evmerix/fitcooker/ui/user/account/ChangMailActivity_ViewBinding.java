/*
 * Connects ChangMailActivity's etInputmail field to the et_inputmail view and clears it on unbind.
 */
package cn.evmerix.fitcooker.ui.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class ChangMailActivity_ViewBinding implements Unbinder {
  public ChangMailActivity target;

  @UiThread
  public ChangMailActivity_ViewBinding(ChangMailActivity target) {
    // Uses the window's decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangMailActivity_ViewBinding(ChangMailActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or of the
    // wrong type.
    target.etInputmail = Utils.findRequiredViewAsType(source, R.id.et_inputmail, "field 'etInputmail'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangMailActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputmail = null;
  }
}
