/*
 * Shows the settings screen, with the current language and the app version, and routes taps to
 * password change, a language picker or logout. Picking a different language applies and saves the
 * new locale, then starts MainActivity in a fresh task so the app is rebuilt in that language.
 * Logout clears the stored user data, broadcasts LogOutSuccessEven on EventBus and closes this
 * screen.
 */
package cn.evmerix.fitcooker.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.util.AppUtils;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.event.LogOutSuccessEven;
import cn.evmerix.fitcooker.helper.LanguageHelper;
import cn.evmerix.fitcooker.ui.MainActivity;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseHeadActivity implements View.OnClickListener {
    public RelativeLayout rlChangePwd;             //修改密码
    public RelativeLayout rlChangeLanguage;      //切换语言
    public TextView tvLanguage;                      //语言
    public RelativeLayout rlAboutUs;               //关于我们
    public TextView tvBreakLogin;               //退出登录
    public TextView tvVersion;                  //版本号
    /**
     * 启动当前页面的方法.
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  初始化View
        initView();
        //   初始化Head
        initHead();
        //  初始化监听
        initListener();
    }

    public final void initView() {
        setContentView(R.layout.activity_setting);
        UserRepository mUserRepository = new UserRepository();
        rlChangePwd = findViewById(R.id.rl_change_pwd);
        rlChangeLanguage = findViewById(R.id.rl_change_language);
        tvLanguage = findViewById(R.id.tv_language);
        rlAboutUs = findViewById(R.id.rl_about_us);
        tvBreakLogin = findViewById(R.id.tv_break_login);
        tvVersion = findViewById(R.id.version);

        LanguageHelper languageHelper = new LanguageHelper();
        // Only the language code is compared, so any saved Chinese locale shows "中文" and every
        // other language shows "English".
        if (languageHelper.getSettingLocale().getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage())){
            tvLanguage.setText("中文");
        }else {
            tvLanguage. setText("English");
        }

        // The label is built from the localized version string resource followed by " V" and the
        // version name that AppUtils reports for this package.
        tvVersion.setText(String.format(getString(R.string.tv_version_code)+" V%s", AppUtils.getAppVersionName(this, getPackageName())));
    }

    /**
     * 初始化标题栏
     */
    public final void initHead() {
        getBaseHeadView().showTitle(R.string.tv_setting);
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * 初始化监听
     */
    public final void initListener() {
        // All rows share this activity's onClick, which picks the action by view id.
        rlChangePwd.setOnClickListener(this);
        rlChangeLanguage.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        tvBreakLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_change_pwd:
                ChangePasswordActivity.start(this);
                break;
            case R.id.rl_change_language:
              showChangeLanguageDialog();
                break;
            case R.id.tv_break_login:
                // User data is cleared before the event is posted, so subscribers such as
                // UserFragment.showLogin already see the logged-out state when they refresh.
                AccountRepository.clearUserData();
                EventBus.getDefault().post(new LogOutSuccessEven());
                finish();
                break;
        }
    }


    /**
     * 语言设置
     */
    public final void showChangeLanguageDialog() {
        final LanguageHelper helper = new LanguageHelper();
        final int select;
        // Item index 0 is Chinese and 1 is English, matching the order of the array below. Only an
        // English saved locale preselects English; any other language preselects Chinese.
        if (helper.getSettingLocale().getLanguage().equals(Locale.US.getLanguage())) {  //English
            select = 1;
        }else {  //Chinese
            select = 0;
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.switch_language)
                .setSingleChoiceItems(new String[]{getString(R.string.chinese), getString(R.string.english)},
                        select,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Tapping the item that is already selected changes nothing, and
                                // this handler never dismisses the dialog itself.
                                if (which != select) {
                                    Locale locale;
                                    if (which == 0) {  //Chinese
                                        locale = Locale.SIMPLIFIED_CHINESE;
                                    } else {            //English
                                        locale = Locale.US;
                                    }

                                    // The locale is applied to this context and then persisted, so
                                    // the restarted screens read the new setting.
                                    helper.changeLanguage(SettingActivity.this, locale);
                                    helper.saveSettingLocale(locale);

                                    Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                                    // NEW_TASK together with CLEAR_TASK drops the existing
                                    // activity stack, so every screen, including this one, is
                                    // recreated under the new locale.
                                    intent.setFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            }
                        }
                ).show();
    }

}
