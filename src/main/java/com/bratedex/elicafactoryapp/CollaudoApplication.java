/*
 * Drives a countdown service and keeps track of its remaining time. Activity callbacks track the
 * resumed screen and start the countdown when the hood scanner screen is created. Process
 * foreground and background events start and stop it, but only after
 * startObservingApplicationLifecycle has registered this object. Broadcasts from the service reach
 * handleBroadcast, which stores the remaining seconds for the next start and clears user data
 * through UserManager when they reach zero. Every start, stop, pause, resume and reset path shares
 * the isTimerStarted and isTimerPaused flags.
 */
package com.bratedex.elicafactoryapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bratedex.elicafactoryapp.coordinators.UserManager;
import com.bratedex.elicafactoryapp.services.CountDownBroadcastService;
import com.bratedex.elicafactoryapp.ui.activity.HoodScannerActivity;
import com.bratedex.elicafactoryapp.utils.WriteFilesUtility;

public class CollaudoApplication extends Application implements DefaultLifecycleObserver {
    final String TAG = Utility.getLogTag(this.getClass());

    /**
     * Set on create and resume and cleared on pause; createBroadcastService checks it for the hood
     * scanner screen when forceStart is false.
     */
    private Activity activeActivity;
    /**
     * 0 before the first process foreground event, 1 after onStart, -1 after onStop; callers treat
     * 0 and -1 alike as not in the foreground.
     */
    private int foregroundState = 0;

    /**
     * Last remaining time reported by the service, in whole seconds, passed as the initial
     * duration whenever the service is started again.
     */
    protected long secondsUntilFinishedTimer = 0;
    protected boolean isTimerStarted = false;
    protected boolean isTimerPaused = false;

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @SuppressLint("LongLogTag")
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                activeActivity = activity;
                Log.d(TAG, "registerActivityLifecycleCallbacks[OnActivityCreated] => " + activity.getClass().getSimpleName());
                // is Activity object related to hood scanner screen?
                if (activity instanceof HoodScannerActivity) {
                    // activeActivity was just set to this screen, so the start condition reduces
                    // to the timer being neither paused nor already started.
                    createBroadcastService(secondsUntilFinishedTimer, foregroundState == 0 || foregroundState == -1);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onActivityStarted(Activity activity) {
                Log.d(TAG, "registerActivityLifecycleCallbacks [OnActivityStarted] =>" + activity.getClass().getSimpleName());
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                activeActivity = activity;
                Log.d(TAG, "registerActivityLifecycleCallbacks [onActivityResumed] => " + activity.getClass().getSimpleName());
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onActivityPaused(Activity activity) {
                // Between pause and the next resume, a start request passes only when forceStart
                // is true.
                activeActivity = null;
                Log.d(TAG, "registerActivityLifecycleCallbacks [onActivityPaused] => " + activity.getClass().getSimpleName());
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(TAG, "registerActivityLifecycleCallbacks [onActivityStopped] => " + activity.getClass().getSimpleName());
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @Nullable Bundle outState) {
                Log.d(TAG, "registerActivityLifecycleCallbacks [onActivitySaveInstanceState] => " + activity.getClass().getSimpleName());
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG, "registerActivityLifecycleCallbacks [onActivityDestroyed] => " + activity.getClass().getSimpleName());
            }
        });


        ContextCompat.registerReceiver(this, broadcastReceiver,
                new IntentFilter(CountDownBroadcastService.COUNTDOWN_BR),
                RECEIVER_NOT_EXPORTED);

        WriteFilesUtility.exportLogcat();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        destroyBroadcastService();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Log.i(TAG, "Moving to foreground");
        // forceStart holds when coming from the initial or background state, so the countdown
        // restarts from the last remaining seconds unless it is paused or already running.
        createBroadcastService(secondsUntilFinishedTimer, foregroundState == 0 || foregroundState == -1);

        // Updated after the start call so that the call still sees the previous state.
        foregroundState = 1;


    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        foregroundState = -1;
        Log.i(TAG, "Moving to background");
        destroyBroadcastService();
    }

    // initial duration in seconds
    public void createBroadcastService(long duration, boolean forceStart) {

        // avoid run service in case of timer is paused or already started
        if (!isTimerPaused && ((!isTimerStarted && forceStart) || (!isTimerStarted && activeActivity != null && activeActivity instanceof HoodScannerActivity))) {
            Intent intent = new Intent(CollaudoApplication.this, CountDownBroadcastService.class);
            intent.putExtra(CountDownBroadcastService.INITIAL_DURATION_EXTRA, duration);
            startService(intent);
            isTimerStarted = true;
        }

    }

    public void destroyBroadcastService(){
        if(isTimerStarted){
            Intent intent = new Intent(CollaudoApplication.this, CountDownBroadcastService.class);
            stopService(intent);
            isTimerStarted = false;
        }
    }


    public void pauseBroadcastService() {
        // Set before stopping so that later start requests from lifecycle or activity callbacks
        // are ignored until resumeBroadcastService clears it.
        isTimerPaused = true;
        destroyBroadcastService();
    }

    public void resumeBroadcastService() {
        isTimerPaused = false;
        // Forced start, independent of foreground state or the current screen, continuing from the
        // last reported remaining seconds.
        createBroadcastService(secondsUntilFinishedTimer, true);
    }

    public void resetBroadcastService() {
        // Acts only on a running, unpaused timer: the service is stopped and started again with a
        // zero initial duration, and the stored remaining time becomes zero without clearing user
        // data.
        if(isTimerStarted && !isTimerPaused) {
            Log.d(TAG, "Resetting inactivity timer due to user interaction");
            Intent intent = new Intent(CollaudoApplication.this, CountDownBroadcastService.class);
            stopService(intent);
            Intent resetIntent = new Intent(CollaudoApplication.this, CountDownBroadcastService.class);
            resetIntent.putExtra(CountDownBroadcastService.INITIAL_DURATION_EXTRA, 0L);
            startService(resetIntent);
            secondsUntilFinishedTimer = 0;
        }
    }

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(context, intent);
        }
    };


    protected void handleBroadcast(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            // The extra is read as milliseconds and truncated to seconds: 59999 becomes 59, and
            // anything under 1000 becomes 0 and clears the user data, including a missing extra
            // when other extras are present.
            secondsUntilFinishedTimer = intent.getLongExtra(CountDownBroadcastService.EXTRA_TAG, 0) / 1000;
            if (secondsUntilFinishedTimer == 0) {
                UserManager.getInstance(this).dropUserData();
            }
        }
    }

    public void startObservingApplicationLifecycle() {
        // onStart and onStop run only after this registration; without it, only activity callbacks
        // and explicit calls move the countdown.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public int getForegroundState(){
        return foregroundState;
    }

    public long getSecondsUntilFinishedTimer() {
        return secondsUntilFinishedTimer;
    }

    public boolean isTimerStarted() {
        return isTimerStarted;
    }

}
