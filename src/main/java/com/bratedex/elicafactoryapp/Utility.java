/*
 * Static helpers for an Android app. Some build AlertDialogs: plain, waiting-spinner, timed
 * auto-closing, and network or location prompts whose OK button runs a caller's listener. Others
 * read and write SharedPreferences: a device UUID, a server address, and authentication data
 * stored as Gson JSON. getPlantID and callers of getAuthString depend on getAuthData, which
 * returns null until saveAuthenticationData has stored something. Every dialog is returned
 * unshown, so the caller must call show().
 */
package com.bratedex.elicafactoryapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spanned;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.bratedex.elicafactoryapp.models.AuthenticationData;
import com.bratedex.elicafactoryapp.utils.Constants;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Declared abstract, so it cannot be instantiated, and all members are static.
 */
public abstract class Utility {

    private static String PREFERENCES_AUTH_DATA = "auth_data";

    private static String PREFERENCES_DEVICE_UUID = "device_uuid";

    /**
     * Only getAuthData and saveAuthenticationData use this file name; the UUID and server-address
     * methods use Constants.PREFERENCES_FILENAME instead.
     */
    private static String PREFERENCES_FILENAME = "prefs";

    private static String PREFERENCES_SERVER_IP = "ip_server";

    public static String getLogTag(Class tClass) {
        // For example, Utility.class gives "ELCFCT_Utility".
        return "ELCFCT_" + tClass.getSimpleName();
    }

    public static android.app.AlertDialog getWaitingDialog (Context context, String message) {
        ProgressBar progressBar = new ProgressBar(context);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        // Not cancelable, so neither back nor an outside tap closes it; the caller must dismiss it
        // when the work ends.
        builder.setMessage(message)
                .setView(progressBar)
                .setCancelable(false);
        return builder.create();
    }

    public static android.app.AlertDialog getWaitingWithPaddingDialog (Context context, String message) {
        ProgressBar progressBar = new ProgressBar(context);
        // Adds 100 pixels of space under the spinner, between it and the dialog's bottom edge.
        progressBar.setPadding(0, 0, 0, 100);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage(message)
                .setView(progressBar)
                .setCancelable(false);
        return builder.create();
    }

    public static android.app.AlertDialog getTimedDialog (Context context, Drawable icon, String title,  String message, long delayMillis,  Runnable callback) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setPadding(0, 0, 0, 100);

        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(progressBar)
                .setCancelable(false)
                .setIcon(icon)
                .create();

        // The delay starts when the dialog is built, not when it is shown. Using the main looper
        // makes the dismissal and the callback run on the UI thread.
        Handler handler = new Handler(android.os.Looper.getMainLooper());
        handler.postDelayed(() -> {
            // Guards against a dialog that was never shown or was already dismissed.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The callback runs whether or not the dialog was ever visible.
            if (callback != null) {
                callback.run();
            }
        }, delayMillis);

