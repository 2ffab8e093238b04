/*
 * Starts password recovery from a phone number. Once the SMS request succeeds,
 * ResetPasswordActivity opens with that number and this screen closes. A TextWatcher keeps the
 * send button enabled only while the field is non-empty, and a click still requires
 * RegexUtils.checkMobile to pass. The button stays disabled while the request is outstanding and
 * is re-enabled in onComplete; onDestroy passes teardown to the UserRepository.
 */
package cn.evmerix.fitcooker.ui.user.account;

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
import cn.evmerix.base.util.RegexUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.user.SmsBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;

public class ForgetPasswordActivity extends BaseHeadActivity {
    @BindView(R.id.phoneView)
    public EditText phoneView;
    @BindView(R.id.sendCode)
    public Button sendCode;
    /**
     * Each screen owns its own repository, and onDestroy forwards to its onDestroy.
     */
    public UserRepository mRepository = new UserRepository();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initHead();
    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.login_forget_password));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The watcher is attached here, so the button keeps its layout state until the first edit.
        phoneView.addTextChangedListener(textWatcher);
    }

    @OnClick(R.id.sendCode)
    public void onViewClicked() {
        // The number is not trimmed, so surrounding spaces reach the format check and make it
        // fail.
        final String phone = phoneView.getText().toString();
        if (!RegexUtils.checkMobile(phone)) {
            ToastHelper.ShowToast(R.string.login_phone_form_error, this);
            return;
        }

        // Disabling the button prevents repeat taps from sending more SMS requests while one is
        // pending.
        sendCode.setEnabled(false);
        mRepository.sendSms(phone, new DataCallBack<SmsBean>() {
            @Override
            public void onSuccess(SmsBean result) {
                ResetPasswordActivity.start(ForgetPasswordActivity.this, phone);
                // Finishing means that going back from the reset screen does not return here.
                ForgetPasswordActivity.this.finish();
            }

            @Override
            public void onError(ApiErrorBean error) {
                // The error shows the server's message; the button is re-enabled by onComplete,
                // not here.
                ToastHelper.ShowToast(error.getInfo(), ForgetPasswordActivity.this);
            }

            @Override
            public void onComplete() {
                sendCode.setEnabled(true);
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
            // Only emptiness is checked here, so deleting the last digit disables the button and
            // any character, even a space, enables it. The format is checked only on click.
            if (TextUtils.isEmpty(phoneView.getText().toString())) {
                sendCode.setEnabled(false);
            } else {
                sendCode.setEnabled(true);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the repository release whatever the request flow holds once the screen is gone.
        mRepository.onDestroy();
    }
}
