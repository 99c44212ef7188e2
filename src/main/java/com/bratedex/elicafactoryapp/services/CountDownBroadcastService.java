/*
 * Runs a started-only countdown and broadcasts the time left on each one-second tick, then a final
 * zero when it ends. The length in seconds comes from the starting intent's
 * INITIAL_DURATION_EXTRA, and 30 minutes is used when the extra is absent or zero. Starting the
 * service again cancels the running timer and begins a new one, and destroying the service cancels
 * whatever timer is active.
 */
package com.bratedex.elicafactoryapp.services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

public class CountDownBroadcastService extends Service {
    private static final String TAG = "CountDownBroadcastSrv";
    private static final int DEFAULT_DURATION_SECONDS = 60*30;
    public static final String INITIAL_DURATION_EXTRA = "initial_duration_extra";
    public static final String COUNTDOWN_BR = "com.bratedex.elicafactoryapp.countdown_br_service";
    public static final String EXTRA_TAG = "countdown";

    /**
     * One intent is reused for every broadcast, and each putExtra overwrites the previous
     * countdown value.
     */
    Intent broadcastIntent = new Intent(COUNTDOWN_BR);
    CountDownTimer countDownTimer = null;

    // duration in seconds
    protected long duration = DEFAULT_DURATION_SECONDS;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Creating timer...");
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Log.i(TAG, "Timer cancelled");
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, which a sticky restart can deliver, also falls back to the default.
        long duration = intent!=null&&intent.getExtras()!=null&&intent.getExtras().containsKey(INITIAL_DURATION_EXTRA) ? (Long) intent.getExtras().get(INITIAL_DURATION_EXTRA) : DEFAULT_DURATION_SECONDS;
        this.duration = (duration!=0 ? duration : DEFAULT_DURATION_SECONDS);

        Log.i(TAG, "Starting timer...");

        // A second start replaces the running countdown instead of adding one beside it.
        if (countDownTimer != null) countDownTimer.cancel();
        // Seconds are converted to milliseconds, so a duration of 90 gives a 90000 ms timer that
        // ticks once per second.
        countDownTimer = new CountDownTimer(this.duration * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                Log.i(TAG, "Countdown seconds remaining: " + millisUntilFinished / 1000);
                // The extra carries the milliseconds left, not seconds as logged above, and
                // receivers must divide by 1000 themselves.
                broadcastIntent.putExtra(EXTRA_TAG, millisUntilFinished);
                sendBroadcast(broadcastIntent);
            }

            public void onFinish() {
                Log.i(TAG, "Timer finished");
                broadcastIntent.putExtra(EXTRA_TAG, 0L);
                sendBroadcast(broadcastIntent);
            }
        };

        countDownTimer.start();
        // The inherited return value lets the system restart the service with a null intent if it
        // is killed, which the check above handles.
        return super.onStartCommand(intent, flags, startId);
    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
