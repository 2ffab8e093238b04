package cn.evmerix.fitcooker.ui.user.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.fitcooker.R;
import cn.evmerix.view.passwordInputView.PasswordInputView;
import cn.evmerix.view.smsButton.SmsButtonView;

public class RegisterActivity_ViewBinding implements Unbinder {
    public RegisterActivity target;

    public View viewAdd;
    public View viewIcon;
    public View viewProtocol;
    public View viewRegister;
    public View viewLoginView;
    public View viewSmsButtonView;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.icon, "field 'icon' and method 'onViewClicked'");
        target.icon = Utils.castView(view, R.id.icon, "field 'icon'", ImageView.class);
        viewIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
        target.add = Utils.castView(view, R.id.add, "field 'add'", TextView.class);
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.codeView = Utils.findRequiredViewAsType(source, R.id.codeView, "field 'codeView'", EditText.class);
        view = Utils.findRequiredView(source, R.id.smsButtonView, "field 'smsButtonView' and method 'onViewClicked'");
        target.smsButtonView = Utils.castView(view, R.id.smsButtonView, "field 'smsButtonView'", SmsButtonView.class);
        viewSmsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.passwordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'passwordView'", PasswordInputView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
        target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginView, "field 'loginView' and method 'onViewClicked'");
        target.loginView = Utils.castView(view, R.id.loginView, "field 'loginView'", TextView.class);
        viewLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.protocol, "field 'protocol' and method 'onViewClicked'");
        target.protocol = Utils.castView(view, R.id.protocol, "field 'protocol'", TextView.class);
        viewProtocol = view;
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
        RegisterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.add = null;
        target.phone = null;
        target.codeView = null;
        target.smsButtonView = null;
        target.passwordView = null;
        target.name = null;
        target.register = null;
        target.loginView = null;
        target.protocol = null;

        viewAdd.setOnClickListener(null);
        viewAdd = null;
        viewIcon.setOnClickListener(null);
        viewIcon = null;
        viewProtocol.setOnClickListener(null);
        viewProtocol = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewLoginView.setOnClickListener(null);
        viewLoginView = null;
        viewSmsButtonView.setOnClickListener(null);
        viewSmsButtonView = null;
    }
}
