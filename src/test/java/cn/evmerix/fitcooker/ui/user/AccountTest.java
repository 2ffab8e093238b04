/*
 * Runs each account job end to end through the app's screens: registering with an SMS code and
 * avatar, logging in, resetting and changing the password, the mine tab, editing the profile, the
 * settings screen and an expired token. Before each test boot starts Phone, and down shuts it
 * afterwards; results are read from Store's JSON records, AccountRepository and the visible views.
 * The static helpers are shared with AccountRulesTest: photo writes an image where the picker
 * lists it, pickPhoto returns one pick to the calling screen, lastCode reads the newest code sent
 * to a phone, and serveUntil runs the two user-info services on every poll so that work started
 * through them completes while waiting.
 */
package cn.evmerix.fitcooker.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yuyh.library.imgsel.ImgSelActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.fitcooker.Phone;
import cn.evmerix.fitcooker.R;
import cn.evmerix.fitcooker.oss.OssUploadsService;
import cn.evmerix.fitcooker.service.UserInfoLoadService;
import cn.evmerix.fitcooker.service.UserInfoUpdateService;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.home.AgreementActivity;
import cn.evmerix.fitcooker.ui.user.account.ChangMailActivity;
import cn.evmerix.fitcooker.ui.user.account.ChangeNameActivity;
import cn.evmerix.fitcooker.ui.user.account.ForgetPasswordActivity;
import cn.evmerix.fitcooker.ui.user.account.LoginActivity;
import cn.evmerix.fitcooker.ui.user.account.RegisterActivity;
import cn.evmerix.fitcooker.ui.user.account.ResetPasswordActivity;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs of issue 5, each from the app's start through its screens against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {
    /**
     * No test here adds this user beforehand: registration creates it, and the other tests go
     * through Phone.signIn, after which its record is read from Store.
     */
    static final String PHONE = "13912345678";

    @Before
    public void boot() {
        Phone.boot();
    }

    @After
    public void down() {
        Phone.shutdown();
    }

    /** A photo on the phone, as the camera would have left it in Pictures. */
    static void photo() throws Exception {
        // The public Pictures directory, where the image picker's grid is expected to find the
        // file.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The directory may not exist yet; the boolean result is ignored because an existing
        // directory also returns false.
        dir.mkdirs();
        // A 300 by 200 bitmap filled solid red, so the picker has a real image to decode.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me.png"))) {
            // PNG is lossless, so the quality of 100 is ignored; try-with-resources closes the
            // file even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps {@code opener} on {@code from}, taps the first photo in the picker and hands it back. */
    static void pickPhoto(Activity from, View opener) {
        Phone.tap(opener);
        ImgSelActivity picker = Phone.next(from, ImgSelActivity.class);
        GridView grid = picker.findViewById(R.id.stub_grid);
        // Clicks the grid's first laid-out child, so photo must have run first; a single pick
        // makes the picker finish with its result.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(picker.isFinishing());
        // Robolectric does not hand a finished activity's result back on its own, so Phone.result
        // delivers the picker's result to from.
        Phone.result(from, picker);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets the app's started services run until the condition holds. */
    static void serveUntil(String what, java.util.function.BooleanSupplier condition) {
        Phone.waitUntil(what, () -> {
            // Started services are run on each poll before the condition is checked, so a save
            // they perform can land between polls.
            Phone.runServices(UserInfoUpdateService.class, UserInfoLoadService.class);
            return condition.getAsBoolean();
        });
    }

    static String lastCode(String phone) {
        // Every SMS record whose target is phone, in the order stored.
        List<JsonObject> sms = Store.where("sms", "target", phone);
        // The last one is the newest code; with none sent, get(-1) throws, so a code must have
        // been requested first.
        return sms.get(sms.size() - 1).get("code").getAsString();
    }

    static SettingActivity openSettings(MainActivity main) {
        // Mine tab first, then its settings entry.
        Phone.tab(main, 4);
        Phone.tap(main.findViewById(R.id.tv_setting));
        return Phone.next(main, SettingActivity.class);
    }

    static void logIn(LoginActivity login, String password) {
        // Always logs in as PHONE; only the password varies between calls.
        Phone.type(login.phoneView, PHONE);
        Phone.type(login.passwordView.getPasswordInputView(), password);
        Phone.tap(login.login);
    }

    @Test
    public void registersWithCodeAndAvatar() throws Exception {
        // The photo must exist before the picker opens, or pickPhoto finds no cell to click.
        photo();
        Phone.bindable(OssUploadsService.class);
        MainActivity main = Phone.start();
        Phone.tab(main, 4);
        Phone.tap(main.findViewById(R.id.rl_login_bar));
        LoginActivity login = Phone.next(main, LoginActivity.class);
        Phone.tap(login.register);
        RegisterActivity reg = Phone.next(login, RegisterActivity.class);
        assertEquals(reg.getString(R.string.title_register), reg.getBaseHeadView().getTitle());
        // Avatar first, because registering without one is refused.
        pickPhoto(reg, reg.add);

        Phone.type(reg.phone, PHONE);
        Phone.tap(reg.smsButtonView);
        // mSmsBean is set once the code request has been answered.
        Phone.waitUntil("code sent", () -> reg.mSmsBean != null);
        assertFalse(reg.smsButtonView.isEnabled());
        String counting = reg.smsButtonView.getText().toString();
        // Strips every non-digit from the button label, so a label holding 59 gives 59.
        int left = Integer.parseInt(counting.replaceAll("\\D", ""));
        // More than 50 seconds left shows the countdown has only just begun, and the label must be
        // exactly the countdown string built from that number.
        assertTrue(counting, left > 50 && counting.equals(reg.getString(cn.evmerix.base.R.string.base_sms_count_down, left)));
        Phone.type(reg.codeView, lastCode(PHONE));
        Phone.type(reg.passwordView.getPasswordInputView(), "secret1");
        Phone.type(reg.name, "Mei");
        // With all four fields filled the register button turns on.
        assertTrue(reg.register.isEnabled());
        Phone.tap(reg.register);

        Phone.waitUntil("registered and logged in", reg::isFinishing);
        assertEquals(reg.getString(R.string.registration_success), Phone.toast());
        // Registration starts MainActivity as it finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        JsonObject user = Store.first("users", "phone", PHONE);
        // The nickname and avatar are saved after the account exists, through the update service,
        // which moves updateTime away from createTime.
        serveUntil("profile saved", () -> !user.get("updateTime").equals(user.get("createTime")));
        assertEquals("Mei", user.get("nickName").getAsString());
        String avatar = user.get("avatar").getAsString();
        // The avatar is an uploaded object key starting with image- that Store.objects holds.
        assertTrue(avatar, avatar.startsWith("image-") && Store.objects.containsKey(avatar));
        assertTrue(AccountRepository.isLogin());
        assertEquals(user.get("id").getAsInt(), AccountRepository.getUser().id);
        // The mine tab behind the finished screens shows the new nickname.
        assertEquals("Mei", text(main, R.id.tv_login));
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        MainActivity main = Phone.start();
        Phone.signIn(main, PHONE, "secret1", "Lin");
        JsonObject user = Store.first("users", "phone", PHONE);
        // The token record issued for this user id; the repository must hold both its access and
        // refresh tokens.
        JsonObject token = Store.first("tokens", "userId", user.get("id").getAsInt());
        assertEquals(token.get("access_token").getAsString(), AccountRepository.getToken());
        assertEquals(token.get("refresh_token").getAsString(), AccountRepository.getRefreshToken());
        assertEquals(user.get("id").getAsInt(), AccountRepository.getUser().id);
        assertEquals(main.getString(R.string.login_loading_success), Phone.toast());
        assertEquals("Lin", text(main, R.id.tv_login));
    }

    @Test
    public void resetsAForgottenPasswordWithACode() throws Exception {
        MainActivity main = Phone.start();
        Phone.signIn(main, PHONE, "old123", "Lin");
        // Logs out from settings first, so the login bar opens LoginActivity instead of the
        // profile screen.
        Phone.tap(openSettings(main).tvBreakLogin);
        Phone.tap(main.findViewById(R.id.rl_login_bar));
        LoginActivity login = Phone.next(main, LoginActivity.class);
        Phone.tap(login.forgetPassword);
        ForgetPasswordActivity forget = Phone.next(login, ForgetPasswordActivity.class);
        Phone.type(forget.phoneView, PHONE);
        Phone.tap(forget.sendCode);
        // Sending the code finishes the forget screen, which has opened the reset screen.
        Phone.waitUntil("code sent", forget::isFinishing);
        ResetPasswordActivity reset = Phone.next(forget, ResetPasswordActivity.class);
        // The send button is disabled on arrival, the code having already been sent from the
        // previous screen.
        assertFalse(reset.smsButtonView.isEnabled());
        Phone.type(reset.codeView, lastCode(PHONE));
        Phone.type(reset.passwordView.getPasswordInputView(), "new456");
        Phone.tap(reset.yes);
        Phone.waitUntil("password reset", reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_psd_success), Phone.toast());

        // The login screen is still open under the finished ones and is reused: the old password
        // now draws the server's refusal.
        logIn(login, "old123");
        Phone.waitUntil("old password refused", () -> "Bad credentials".equals(Phone.toast()));
        assertFalse(AccountRepository.isLogin());
        logIn(login, "new456");
        // The new password logs in and closes the login screen.
        Phone.waitUntil("logged in", () -> login.isFinishing() && AccountRepository.isLogin());
    }

    @Test
    public void changesThePasswordAndLogsOut() throws Exception {
        MainActivity main = Phone.start();
        Phone.signIn(main, PHONE, "old123", "Lin");
        String before = Store.first("users", "phone", PHONE).get("password").getAsString();
        SettingActivity setting = openSettings(main);
        Phone.tap(setting.rlChangePwd);
        ChangePasswordActivity change = Phone.next(setting, ChangePasswordActivity.class);
        Phone.type(change.currentPassword, "old123");
        Phone.type(change.newPassword, "new456");
        Phone.type(change.againNewPassword, "new456");
        assertTrue(change.submit.isEnabled());
        Phone.tap(change.submit);
        Phone.waitUntil("password changed", change::isFinishing);
        assertEquals(change.getString(R.string.change_pwd_success), Phone.toast());
        // The stored password record changed.
        assertNotEquals(before, Store.first("users", "phone", PHONE).get("password").getAsString());
        // A successful change also logs out, and the mine tab shows the signed-out label.
        assertFalse(AccountRepository.isLogin());
        assertEquals(main.getString(R.string.not_login), text(main, R.id.tv_login));
    }

    @Test
    public void mineTabShowsTheAccountItsMenuAndTheAgreements() throws Exception {
        MainActivity main = Phone.start();
        Phone.tab(main, 4);
        assertEquals(main.getString(R.string.not_login), text(main, R.id.tv_login));
        // Signed out: zero skill points and no level badge.
        assertEquals(main.getString(R.string.cooking_skill) + "0", text(main, R.id.tv_cook_des));
        assertEquals(View.GONE, main.findViewById(R.id.iv_level).getVisibility());
        // My collect while signed out asks for a login; that screen is finished to return to the
        // tab.
        Phone.tap(main.findViewById(R.id.tv_my_collect));
        Phone.next(main, LoginActivity.class).finish();

        TextView agreement = main.findViewById(R.id.tv_agreement);
        // The agreement text holds clickable spans, and the span at index i must open
        // AgreementActivity showing the string at index i of texts.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        int[] texts = {R.string.agreement_user, R.string.agreement_pravicy};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(agreement);
            AgreementActivity shown = Phone.next(main, AgreementActivity.class);
            assertEquals(main.getString(texts[i]), shown.textView.getText().toString());
        }
        // Checked after the loop, so an extra span or a missing one still fails here.
        assertEquals(2, links.length);

        JsonObject experience = new JsonObject();
        // Written before sign-in for the id the next new user is expected to get, one above the
        // users stored now, so the account starts with 320 points.
        experience.addProperty("userId", Store.all("users").size() + 1);
        experience.addProperty("ammount", 320);
        Store.all("experiences").add(experience);
        Phone.signIn(main, PHONE, "secret1", "Lin");
        Phone.waitUntil("level shown", () -> main.findViewById(R.id.iv_level).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.cooking_skill) + "320", text(main, R.id.tv_cook_des));
        // With 320 points the level view settles on value 300.
        assertEquals(300, ((cn.evmerix.fitcooker.view.levelView.LevelView) main.findViewById(R.id.levelView)).level);

        // Signed in, each menu entry opens its own screen, matched by index with screens.
        int[] menu = {R.id.rl_login_bar, R.id.rl_my_level, R.id.tv_my_collect, R.id.tv_my_rice, R.id.tv_setting};
        Class<?>[] screens = {UserInfoActivity.class, MyLevelActivity.class, MyCollectActivity.class, MyCommunityActivity.class, SettingActivity.class};
        for (int i = 0; i < menu.length; i++) {
            Phone.tap(main.findViewById(menu[i]));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // the tab's view made again, as a pager or a back stack does, while the fragment lives on
        android.support.v4.app.FragmentManager fm = main.getSupportFragmentManager();
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (f instanceof UserFragment) {
                // commitNow applies each step at once, so the view is destroyed before being
                // rebuilt, and the rebuilt view must show the user's name again after settle.
                fm.beginTransaction().detach(f).commitNow();
                fm.beginTransaction().attach(f).commitNow();
            }
        }
        Phone.settle();
        assertEquals("Lin", text(main, R.id.tv_login));
    }

    @Test
    public void editsAvatarNicknameAndMail() throws Exception {
        photo();
        Phone.bindable(OssUploadsService.class);
        MainActivity main = Phone.start();
        Phone.signIn(main, PHONE, "secret1", "Lin");
        Phone.tap(main.findViewById(R.id.rl_login_bar));
        UserInfoActivity info = Phone.next(main, UserInfoActivity.class);
        JsonObject user = Store.first("users", "phone", PHONE);

        pickPhoto(info, info.rlMyHead);
        // The avatar counts as saved once the user's avatar field is no longer JSON null and the
        // screen's progress dialog is gone.
        serveUntil("avatar saved", () -> !user.get("avatar").isJsonNull() && !info.progressDialog.isShowing());
        assertTrue(Store.objects.containsKey(user.get("avatar").getAsString()));
        // The repository's avatar value ends with the key stored on the user record.
        assertTrue(AccountRepository.getUser().avatar.endsWith(user.get("avatar").getAsString()));

        Phone.tap(info.rlMyNick);
        ChangeNameActivity name = Phone.next(info, ChangeNameActivity.class);
        Phone.type(name.edName, "Lina");
        Phone.tap(name.getBaseHeadView().headRightButton);
        // The name screen's result goes back to the profile screen, and the save completes while
        // the services run.
        Phone.result(info, name);
        serveUntil("nickname saved", () -> "Lina".equals(AccountRepository.getUser().nickName));
        assertEquals("Lina", user.get("nickName").getAsString());

        Phone.tap(info.rlMyMail);
        ChangMailActivity mail = Phone.next(info, ChangMailActivity.class);
        Phone.type(mail.etInputmail, "lina@example.com");
        Phone.tap(mail.getBaseHeadView().headRightButton);
        Phone.result(info, mail);
        serveUntil("mail saved", () -> "lina@example.com".equals(AccountRepository.getUser().email));
        assertEquals("lina@example.com", user.get("email").getAsString());

        // The profile fields and the mine tab reflect both edits.
        assertEquals("Lina", info.etMyNick.getText().toString());
        assertEquals("lina@example.com", info.etMyMail.getText().toString());
        assertEquals("Lina", text(main, R.id.tv_login));
    }

    @Test
    public void settingsShowVersionSwitchLanguageAndLogOut() throws Exception {
        MainActivity main = Phone.start();
        Phone.signIn(main, PHONE, "secret1", "Lin");
        SettingActivity setting = openSettings(main);
        assertEquals("设置", setting.getBaseHeadView().getTitle());
        // Labels are read in the Chinese interface the app starts in.
        assertEquals("版本号 V1.0", setting.tvVersion.getText().toString());
        assertEquals("中文", setting.tvLanguage.getText().toString());

        Phone.tap(setting.rlChangeLanguage);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 is the other language; choosing it starts a restart intent whose flags are
        // exactly new task plus clear task.
        dialog.getListView().performItemClick(null, 1, 1);
        Intent restart = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // Launched from that intent, the app loads its level names in English.
        MainActivity english = Phone.launch(MainActivity.class, restart);
        Phone.tab(english, 4);
        Phone.waitUntil("levels in English", () -> "Cook".equals(((cn.evmerix.fitcooker.view.levelView.LevelView) english.findViewById(R.id.levelView)).data.get(0).name));
        assertEquals("Me", english.getString(R.string.title_my));
        setting = openSettings(english);
        assertEquals("Settings", setting.getBaseHeadView().getTitle());
        assertEquals("English", setting.tvLanguage.getText().toString());

        // Waits for the badge so that its hiding on logout shows up as a change.
        Phone.waitUntil("level badge", () -> english.findViewById(R.id.iv_level).getVisibility() == View.VISIBLE);
        Phone.tap(setting.tvBreakLogin);
        // Logging out closes settings at once and clears the repository's user.
        assertTrue(setting.isFinishing());
        assertEquals(View.GONE, english.findViewById(R.id.iv_level).getVisibility());
        assertFalse(AccountRepository.isLogin());
        assertNull(AccountRepository.getUser());
        assertEquals("Not logged in", text(english, R.id.tv_login));
    }

    @Test
    public void anExpiredTokenRestartsTheAppOnceLoggedOut() throws Exception {
        Phone.bindable(OssUploadsService.class);
        MainActivity main = Phone.start();
        Phone.signIn(main, PHONE, "secret1", "Lin");
        Phone.pause(1000);
        // Every stored token is made to expire, so the nickname save below meets an expired token.
        for (JsonObject token : Store.all("tokens")) token.addProperty("expires", 0);
        Phone.tap(main.findViewById(R.id.rl_login_bar));
        UserInfoActivity info = Phone.next(main, UserInfoActivity.class);
        Phone.tap(info.rlMyNick);
        ChangeNameActivity name = Phone.next(info, ChangeNameActivity.class);
        Phone.type(name.edName, "Lina");
        Phone.tap(name.getBaseHeadView().headRightButton);
        Phone.result(info, name);
        // Running the services sends the save, and the expired token ends with main finishing.
        serveUntil("restart", main::isFinishing);

        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Both flags must be set; other flags may be set too.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(AccountRepository.isLogin());
        MainActivity again = Phone.launch(MainActivity.class, restart);
        Phone.pause(500);
        // Neither the new start nor the old screen starts another activity, so the restart happens
        // only once.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivity());
        Phone.tab(again, 4);
        // The relaunched app is signed out.
        assertEquals(again.getString(R.string.not_login), text(again, R.id.tv_login));
        // The nickname save never reached the user record.
        assertEquals("Lin", Store.first("users", "phone", PHONE).get("nickName").getAsString());
    }
}
