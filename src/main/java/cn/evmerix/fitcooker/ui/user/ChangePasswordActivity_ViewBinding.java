package cn.evmerix.fitcooker.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    public ChangePasswordActivity target;

    public View viewSubmit;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.currentPassword = Utils.findRequiredViewAsType(source, R.id.currentPassword, "field 'currentPassword'", EditText.class);
        target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
        target.againNewPassword = Utils.findRequiredViewAsType(source, R.id.againNewPassword, "field 'againNewPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.currentPassword = null;
        target.newPassword = null;
        target.againNewPassword = null;
        target.submit = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
