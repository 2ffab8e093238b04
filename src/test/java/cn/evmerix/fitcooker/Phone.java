package cn.evmerix.fitcooker;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.evmerix.data.Config;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.fitcooker.ui.MainActivity;
import cn.evmerix.fitcooker.ui.user.account.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.StandIns;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's hands on the Robolectric phone: starts the stand-ins, the app's screens as the
 * system would, waits for answers from the stand-ins, taps, types and takes pictures.
 */
public final class Phone {

    static final List<ActivityController<?>> started = new ArrayList<>();

    /** Stand-ins up with their seed data, runtime permissions granted, Retrofit answering on the main thread. */
    public static void boot() {
        StandIns.start();
        StandIns.reset();
        // On a phone Retrofit delivers callbacks on the main looper; it only knows it runs on one
        // by the VM's name.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.CAMERA);
        cookersInRange();
    }

    static org.robolectric.android.controller.ServiceController<cn.evmerix.fitcooker.service.BlueToothService> blueTooth;

    /** The phone's Bluetooth on, with LE and location, and the stand-in cookers beside it. */
    static void cookersInRange() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        standin.Cooker.inRange();
    }

    /** Creates BlueToothService from the intent MainActivity started, as the system does once that screen is up. */
    static void runBlueTooth() {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (blueTooth == null && cn.evmerix.fitcooker.service.BlueToothService.class.getName().equals(intent.getComponent().getClassName())) {
                blueTooth = Robolectric.buildService(cn.evmerix.fitcooker.service.BlueToothService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Destroys what the test started, so no screen stays registered on the EventBus. */
    public static void shutdown() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        started.clear();
        if (blueTooth != null) blueTooth.destroy();
        blueTooth = null;
        standin.Cooker.off();
    }

    public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        settle();
        return c.get();
    }

    /** The app's start as the launcher does it, with the agreement accepted. */
    public static MainActivity start() {
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        runBlueTooth();
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) tap(agreement.findViewById(R.id.continue_recharge));
        return main;
    }

    /** Opens tab 0 to 4 of the main screen as a tap on its tab does. */
    public static void tab(MainActivity main, int index) {
        tap(((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(index));
    }

    /**
     * A user made on the backend stand-in through its register endpoint, then logged in through the
     * mine tab and the login screen as a user does.
     */
    public static void signIn(MainActivity main, String phone, String password, String nick) throws Exception {
        api("POST", "api/user", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\",\"nickName\":\"" + nick + "\"}",
                Credentials.basic(Config.client_id, Config.client_secret));
        tab(main, 4);
        tap(main.findViewById(R.id.rl_login_bar));
        LoginActivity login = next(main, LoginActivity.class);
        type(login.phoneView, phone);
        type(login.passwordView.getPasswordInputView(), password);
        tap(login.login);
        waitUntil("login", () -> login.isFinishing() && AccountRepository.isLogin());
        shadowOf(login).getNextStartedActivity();
    }

    /** A request to the backend stand-in as another phone makes it, with that Authorization; it must succeed. */
    public static JsonObject api(String method, String path, String body, String auth) throws Exception {
        RequestBody content = body == null ? null : RequestBody.create(MediaType.parse(
                path.startsWith("oauth") ? "application/x-www-form-urlencoded" : "application/json"), body);
        Request request = new Request.Builder().url(ApiConfig.getBaseApiUrl() + path).header("Authorization", auth)
                .method(method, content).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String text = response.body().string();
            assertTrue(path + " " + response.code() + " " + text, response.isSuccessful());
            return JsonParser.parseString(text.isEmpty() ? "{}" : text).getAsJsonObject();
        }
    }

    /** Opens the screen that {@code from} asked the system for, as the phone would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen was started, expected " + expected.getSimpleName(), intent != null);
        assertTrue("started " + intent.getComponent(), expected.getName().equals(intent.getComponent().getClassName()));
        return launch(expected, intent);
    }

    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the stand-ins work until the condition holds (10 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** Lets the app and the stand-ins run for a while, as a user looking at the screen. */
    public static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            waitUntil("", () -> true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    public static void tap(View v) {
        assertTrue("not shown: " + v, v.isShown());
        v.performClick();
        settle();
    }

    /** Presses v as a finger does: down, held past the long-press time, then lifted. */
    public static void longPress(View v) {
        long down = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 500));
        long up = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }
    public static void type(TextView v, String text) {
        v.setText(text);
        settle();
    }

    /** Hands the result that {@code to} set before it finished back to {@code from}, as the system does. */
    public static void result(Activity from, Activity to) {
        shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        settle();
    }

    /**
     * {@code from}, finished, closes and {@code to}, the screen it covered, comes back, in the
     * system's order: {@code to} stopped, {@code from} paused, {@code to} restarted and resumed,
     * {@code from} stopped and destroyed.
     */
    public static void back(Activity from, Activity to) {
        ActivityController<?> f = null, t = null;
        for (ActivityController<?> c : started) {
            if (c.get() == from) f = c;
            if (c.get() == to) t = c;
        }
        t.pause().stop();
        f.pause();
        t.restart().resume();
        f.stop().destroy();
        settle();
    }

    /** The screen made again with its saved state, as a rotation of the phone does; the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                T again = (T) c.recreate().get();
                settle();
                return again;
            }
        }
        throw new AssertionError("not started: " + activity);
    }

    /** Makes bindService to the app's service {@code cls} connect to one created as the system would. */
    public static <T extends android.app.Service> T bindable(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        T service = Robolectric.buildService(cls).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new android.content.ComponentName(app, cls),
                service.onBind(new Intent(app, cls)));
        return service;
    }

    /**
     * Runs the services of the given classes that the app started so far, as the system would
     * (an IntentService handles its intent on its own thread); other started services are dropped.
     */
    @SuppressWarnings("unchecked")
    public static void runServices(Class<?>... classes) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            for (Class<?> cls : classes) {
                if (cls.getName().equals(intent.getComponent().getClassName())) {
                    Robolectric.buildService((Class<? extends android.app.Service>) cls, intent).create().startCommand(0, 1);
                }
            }
        }
    }

    /** A pull down on the list's refresh layout, as the user's finger does it: its refresh runs. */
    public static void pull(android.support.v4.widget.SwipeRefreshLayout layout) throws Exception {
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        settle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File picture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
