package com.bratedex.elicafactoryapp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.content.Context;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.bratedex.elicafactoryapp.coordinators.UserManager;
import com.bratedex.elicafactoryapp.database.AppDatabase;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;
import com.bratedex.elicafactoryapp.database.helpers.CollaudoHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.bratedex.elicafactoryapp.ui.activity.LoginActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standins.CloudStandIn;

/**
 * What the app's tests share: the cloud stand-in on the port the surefire configuration gives
 * AWS_BASE_URL, a fresh process state for each test, and the main looper driven while waiting.
 */
public abstract class AppTestSupport {

    public static final String USER = "tester", PASSWORD = "secret";
    protected static final CloudStandIn cloud = new CloudStandIn(USER + ":" + PASSWORD);

    static {
        // As on a phone, so that Retrofit hands its callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            cloud.start(18081);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void freshProcess() throws Exception {
        // A new app process starts with no database, no user and no counters in memory.
        for (Class<?> singleton : new Class<?>[]{AppDatabase.class, UserManager.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        CollaudoHelper.notSended = new MutableLiveData<>();
        CollaudoHelper.pending = new MutableLiveData<>();
    }

    /** Runs the main looper, with the clock moving, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the activity that from's last startActivity asked for. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    public static void type(Activity activity, int textInputLayoutId, String text) {
        ((TextInputLayout) activity.findViewById(textInputLayoutId)).getEditText().setText(text);
    }

    /** Logs in through the login screen and returns the screen it opens. */
    public static Activity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.inputUsername, USER);
        type(login, R.id.inputPassword, PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        return follow(login, com.bratedex.elicafactoryapp.ui.activity.SelectTestTypeActivity.class).get();
    }

    /** Grants what the scanner screens ask for and turns on Wi-Fi, location and a camera, as a phone would have them. */
    public static void phoneReady() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        ((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
    }

    /** Logs in and picks the device type with the given button. */
    public static <T extends Activity> T open(int button, Class<T> screen) {
        phoneReady();
        Activity select = login();
        select.findViewById(button).performClick();
        return follow(select, screen).get();
    }

    /** The OS joins the network the app asked for: the phone is then on ssid. */
    public static void joinNetwork(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        waitFor(() -> !shadowOf(connectivity).getNetworkCallbacks().isEmpty());
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
    }

    /** Presses the given button of the dialog on screen once one is showing. */
    public static void press(int button) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getButton(button).getVisibility() == android.view.View.VISIBLE);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data binding that the screen set as its content. */
    public static <T extends ViewDataBinding> T binding(Activity screen) {
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The alert dialogs shown so far whose title or message is text. */
    public static List<AlertDialog> shown(String text) {
        List<AlertDialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && (text.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))
                    || text.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())))) {
                found.add((AlertDialog) dialog);
            }
        }
        return found;
    }

    public static Result qr(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    /** Waits for the saved test rows to reach count and returns them. */
    public static Collaudi[] rows(int count) {
        waitFor(() -> AppDatabase.getInstance().collaudiDao().getAll().length == count);
        return AppDatabase.getInstance().collaudiDao().getAll();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
