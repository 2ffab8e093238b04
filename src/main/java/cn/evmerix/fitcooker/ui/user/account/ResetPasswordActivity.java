/*
 * Sets a new password for a phone number that start() passes in, using an SMS code and the new
 * password. The SMS button's countdown starts as the screen opens, and pressing the button
 * requests another code. The confirm button sends code, phone and password together in one
 * forgetPassword request and closes the screen on success.
 */
package cn.evmerix.fitcooker.ui.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.user.SmsBean;
import cn.evmerix.data.data.bean.user.postBean.ForgetPwdPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.view.passwordInputView.PasswordInputView;
import cn.evmerix.view.smsButton.SmsButtonView;

import com.google.gson.JsonObject;

public class ResetPasswordActivity extends BaseHeadActivity {
    @BindView(R.id.codeView)
    public EditText codeView;
    @BindView(R.id.smsButtonView)
    public SmsButtonView smsButtonView;
    @BindView(R.id.passwordView)
    public PasswordInputView passwordView;
    @BindView(R.id.yes)
    public Button yes;
    /**
     * Created with the activity and used for both the SMS request and the reset request.
     */
    public UserRepository mRepository = new UserRepository();
    /**
     * Read from the "phone" extra in initHead(); start() puts that extra under the same key, and
     * without it phone stays null.
     */
    public String phone;

    public static void start(Context activity, String phone) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        initHead();
    }

    public final void initHead() {
        phone = getIntent().getStringExtra("phone");
        getBaseHeadView().showTitle(getString(R.string.reset_psw));
        getBaseHeadView().showBackButton(v -> finish());
        codeView.addTextChangedListener(textWatcher);
        passwordView.getPasswordInputView().addTextChangedListener(textWatcher);

        // The countdown starts on open without sending a code from this screen; this screen
        // requests a code only when the SMS button is pressed.
        smsButtonView.startCountTime();
    }

    @OnClick({R.id.smsButtonView, R.id.yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.smsButtonView:
                // Resends to the phone from the intent. Unlike initHead(), this restarts the
                // countdown only after the request succeeds, and the returned SmsBean is not kept.
                mRepository.sendSms(phone, new DataCallBack<SmsBean>() {
                    @Override
                    public void onSuccess(SmsBean bean) {
                        smsButtonView.startCountTime();
                    }

                    @Override
                    public void onError(ApiErrorBean bean) {
                        ToastHelper.ShowToast(bean.getInfo(), ResetPasswordActivity.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

                break;
            case R.id.yes:
                resetPassword();
                break;
        }
    }

    public final void resetPassword() {
        String code = codeView.getText().toString();
        String password = passwordView.getPasswordInputView().getText().toString();

        showProgressDialog();
        // The code is not compared on the device here; it travels to the server inside
        // ForgetPwdPostBean together with the phone and the new password.
        mRepository.forgetPassword(new ForgetPwdPostBean(code, phone, password), new DataCallBack<JsonObject>() {
            @Override
            public void onSuccess(JsonObject bean) {
                ToastHelper.ShowToast(getString(R.string.reset_psd_success), ResetPasswordActivity.this);
                finish();
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), ResetPasswordActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables the confirm button only when both the code and the password are non-empty;
            // the phone comes from the intent and is not checked.
            if (TextUtils.isEmpty(codeView.getText().toString()) || TextUtils.isEmpty(passwordView.getPasswordInputView().getText().toString())) {
                yes.setEnabled(false);
            } else {
                yes.setEnabled(true);
            }
        }
    };
}
