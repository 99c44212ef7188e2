/*
 * Base for static database helpers: defines result callbacks, runs work on a new background thread
 * per call, and posts results to the Android main thread's queue.
 */
package com.bratedex.elicafactoryapp.database.helpers;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public abstract class  BaseHelper {
    public interface OnDatabaseSelectListner<T>{
        void get(T selected);
    }

    public interface OnDatabaseOperationListner{
        void onFinish();
    }
    static void performOnMainThread(@NonNull Runnable operation){
        new Handler(Looper.getMainLooper()).post(operation);
    }

    static void performOnBgThread(@NonNull Runnable operation){
        new Thread(operation).start();
    }
}
