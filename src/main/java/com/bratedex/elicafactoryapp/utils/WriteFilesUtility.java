package com.bratedex.elicafactoryapp.utils;

import android.os.Environment;
import android.util.Log;

import com.bratedex.elicafactoryapp.Utility;

import java.io.File;
import java.io.IOException;

public class WriteFilesUtility {

    private static final String TAG = Utility.getLogTag(WriteFilesUtility.class);

    /**
     * Starts logcat writing this process's log to a file in external storage. Where logcat cannot
     * be run, the failure is logged and the app goes on.
     */
    public static void exportLogcat() {
        File logFile = new File(Environment.getExternalStorageDirectory(), "elica_factory_" + Utility.getTimestamp() + ".log");
        try {
            Runtime.getRuntime().exec(new String[]{"logcat", "-f", logFile.getAbsolutePath()});
        } catch (IOException e) {
            Log.e(TAG, "Unable to export logcat to " + logFile, e);
        }
    }
}
