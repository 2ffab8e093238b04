/*
 * Registers a new account from a phone number, an SMS code, a password, a nickname and a required
 * avatar. The SMS button first checks that the number is unused, then requests a code and keeps
 * the returned SmsBean. register() compares the typed code with that SmsBean on the device, builds
 * a RegisterPostBean, and hands the avatar's local path to a bound OssUploadsService. When the
 * upload's onFinal fires, the uploaded path replaces the local one and registerSuccess() sends the
 * registration; saveToken() and refreshToken() then sign the new user in before MainActivity
 * opens. The fields mPostBean, mPw and mSmsBean carry state between these steps, so the service
 * must be connected and a code fetched before register() can finish.
 */
package cn.evmerix.fitcooker.ui.user.account;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.base.util.RegexUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.bean.post.PostUserBean;
import cn.evmerix.data.data.bean.user.AccessTokenBean;
import cn.evmerix.data.data.bean.user.SmsBean;
import cn.evmerix.data.data.bean.user.UserLinkBean;
import cn.evmerix.data.data.bean.user.postBean.RegisterPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.event.LoginEvenSuccess;
import cn.evmerix.fitcooker.oss.OssUploadBean;
import cn.evmerix.fitcooker.oss.OssUploadType;
import cn.evmerix.fitcooker.oss.OssUploadsService;
import cn.evmerix.fitcooker.service.UserInfoUpdateService;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.MyApp;
import cn.evmerix.view.passwordInputView.PasswordInputView;
import cn.evmerix.view.smsButton.SmsButtonView;

