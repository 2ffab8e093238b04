/*
 * Lets a logged-in user change their password and logs them out once the server confirms it. A
 * shared TextWatcher keeps the submit button enabled only while all three fields hold text. The
 * click handler checks that the new password and its confirmation match, then sends the user id
 * with the trimmed old and new passwords through UserRepository. Only when the reply echoes the
 * new password does it clear stored user data, post LogOutSuccessEven and close.
 */
package cn.evmerix.fitcooker.ui.user;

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
import cn.evmerix.data.data.bean.user.postBean.ResetPwdBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.event.LogOutSuccessEven;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordActivity extends BaseHeadActivity {
    @BindView(R.id.currentPassword)
    public EditText currentPassword;
    @BindView(R.id.newPassword)
    public EditText newPassword;
    @BindView(R.id.againNewPassword)
    public EditText againNewPassword;
    @BindView(R.id.submit)
    public Button submit;

    /**
     * Created in initHead, so it exists before the submit button can be clicked.
     */
    public UserRepository mRepository;

    public static void start(Context activity) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Binding must come before initHead and initListener, which use the bound views.
        ButterKnife.bind(this);

        initHead();
        initListener();
    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.tv_change_pwd));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRepository = new UserRepository();
    }

    public final void initListener() {
        currentPassword.addTextChangedListener(textWatcher);
        newPassword.addTextChangedListener(textWatcher);
        againNewPassword.addTextChangedListener(textWatcher);
    }

    /**
     * The watcher is created when the field is initialized, before binding, but it reads the
     * fields only inside its callbacks, which fire after initListener attaches it.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptiness is checked on the raw text, so fields holding only spaces still enable the
            // button, while the values actually sent are trimmed.
            if (TextUtils.isEmpty(currentPassword.getText().toString())
                    || TextUtils.isEmpty(newPassword.getText().toString())
                    || TextUtils.isEmpty(againNewPassword.getText().toString())) {
                submit.setEnabled(false);
            } else {
                submit.setEnabled(true);
            }
        }
    };

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // Comparison uses trimmed values, so "abc " and "abc" count as the same password.
        if (!newPassword.getText().toString().trim().equals(againNewPassword.getText().toString().trim())) {
            ToastHelper.ShowToast(getString(R.string.change_pwd_not_same), this);
            return;
        }
        final ResetPwdBean resetPwdBean = new ResetPwdBean();
        // The user id comes from the stored account, which has to be present while this screen is
        // open.
        resetPwdBean.id = AccountRepository.getUser().id;
        resetPwdBean.oldPassword = currentPassword.getText().toString().trim();
        resetPwdBean.newPassword = newPassword.getText().toString().trim();
        mRepository.resetPassword(resetPwdBean, new DataCallBack<ResetPwdBean>() {
            @Override
            public void onSuccess(ResetPwdBean data) {
                // Success is recognized only when the returned bean's newPassword equals the one
                // sent; any other reply gives no message and leaves the screen open.
                if (resetPwdBean.newPassword.equals(data.newPassword)) { // 修改成功
                    ToastHelper.ShowToast(getString(R.string.change_pwd_success),
                            ChangePasswordActivity.this);
                    // Stored user data is cleared before the logout event is posted, so listeners
                    // see the user already logged out.
                    AccountRepository.clearUserData();
                    EventBus.getDefault().post(new LogOutSuccessEven());
                    finish();
                }

            }

            @Override
            public void onError(ApiErrorBean error) {
                ToastHelper.ShowToast(error.getInfo(), ChangePasswordActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