        return dialog;
    }


    public static android.app.AlertDialog getDialog (Context context, Drawable drawable, String title, String message, boolean isCancellable) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        return builder.setTitle(title)
                .setMessage(message)
                .setCancelable(isCancellable)
                .setIcon(drawable)
                .create();
    }

    /**
     * Same as the String overload, but takes styled text for the title and message.
     */
    public static android.app.AlertDialog getDialog (Context context, Drawable drawable, Spanned title, Spanned message, boolean isCancellable) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        return builder.setTitle(title)
                .setMessage(message)
                .setCancelable(isCancellable)
                .setIcon(drawable)
                .create();
    }

    /**
     * The given view fills the whole dialog; there is no message.
     */
    public static android.app.AlertDialog getWaitingDialog (Context context, View view){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

        builder.setView(view)
                .setCancelable(false);
        return builder.create();
    }

    public static android.app.AlertDialog getLocationServiceDisabledDialog(Context context, DialogInterface.OnClickListener confirmClickListener) {

        android.app.AlertDialog dialog = getDialog(context, context.getDrawable(R.drawable.ic_wifi), context.getString(R.string.str_location_service_title_alert), context.getString(R.string.str_location_service_alert), false);
        // With cancelable false, this OK button is the only way to close the dialog; AlertDialog
        // dismisses it after calling the listener.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), confirmClickListener);
        return dialog;
    }

    public static android.app.AlertDialog getSelectNetworkDialog(Context context, String networkSsid, DialogInterface.OnClickListener confirmClickListener) {

        // The string resource is formatted with networkSsid as its argument.
        android.app.AlertDialog dialog = getDialog(context, context.getDrawable(R.drawable.ic_wifi), context.getString(R.string.network_connection_title_alert), context.getString(R.string.str_connect_to_selected_network, networkSsid), false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), confirmClickListener);
        return dialog;
    }

    public static android.app.AlertDialog getNetworkDialog(Context context, DialogInterface.OnClickListener confirmClickListener){
        android.app.AlertDialog dialog =  getDialog(context, context.getDrawable(R.drawable.ic_wifi), context.getString(R.string.network_connection_title_alert), context.getString(R.string.str_connect_to_network), false);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), confirmClickListener);
        return dialog;
    }

    public static void saveDeviceUUID(Context context, String uuid) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREFERENCES_FILENAME, Context.MODE_PRIVATE).edit();
        editor.putString(Constants.PREFERENCES_DEVICE_UUID, uuid);
        editor.apply();
    }

    public static String getUUID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_FILENAME, Context.MODE_PRIVATE);
        // Returns an empty string when no UUID has been saved.
        return sharedPreferences.getString(Constants.PREFERENCES_DEVICE_UUID, "");
    }

    static public String getTimestamp() {
        // Gives 14 digits in the device's default time zone. Because of the fixed-width,
        // most-significant-first layout, the strings sort in time order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date ts = new Date(System.currentTimeMillis());
        return sdf.format(ts);
    }

    public static String getPlantID(Context context) {
        AuthenticationData authenticationData = getAuthData(context);
        // getAuthData yields null when nothing is stored, so both that case and an empty plant ID
        // return "".
        if (authenticationData == null || authenticationData.isPlantIDEmpty()) {
            return "";
        }
        else {
            return authenticationData.getPlantID();
        }
    }


    public static String getAuthString(AuthenticationData authenticationData) {

        String inputString = authenticationData.getBasicAuthUsername() + ":" + authenticationData.getBasicAuthPassword();
        // Base64.DEFAULT wraps lines and ends with a newline, so newlines are stripped to keep the
        // header value on one line. For example, "a" and "b" give "a:b", which encodes to "YTpi".
        return Base64.encodeToString(inputString.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replace("\n", "");
    }

    @Deprecated
    public static void saveServerIP(Context context, String serverIP) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREFERENCES_FILENAME, Context.MODE_PRIVATE).edit();
        editor.putString(Constants.PREFERENCES_SERVER_IP, serverIP);
        editor.apply();
    }

    @Deprecated
    public static String getServerIP(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFERENCES_FILENAME,Context.MODE_PRIVATE);
        // Returns an empty string when no server address is stored.
        return sharedPreferences.getString(Constants.PREFERENCES_SERVER_IP, "");
    }

    @Deprecated
    public static void deleteServerData(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREFERENCES_FILENAME, Context.MODE_PRIVATE).edit();
        editor.remove(Constants.PREFERENCES_SERVER_IP);
        editor.apply();
    }

    @Deprecated
    public static void logout(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.PREFERENCES_FILENAME, Context.MODE_PRIVATE).edit();
        editor.apply();
    }

    public static boolean isValidServerAddress(String serverIP) {
        // The argument must be non-null, because equals is called on it.
        if (serverIP.equals(""))
            return false;

        // The port check needs a scheme to parse the address
        String uriString = serverIP;
        if (!serverIP.startsWith("http://")) {
            uriString = "http://" + serverIP;
        }

        int port;
        try {
            URI uri = new URI(uriString);
            port = uri.getPort();
        } catch (URISyntaxException e) {
            return false;
        }

        if (port != -1)
            return false;

        // The final check tests the caller's original string, not the prefixed one, so a bare host
        // without a scheme has to match Patterns.WEB_URL.
        return URLUtil.isValidUrl(serverIP) || Patterns.WEB_URL.matcher(serverIP).matches();
    }

    public static AuthenticationData getAuthData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE);
        // When the key is missing, the default "" makes Gson return null; stored text that is not
        // valid JSON makes Gson throw.
        return new Gson().fromJson(sharedPreferences.getString(PREFERENCES_AUTH_DATA, ""), AuthenticationData.class);
    }

    public static void saveAuthenticationData(Context context, AuthenticationData authenticationData) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_FILENAME, Context.MODE_PRIVATE).edit();
        // The whole object is serialized to JSON and replaces any earlier value under the same
        // key.
        String jsonAuthInfo = new Gson().toJson(authenticationData);
        editor.putString(PREFERENCES_AUTH_DATA, jsonAuthInfo);
        editor.apply();

    }
}
