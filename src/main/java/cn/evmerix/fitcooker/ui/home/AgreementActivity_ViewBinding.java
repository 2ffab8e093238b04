/*
 * Finds the agreement activity's single text view in a root view and stores it in textView;
 * unbind() clears it and throws on a second call.
 */
package cn.evmerix.fitcooker.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    public AgreementActivity target;

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target) {
        // Binding against the decor view needs the content view set first, otherwise the required
        // lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
