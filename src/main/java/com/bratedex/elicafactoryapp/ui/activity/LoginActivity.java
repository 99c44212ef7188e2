/*
 * Login screen that starts a fresh session: on creation it clears stored user data, stops any
 * running session countdown and initialises the database. executeLogin reads username and password
 * from the form, shows a waiting dialog and calls AWSApiManager.login. A successful response with
 * a body saves the user data, a device id and the plant id, then opens SelectTestTypeActivity,
 * while any failure shows a toast. onResume reloads AuthenticationData each time, so the plant id
 * saved on success comes from the latest resume.
 */
package com.bratedex.elicafactoryapp.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.bratedex.elicafactoryapp.CollaudoApplication;
import com.bratedex.elicafactoryapp.R;
import com.bratedex.elicafactoryapp.Utility;
import com.bratedex.elicafactoryapp.coordinators.AWSApiManager;
import com.bratedex.elicafactoryapp.coordinators.UserManager;
import com.bratedex.elicafactoryapp.database.AppDatabase;
import com.bratedex.elicafactoryapp.databinding.ActivityLoginBinding;
import com.bratedex.elicafactoryapp.models.AuthenticationData;
import com.bratedex.elicafactoryapp.models.UserData;
import com.bratedex.elicafactoryapp.network.interfaces.OnNetworkResponseListener;
import com.bratedex.elicafactoryapp.utils.Constants;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    /**
     * These keep their values from the last attempt, and the response handlers read username after
     * the asynchronous call returns.
     */
    private String username = "";
    private String password = "";
    private String plantIdText = "";

    private AlertDialog waitingDialog;
    private ActivityLoginBinding binding;
    private AuthenticationData authenticationData;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);

        // drop user data from the prefs
        UserManager.getInstance(this).dropUserData();

        // destroy any previous session timer
        ((CollaudoApplication)getApplication()).destroyBroadcastService();

        // creating a customized dialog used to notify the user to wait until the process is completed
        waitingDialog = Utility.getWaitingWithPaddingDialog(this, getString(R.string.str_login_in_progress_dialog));

        //init the database
        AppDatabase.init(getBaseContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up changes saved elsewhere while this
        // screen was in the background.
        updateAuthDataAndPlantId();
    }

    /**
     * Esecuzione del login
     *
     * @param view bottone
     */
    public void executeLogin(View view) {
        switch (view.getId()) {
            // in caso login
            case R.id.login_button:
                // getEditText can return null, and in that case the field keeps its value from the
                // previous attempt.
                EditText usernameEditText = binding.inputUsername.getEditText();
                if (usernameEditText != null) {
                    username = usernameEditText.getText().toString();
                }

                EditText passwordEditText = binding.inputPassword.getEditText();
                if (passwordEditText != null) {
                    password = passwordEditText.getText().toString();
                }

                // Both fields must be non-empty; otherwise no request is sent and a toast is
                // shown.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    waitingDialog.show();

                    AWSApiManager.getInstance().login(username, password, new OnNetworkResponseListener<ResponseBody>() {
                        @Override
                        public void onResponse(Response<ResponseBody> response) {
                            // Both callbacks close the dialog first, so it does not stay up after
                            // the request ends.
                            dismissWaitingDialogIfShowing();

                            Log.d("RESPONSE_", response.toString());
                            // A successful status with no body counts as a failure.
                            if (response.isSuccessful() && response.body() != null) {
                                handleLoginSuccess(response);
                            } else {
                                handleLoginFailure();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            dismissWaitingDialogIfShowing();

                            String error = t.getMessage();
                            Log.d("RESPONSE_ERROR", error != null ? error : "");
                            // Network errors and rejected logins show the same toast.
                            handleLoginFailure();
                        }
                    });
                } else {
                    Toast.makeText(this, getString(R.string.toast_error_empty_user_password), Toast.LENGTH_LONG).show();
                }
                break;
        }

    }

    /**
     * Avvio dell'activity successiva
     */
    public void redirectToChooseTestType() {
        Intent i = new Intent(this, SelectTestTypeActivity.class);
        startActivity(i);
    }

    private void handleLoginSuccess(Response<ResponseBody> response) {
        // string() reads the whole body and can throw IOException, which is handled below with the
        // same toast as a failed login.
        try {

            // saving user's informations
            UserData userData = new UserData(username, response.body().string());
            UserManager.getInstance(this).saveUserData(userData);

            // The stored device id is SERVICE_USERNAME_PREFIX followed by the user name.
            Utility.saveDeviceUUID(this, Constants.SERVICE_USERNAME_PREFIX + username);

            // onResume runs before any button press and always assigns authenticationData, so it
            // is not null here.
            authenticationData.setPlantID(plantIdText);
            Utility.saveAuthenticationData(this, authenticationData);

            // The login screen is not finished, so going back returns to it.
            redirectToChooseTestType();

        } catch (IOException error) {
            Toast.makeText(this, getString(R.string.toast_error_empty_user_password), Toast.LENGTH_LONG).show();
        }
    }

    private void handleLoginFailure() {
        Toast.makeText(this, getString(R.string.toast_error_empty_user_password), Toast.LENGTH_LONG).show();
    }

    /**
     * Update authentication data and obtain plantID from prefs
     */
    private void updateAuthDataAndPlantId() {
        authenticationData = Utility.getAuthData(this);

        if (authenticationData != null) {
            plantIdText = authenticationData.getPlantID();

            // The stored basic-auth credentials are replaced in memory with fixed values, which
            // are persisted only when a login succeeds.
            if (!authenticationData.getBasicAuthUsername().equals("factoryplant")) {
                authenticationData.setBasicAuthUsername("factoryplant");
            }

            if (!authenticationData.getBasicAuthPassword().equals("YOUR_PLANT_PASSWORD")) {
                authenticationData.setBasicAuthPassword("YOUR_PLANT_PASSWORD");
            }

        } else {
            // When nothing is stored, a blank AuthenticationData is used and plantIdText keeps its
            // previous value.
            authenticationData = new AuthenticationData();
        }
    }

    private void dismissWaitingDialogIfShowing() {
        // The guard means a dialog that is not showing is never dismissed.
        if (waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    private void setGuiEnabled(boolean status) {
    }

}