import com.bumptech.glide.Glide;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseHeadActivity {
    @BindView(R.id.icon)
    public ImageView icon;
    @BindView(R.id.add)
    public TextView add;
    @BindView(R.id.phone)
    public EditText phone;

    @BindView(R.id.codeView)
    public EditText codeView;
    @BindView(R.id.smsButtonView)
    public SmsButtonView smsButtonView;
    @BindView(R.id.passwordView)
    public PasswordInputView passwordView;
    @BindView(R.id.name)
    public EditText name;
    @BindView(R.id.register)
    public Button register;
    @BindView(R.id.loginView)
    public TextView loginView;
    @BindView(R.id.protocol)
    public TextView protocol;
    public UserRepository mUserRepository;
    /**
     * Connection used to bind the upload service; it is non-null while bound and is cleared in
     * onDestroy.
     */
    public MyConn myConn;
    /**
     * Set in MyConn.onServiceConnected, which also registers the upload listener whose onFinal
     * continues registration.
     */
    public OssUploadsService mOssUploadsService;

    /**
     * Response from sendSms. register() compares the typed code against its code field, so while
     * this is null, registration is refused with the code-error toast.
     */
    public SmsBean mSmsBean;
    public String mPhone;
    public String mName;
    /**
     * Kept as a field because the upload listener, which runs later, passes it to
     * registerSuccess() for the token request.
     */
    public String mPw;
    /**
     * Local file path of the avatar chosen in onActivityResult; register() treats null as a
     * missing avatar.
     */
    public String imageUrl;

    /**
     * Loader the image picker uses for its previews; it loads each path into the given view with
     * Glide.
     */
    public ImageLoader loader = new ImageLoader() {
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context)
                    .load(path)
                    .into(imageView);
        }
    };

    /**
     * Built in register() and completed in the upload listener's onFinal, which overwrites its
     * avatar with the uploaded path before sending it.
     */
    public RegisterPostBean mPostBean;

    /**
     * Picker settings: one picture only (multiSelect false, maxNum 1), cropped with cropSize
     * arguments 1, 1, 200, 200, with the camera offered. The config is built from the application
     * instance as a field initialiser, so it exists before onCreate runs.
     */
    public ImgSelConfig config = new ImgSelConfig.Builder(MyApp.getInstance(), loader)
            .multiSelect(false)
            .btnBgColor(Color.WHITE)
            .btnTextColor(Color.parseColor("#010101"))
            .statusBarColor(Color.parseColor("#010101"))
            .backResId(R.drawable.ic_arrow_left_return_gray)
            .title(MyApp.getInstance().getString(R.string.select_photo))
            .titleColor(Color.parseColor("#010101"))
            .titleBgColor(Color.WHITE)
            .cropSize(1, 1, 200, 200)
            .needCrop(true)
            .needCamera(true)
            .maxNum(1)
            .build();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initHead();
        // The upload service is bound as soon as the screen opens, because register() needs it
        // connected to start the avatar upload.
        initService();
    }

    public final void initHead() {
        getBaseHeadView().showTitle(getString(R.string.title_register));
        getBaseHeadView().showBackButton(v -> finish());
        phone.addTextChangedListener(textWatcher);
        codeView.addTextChangedListener(textWatcher);
        passwordView.getPasswordInputView().addTextChangedListener(textWatcher);
        name.addTextChangedListener(textWatcher);
        mUserRepository = new UserRepository();
    }

    // 获取服务
    public final void initService() {
        // The null check stops a second binding if this is called again; onDestroy resets myConn,
        // which keeps one bind paired with one unbind.
        if (myConn == null) {
            myConn = new MyConn();
            bindService(new Intent(this, OssUploadsService.class), myConn, Context.BIND_AUTO_CREATE);
        }
    }

    public class MyConn implements ServiceConnection {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mOssUploadsService = ((OssUploadsService.MyBinder) iBinder).getService();
            // The listener is set on each connection. Its onFinal is the step that continues
            // registration; the other callbacks only print progress.
            mOssUploadsService.setListener(new OssUploadsService.UploadListener() {

                @Override
                public void onProgress(int index, float progress) {
                    System.out.println("index:" + index + "\nprogress:" + progress);
                }

                @Override
                public void onFinal(List<OssUploadBean> beans) {
                    //头像上传完成后用上传路径注册
                    mPostBean.avatar = beans.get(0).ossPath;
                    // mPostBean and mPw were set by register() before the upload started;
                    // beans.get(0) is the single avatar passed to startUpload.
                    registerSuccess(mPw, mPostBean);
                }

                @Override
                public void onSuccess(int index, OssUploadBean bean) {
                    System.out.println("onSuccess index:" + index + "\n" + GsonUtil.objectToJson(bean));
                }

                @Override
                public void onFail(int index, String info) {
                    System.out.println("onFail index:" + index + "\ninfo:" + info);
                }

            });
        }

        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    @OnClick({R.id.add, R.id.icon, R.id.protocol, R.id.register, R.id.loginView, R.id.smsButtonView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
            // Both the add label and the avatar image open the picker.
            case R.id.icon:
                openPhoto();
                break;
            case R.id.register:
                register();
                break;
            case R.id.loginView:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.smsButtonView:
                // The phone is trimmed here, but getCode() re-reads the field untrimmed for its
                // format check and the SMS request.
                verifyPhone(phone.getText().toString().trim());
                break;
        }
    }

    public final void openPhoto() {
        // Request code 111 must match the check in onActivityResult, where the chosen path
        // arrives.
        ImgSelActivity.startActivity(this, config, 111);
    }

    //验证手机号码是否已注册
    public final void verifyPhone(String phone) {
        // Both result branches leave dismissal to onComplete: a registered number only gets a
        // toast, and an unused one moves on to getCode().
        showProgressDialog(R.string.login_loading);
        mUserRepository.getUserListByPhone(phone, new DataListCallBack<UserLinkBean>() {
            @Override
            public void onSuccess(List<UserLinkBean> data, boolean hasNewData) {
                // Even one matching account means the number is taken, and no code is sent.
                if (data != null && data.size() > 0) {
                    ToastHelper.ShowToast(getString(R.string.account_already_registered), RegisterActivity.this);
                } else {
                    getCode();
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), RegisterActivity.this);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    //验证码
    public final void getCode() {
        String phone = this.phone.getText().toString();
        boolean checkMobile = RegexUtils.checkMobile(phone);
        if (!checkMobile) {
            ToastHelper.ShowToast(getString(R.string.phone_number_error), this);
            return;
        }
        // The countdown starts before the request returns, so it runs whether or not sending
        // succeeds.
        smsButtonView.startCountTime();
        mUserRepository.sendSms(phone, new DataCallBack<SmsBean>() {
            @Override
            public void onSuccess(SmsBean bean) {
                // A null response leaves any earlier mSmsBean in place.
                if (bean != null) {
                    mSmsBean = bean;
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), RegisterActivity.this);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //注册
    public final void register() {
        String code = codeView.getText().toString();
        mPhone = phone.getText().toString();
        mName = name.getText().toString();
        mPw = passwordView.getPasswordInputView().getText().toString();

        // The code is checked on the device against the SmsBean from getCode(). A typed "1234"
        // passes only if mSmsBean.code equals "1234" exactly, because neither side is trimmed.
        if (mSmsBean == null || !code.equals(mSmsBean.code)) {
            ToastHelper.ShowToast(R.string.register_coder_error, this);
            return;
        }

        if (imageUrl == null) {
            ToastHelper.ShowToast(getString(R.string.add_avatar), this);
            return;
        }

        mPostBean = new RegisterPostBean();
        mPostBean.nickName = mName;
        mPostBean.password = mPw;
        // The avatar starts as the local file path; onFinal swaps in the uploaded path before the
        // bean is sent.
        mPostBean.avatar = imageUrl;
        mPostBean.phone = mPhone;
        //上传图片
        mOssUploadsService.startUpload(new String[]{mPostBean.avatar}, OssUploadType.IMAGE);
        // The dialog shown here stays up through the upload and is dismissed in
        // registerSuccess()'s onComplete.
        showProgressDialog(R.string.register_loading);
    }

    /**
     * 注册成功保存账号数据、再次修改用户信息
     */
    public final void registerSuccess(final String password, RegisterPostBean userRegisterPostBean) {
        mUserRepository.register(userRegisterPostBean, new DataCallBack<UserLinkBean>() {
            @Override
            public void onSuccess(UserLinkBean bean) {
                // For a null bean nothing is saved or started; only the dismissal in onComplete
                // runs.
                if (bean != null) {
                    //保存用户账号信息
                    AccountRepository.saveUser(bean);
                    //保存登陆信息
                    saveToken(bean.username, password);
                    //修改用户信息
                    PostUserBean postUserBean = new PostUserBean();
                    postUserBean.avatar = userRegisterPostBean.avatar;
                    // The user-info update carries only the uploaded avatar, for the new user's
                    // id. It is started right after saveToken() issues its request, without
                    // waiting for that request to finish.
                    UserInfoUpdateService.start(RegisterActivity.this, postUserBean, bean.id);
                    //注册成功提示
                    ToastHelper.ShowToast(getString(R.string.registration_success), RegisterActivity.this);
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), RegisterActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Enables register only when phone, code, password and name are all non-empty. The SMS button
     * is enabled whenever the phone field holds any text.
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

            if (TextUtils.isEmpty(phone.getText().toString()) || TextUtils.isEmpty(codeView.getText().toString()) || TextUtils.isEmpty(passwordView.getPasswordInputView().getText().toString()) || TextUtils.isEmpty(name.getText().toString())) {
                register.setEnabled(false);
            } else {
                register.setEnabled(true);
            }

            if (!TextUtils.isEmpty(phone.getText().toString())) {
                smsButtonView.setEnabled(true);
            } else {
                smsButtonView.setEnabled(false);
            }
        }
    };

    public void saveToken(String name, String password) {
        // This dialog has its own message; refreshToken()'s onComplete dismisses it.
        showProgressDialog(R.string.register_getToken);
        mUserRepository.getToken(name, password, new DataCallBack<AccessTokenBean>() {
            @Override
            public void onSuccess(AccessTokenBean bean) {
                // The token returned here is not read; success only moves on to refreshToken().
                refreshToken();
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), RegisterActivity.this);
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
                if (bean != null) {
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                    // LoginEvenSuccess is posted sticky here, so subscribers that register
                    // afterwards still get it, unlike the plain post of the same event in
                    // LoginActivity.
                    EventBus.getDefault().postSticky(new LoginEvenSuccess());
                    finish();
                }
            }

            @Override
            public void onError(ApiErrorBean bean) {
                ToastHelper.ShowToast(bean.getInfo(), RegisterActivity.this);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    public List<String> photos;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches request code 111 from openPhoto(); a cancelled pick leaves imageUrl unchanged.
        if (resultCode == RESULT_OK && requestCode == 111) {
            if (data != null) {
                // The picker returns the chosen paths under the "result" extra. Only the first is
                // shown and kept, since the config allows one picture.
                photos = data.getStringArrayListExtra("result");
                if (photos.size() > 0) {
                    Glide.with(this)
                            .load(new File(photos.get(0)))
                            .into(icon);
                    imageUrl = photos.get(0);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mUserRepository.onDestroy();
        // Unbinding and clearing myConn keeps the bind in initService() paired with a single
        // unbind.
        if (myConn != null) {
            unbindService(myConn);
            myConn = null;
        }
    }

}
