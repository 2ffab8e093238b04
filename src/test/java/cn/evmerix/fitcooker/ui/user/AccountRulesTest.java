/*
 * Checks that the account screens refuse bad input and show the server's refusals without changing
 * stored records or the login state. Before each test, boot starts Phone and adds one user record
 * under TAKEN to Store's users, so that phone counts as registered while its stored password
 * matches nothing a test types; down shuts Phone afterwards. Most tests reach their screen from
 * Phone.start through openLogin or AccountTest's helpers, type and tap, then read the toast, the
 * Store records and whether the activity finished. A toast asserted right after a tap comes from a
 * check that finished during the tap, while one behind waitUntil arrives later.
 */
package cn.evmerix.fitcooker.ui.user;

import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.oss.OssUploadsService;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.user.account.ChangMailActivity;
import cn.evmerix.fitcooker.ui.user.account.ChangeNameActivity;
import cn.evmerix.fitcooker.ui.user.account.ForgetPasswordActivity;
import cn.evmerix.fitcooker.ui.user.account.LoginActivity;
import cn.evmerix.fitcooker.ui.user.account.RegisterActivity;
import cn.evmerix.fitcooker.ui.user.account.ResetPasswordActivity;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the account jobs rest on: refusals, server errors, no-op choices. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountRulesTest {
    /**
     * Added by boot as both phone and username, so registration and reset treat it as an existing
     * account.
     */
    static final String TAKEN = "13700000000";

    @Before
    public void boot() {
        Phone.boot();
        JsonObject user = new JsonObject();
        user.addProperty("phone", TAKEN);
        user.addProperty("username", TAKEN);
        // No typed password matches this value, so the login test's attempt as TAKEN draws the
        // server's refusal, and the reset test can check that it survives unchanged.
        user.addProperty("password", "not a hash of anything typed");
        Store.all("users").add(user);
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    /**
     * The mine tab is tab index 4, and while signed out its login bar opens LoginActivity, which
     * Phone.next returns.
     */
    static LoginActivity openLogin(MainActivity main) {
        Phone.tab(main, 4);
        Phone.tap(main.findViewById(R.id.rl_login_bar));
        return Phone.next(main, LoginActivity.class);
    }

    @Test
    public void registerRefusesATakenPhoneAWrongCodeAMissingAvatarAndEmptyFields() {
        Phone.bindable(OssUploadsService.class);
        LoginActivity login = openLogin(Phone.start());
        Phone.tap(login.register);
        RegisterActivity reg = Phone.next(login, RegisterActivity.class);
        Phone.type(reg.phone, TAKEN);
        Phone.tap(reg.smsButtonView);
        // A registered phone is refused as soon as a code is asked for.
        Phone.waitUntil("taken", () -> reg.getString(R.string.account_already_registered).equals(Phone.toast()));
        // Four digits fail the phone format check.
        Phone.type(reg.phone, "1234");
        Phone.tap(reg.smsButtonView);
        Phone.waitUntil("malformed", () -> reg.getString(R.string.phone_number_error).equals(Phone.toast()));
        // Neither refusal left an SMS record behind.
        assertTrue(Store.all("sms").isEmpty());

        Phone.type(reg.phone, AccountTest.PHONE);
        Phone.tap(reg.smsButtonView);
        Phone.waitUntil("code sent", () -> reg.mSmsBean != null);
        String code = AccountTest.lastCode(AccountTest.PHONE);
        // Types a code that cannot match: if the real one is 1000 it types 1001, otherwise 1000.
        Phone.type(reg.codeView, code.equals("1000") ? "1001" : "1000");
        Phone.type(reg.passwordView.getPasswordInputView(), "secret1");
        Phone.type(reg.name, "");
        // An empty nickname keeps the register button off even with phone, code and password
        // filled.
        assertFalse(reg.register.isEnabled());
        Phone.type(reg.name, "Mei");
        Phone.tap(reg.register);
        // Asserted without waiting, so the wrong code is caught during the tap itself.
        assertEquals(reg.getString(R.string.register_coder_error), Phone.toast());
        Phone.type(reg.codeView, code);
        Phone.tap(reg.register);
        // With the right code the next refusal is the missing avatar, since no photo was picked in
        // this test.
        assertEquals(reg.getString(R.string.add_avatar), Phone.toast());
        // No user was created and the screen stays open.
        assertNull(Store.first("users", "phone", AccountTest.PHONE));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void loginRefusesAMalformedOrUnknownPhoneAndShowsTheServersError() {
        LoginActivity login = openLogin(Phone.start());
        // Seven digits are refused at once with the form error.
        Phone.type(login.phoneView, "1380000");
        Phone.type(login.passwordView.getPasswordInputView(), "secret1");
        Phone.tap(login.login);
        assertEquals(login.getString(R.string.login_phone_form_error), Phone.toast());
        Phone.type(login.phoneView, AccountTest.PHONE);
        Phone.tap(login.login);
        // A well-formed phone with no user record is reported as not registered.
        Phone.waitUntil("unknown", () -> login.getString(R.string.not_registered).equals(Phone.toast()));
        Phone.type(login.phoneView, TAKEN);
        Phone.tap(login.login);
        // TAKEN exists, but its stored password matches nothing typed, so the server's message is
        // shown as it came.
        Phone.waitUntil("server's error", () -> "Bad credentials".equals(Phone.toast()));
        assertFalse(login.isFinishing());
        assertFalse(AccountRepository.isLogin());
    }

    @Test
    public void resetWithAWrongCodeShowsTheServersErrorAndKeepsThePassword() {
        LoginActivity login = openLogin(Phone.start());
        Phone.tap(login.forgetPassword);
        ForgetPasswordActivity forget = Phone.next(login, ForgetPasswordActivity.class);
        Phone.type(forget.phoneView, TAKEN);
        Phone.tap(forget.sendCode);
        // Sending the code finishes the forget screen, which has already started the reset screen
        // that Phone.next picks up.
        Phone.waitUntil("code sent", forget::isFinishing);
        ResetPasswordActivity reset = Phone.next(forget, ResetPasswordActivity.class);
        String code = AccountTest.lastCode(TAKEN);
        // Again a code that cannot match, chosen the same way as in registration.
        Phone.type(reset.codeView, code.equals("1000") ? "1001" : "1000");
        Phone.type(reset.passwordView.getPasswordInputView(), "new456");
        Phone.tap(reset.yes);
        // The server's own refusal text, compared as sent.
        Phone.waitUntil("refused", () -> "验证码错误".equals(Phone.toast()));
        assertFalse(reset.isFinishing());
        // The password added by boot is untouched.
        assertEquals("not a hash of anything typed", Store.first("users", "phone", TAKEN).get("password").getAsString());
    }

    @Test
    public void aMismatchedRepeatOrAWrongOldPasswordKeepsTheAccount() throws Exception {
        MainActivity main = Phone.start();
        // Signs in through the app, which leaves a user record under PHONE whose password is read
        // next as the baseline.
        Phone.signIn(main, AccountTest.PHONE, "old123", "Lin");
        String before = Store.first("users", "phone", AccountTest.PHONE).get("password").getAsString();
        SettingActivity setting = AccountTest.openSettings(main);
        Phone.tap(setting.rlChangePwd);
        ChangePasswordActivity change = Phone.next(setting, ChangePasswordActivity.class);
        Phone.type(change.currentPassword, "old123");
        Phone.type(change.newPassword, "new456");
        Phone.type(change.againNewPassword, "new465");
        Phone.tap(change.submit);
        // A repeat that differs from the new password is refused during the tap, before any
        // request.
        assertEquals(change.getString(R.string.change_pwd_not_same), Phone.toast());
        Phone.type(change.currentPassword, "wrong1");
        Phone.type(change.againNewPassword, "new456");
        Phone.tap(change.submit);
        // With matching entries but a wrong current password, the refusal comes from the server
        // instead.
        Phone.waitUntil("refused", () -> "旧密码错误".equals(Phone.toast()));
        assertFalse(change.isFinishing());
        // The failed change neither logs out nor alters the stored password.
        assertTrue(AccountRepository.isLogin());
        assertEquals(before, Store.first("users", "phone", AccountTest.PHONE).get("password").getAsString());
    }

    @Test
    public void profileEditorsRefuseAnEmptyNameAndABadMail() {
        // Launched on its own with no sign-in; the head's right button is the save action.
        ChangeNameActivity name = Phone.launch(ChangeNameActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangeNameActivity.class));
        Phone.tap(name.getBaseHeadView().headRightButton);
        assertEquals(name.getString(R.string.input_nick), Phone.toast());
        assertFalse(name.isFinishing());

        ChangMailActivity mail = Phone.launch(ChangMailActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangMailActivity.class));
        Phone.tap(mail.getBaseHeadView().headRightButton);
        assertEquals(mail.getString(R.string.email_empty), Phone.toast());
        Phone.type(mail.etInputmail, "lina@example");
        Phone.tap(mail.getBaseHeadView().headRightButton);
        assertEquals(mail.getString(R.string.email_error), Phone.toast());
        assertFalse(mail.isFinishing());
    }

    @Test
    public void choosingTheCurrentLanguageKeepsTheApp() {
        SettingActivity setting = Phone.launch(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Phone.tap(setting.rlChangeLanguage);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 is the language already shown, so no restart is started and the label keeps its
        // value.
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertEquals("中文", setting.tvLanguage.getText().toString());
    }
}
