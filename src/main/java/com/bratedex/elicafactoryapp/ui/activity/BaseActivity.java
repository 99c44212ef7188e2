/*
 * Base for the app's screens that adds device-state helpers and an inactivity logout. Each
 * touch-down restarts the application's session countdown through CollaudoApplication, at most
 * once a minute per activity. Every activity except LoginActivity registers a non-exported
 * receiver for the countdown broadcast between onCreate and onDestroy. When the application
 * reports zero seconds left, that receiver opens LoginActivity and finishes the current screen.
 */
package com.bratedex.elicafactoryapp.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MenuInflater;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bratedex.elicafactoryapp.CollaudoApplication;
import com.bratedex.elicafactoryapp.Utility;
import com.bratedex.elicafactoryapp.services.CountDownBroadcastService;

import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {

    final String TAG = Utility.getLogTag(this.getClass());

    /**
     * Inflates menus through a context built with an empty Configuration override, and falls back
     * to the default inflater if that fails.
     */
    @Override
    @NonNull
    public MenuInflater getMenuInflater() {
        try {
            return new MenuInflater(this.createConfigurationContext(new Configuration()));
        } catch (Exception e) {
            return super.getMenuInflater();
        }
    }

    /**
     * check if mobile data are enabled on the os.
     *
     * @return true if enabled false otherwise.
     */
    public boolean isMobileDataEnabled() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean enabled = false;

        // getMobileDataEnabled is a hidden ConnectivityManager method reached by reflection; any
        // failure is printed and leaves the result false.
        try {
            Class<?> c = Class.forName(connectivityManager.getClass().getName());
            Method m;
            m = c.getDeclaredMethod("getMobileDataEnabled");
            m.setAccessible(true);
            enabled = (Boolean) m.invoke(connectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Airplane mode overrides the reflective result and always yields false.
        return (Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0 ? false : enabled);
    }

    public boolean isLocationServiceEnabled() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so network-based location alone counts as disabled.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    protected void vibrate(long milliseconds) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists from API 26, and older devices use the duration-only call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(milliseconds);
        }
    }

    /**
     * LoginActivity's onCreate clears user data and destroys the timer, so this ends the session
     * as well as leaving the screen.
     */
    protected void forceLogout() {
        Intent intentLogin = new Intent(this, LoginActivity.class);
        startActivity(intentLogin);
        finish();
    }

    private static final long RESET_THROTTLE_MS = 60_000; // 60 seconds
    private long lastResetTime = 0;

    /**
     * lastResetTime starts at 0, so the first call in each activity goes through. For example, a
     * reset at t=0 s blocks a call at t=30 s, and a call at t=61 s resets again. The time is
     * recorded only when a timer was running, so calls made before the timer starts are not
     * throttled.
     */
    protected void resetInactivityTimer() {
        long now = System.currentTimeMillis();
        if (now - lastResetTime < RESET_THROTTLE_MS) return; // Throttle excessive resets

        CollaudoApplication app = (CollaudoApplication) getApplication();
        if (app.isTimerStarted()) {
            app.resetBroadcastService();
            lastResetTime = now;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down counts, so a drag makes one reset attempt rather than one per move
        // event; the event is always passed on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            resetInactivityTimer();
        }
        return super.dispatchTouchEvent(ev);
    }

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast's own extra is ignored, and the remaining time is read from the
            // application instead.
            long remaining = ((CollaudoApplication) getApplication()).getSecondsUntilFinishedTimer();

            if (remaining == 0) {
                forceLogout();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LoginActivity never registers, so the countdown cannot log out the login screen itself.
        if (!(this instanceof LoginActivity)) {
            ContextCompat.registerReceiver(this, broadcastReceiver,
                    new IntentFilter(CountDownBroadcastService.COUNTDOWN_BR),
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Uses the same condition as onCreate, because unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        if (!(this instanceof LoginActivity)) {
            this.unregisterReceiver(broadcastReceiver);
        }
    }
}
