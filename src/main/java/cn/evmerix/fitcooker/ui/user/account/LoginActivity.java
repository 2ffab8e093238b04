/*
 * Signs a user in with a phone number and password. login() checks the phone format. verifyPhone()
 * then looks the number up to get the account's id and username. getToken(), refreshToken() and
 * saveToken() follow as a chain of repository callbacks, and each one starts the next only on
 * success. The fields phone, password and uId carry the user's input and the looked-up id across
 * these asynchronous steps. The last step posts login events, opens MainActivity and closes this
 * screen; an error at any step shows the server's message as a toast and dismisses the progress
 * dialog.
 */
package cn.evmerix.fitcooker.ui.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.RegexUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.event.LoginEvenSuccess;
import cn.evmerix.fitcooker.event.LoginInfoEvent;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.view.passwordInputView.PasswordInputView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseHeadActivity {
    @BindView(R.id.phoneView)
    public EditText phoneView;
    @BindView(R.id.passwordView)
    public PasswordInputView passwordView;
    @BindView(R.id.forgetPassword)
    public TextView forgetPassword;
    @BindView(R.id.login)
    public Button login;
    @BindView(R.id.register)
    public TextView register;

    /**
     * Created in initHead() and used for every network step of the login chain; its onDestroy is
     * called from this activity's onDestroy.
     */
    public UserRepository mUserRepository;
    public String phone;//验证手机号是否注册
    /**
     * Set in login() and read later by the lookup callback in verifyPhone(), which passes it on to
     * the token request.
     */
    public String password;//密码
    /**
     * Id of the first account matched by the phone lookup; stored in verifyPhone() and passed to
     * saveToken() once refreshToken() succeeds.
     */
    public long uId;//使用token登录的id

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // initHead() must run after ButterKnife.bind because it attaches listeners to the bound
        // views.
        initHead();
    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.login));
        getBaseHeadView().showBackButton(v -> finish());

        //验证登录输入内容
        passwordView.getPasswordInputView().addTextChangedListener(edTextWatcher);
        // Both fields share one watcher, so editing either one re-checks whether the login button
        // may be enabled.
        phoneView.addTextChangedListener(edTextWatcher);

        mUserRepository = new UserRepository();
    }

    @OnClick({R.id.forgetPassword, R.id.login, R.id.register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forgetPassword:
                startActivity(new Intent(this,ForgetPasswordActivity.class));
                break;
            case R.id.login:
                login();
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    //开始登录~
    public final void login() {
        // Only the phone is trimmed; the password is used exactly as typed, spaces included.
        phone = phoneView.getText().toString().trim();
        password = passwordView.getPasswordInputView().getText().toString();

        // A badly formed number stops here with a toast, before any progress dialog is shown or
        // any request is made.
        if (!RegexUtils.checkMobile(phone)) {
            ToastHelper.ShowToast(R.string.login_phone_form_error, this);
            return;
        }

        verifyPhone(phone);
    }

    //验证手机号码是否已注册
    public final void verifyPhone(String phone) {
        // The dialog opened here is dismissed in every error branch of the chain and in the
        // not-registered branch below.
        showProgressDialog(R.string.login_loading);
        mUserRepository.getUserListByPhone(phone, new DataListCallBack<UserLinkBean>() {
            @Override
            public void onSuccess(List<UserLinkBean> data, boolean hasNewData) {
                // A null or empty list means the number is not registered. With two matching
                // accounts, only data.get(0) is used: it supplies both the id kept in uId and the
                // username for the token request.
                if (data != null && data.size() > 0) {
                    uId = data.get(0).id;
                    // The password comes from the field set in login(); the phone lookup matters
                    // only for finding the username the token request needs.
                    getToken(data.get(0).username, password);
                } else {
                    ToastHelper.ShowToast(getString(R.string.not_registered), LoginActivity.this);
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), LoginActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //保存token
    public final void saveToken(long userId) {
        showProgressDialog(R.string.login_userInfo);
        mUserRepository.getCurrentAccountInfo(userId, new DataCallBack<UserLinkBean>() {
            @Override
            public void onSuccess(UserLinkBean bean) {
                if (bean != null) {
                    dismissProgressDialog();
                    // After the toast, LoginInfoEvent is posted sticky, so a subscriber that
                    // registers later still receives it. LoginEvenSuccess below is a plain post
                    // and reaches only subscribers already registered at that moment.
                    ToastHelper.ShowToast(R.string.login_loading_success, LoginActivity.this);
                    //发送登录信息
                    EventBus.getDefault().postSticky(new LoginInfoEvent());
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    //发送登录成功事件
                    EventBus.getDefault().post(new LoginEvenSuccess());
                    // finish() removes the login screen after MainActivity has been started.
                    finish();
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), LoginActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void getToken(String username, String password) {
        mUserRepository.getToken(username, password, new DataCallBack<AccessTokenBean>() {
            @Override
            public void onSuccess(AccessTokenBean bean) {
                // The token returned here is not read; success only moves the chain on to
                // refreshToken().
                refreshToken();
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), LoginActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void refreshToken() {
        mUserRepository.refreshToken(new DataCallBack<AccessTokenBean>() {
            @Override
            public void onSuccess(AccessTokenBean bean) {
                // saveToken() uses the id kept in uId from the phone lookup, not anything in the
                // refreshed token.
                saveToken(uId);
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), LoginActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Enables the login button only when both the password and the phone text are non-empty. The
     * phone is checked untrimmed, so a field holding only spaces still enables the button; login()
     * then trims it before the format check.
     */
    public TextWatcher edTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String password = passwordView.getPasswordInputView().getText().toString();
            String phone = phoneView.getText().toString();
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(phone)) {
                login.setEnabled(false);
            } else {
                login.setEnabled(true);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserRepository.onDestroy();
    }
}
