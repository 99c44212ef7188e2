package com.bratedex.elicafactoryapp.models;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The logged-in tester. The login response body is JSON with the session id and the plant id.
 */
public class UserData {

    private String username;
    private String sessionId;
    private String plantID;

    public UserData(String username, String loginResponseBody) {
        UserData response = new Gson().fromJson(loginResponseBody, UserData.class);
        this.username = username;
        this.sessionId = response.sessionId;
        this.plantID = response.plantID;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPlantID() {
        return plantID;
    }

    /**
     * Uploads need the session id the cloud gave at login.
     */
    public boolean canSync() {
        return !TextUtils.isEmpty(sessionId);
    }
}
