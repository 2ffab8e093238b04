/*
 * Binds the reset-password screen's views to fields of the activity and routes two clicks back to
 * it. A constructor looks up each id in the layout, stores the typed view in the activity and, for
 * the two clickable views, keeps the raw view here and attaches a debouncing listener. unbind()
 * reverses this: it nulls the activity's fields, detaches both listeners, and may run only once
 * per binding.
 */
package cn.evmerix.fitcooker.ui.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;
import cn.evmerix.view.passwordInputView.PasswordInputView;
import cn.evmerix.view.smsButton.SmsButtonView;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
    public ResetPasswordActivity target;

    public View viewSmsButtonView;
    public View viewYes;

    @UiThread
    public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must be
        // set before this constructor runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.codeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'codeView'", EditText.class);
        // Throws IllegalStateException if the id is missing; the untyped view is kept so unbind()
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.smsButtonView, "field 'smsButtonView' and method 'onViewClicked'");
        target.smsButtonView = Utils.castView(view, R.id.smsButtonView, "field 'smsButtonView'", SmsButtonView.class);
        viewSmsButtonView = view;
        // Both clickable views call the same onViewClicked(v), so the activity must tell them
        // apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.passwordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'passwordView'", PasswordInputView.class);
        view = Utils.findRequiredView(source, R.id.yes, "field 'yes' and method 'onViewClicked'");
        target.yes = Utils.castView(view, R.id.yes, "field 'yes'", Button.class);
        viewYes = view;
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
        ResetPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.codeView = null;
        target.smsButtonView = null;
        target.passwordView = null;
        target.yes = null;

        viewSmsButtonView.setOnClickListener(null);
        viewSmsButtonView = null;
        viewYes.setOnClickListener(null);
        viewYes = null;
    }
}
