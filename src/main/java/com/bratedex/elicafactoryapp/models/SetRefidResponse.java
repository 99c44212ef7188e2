/*
 * Reply to a service command. Callers in TestClient treat a RESULT of "ok", in any case, as
 * success and otherwise pass ERROR on as the failure text; WIFI STATUS is kept as given.
 */
package com.bratedex.elicafactoryapp.models;

import com.google.gson.annotations.SerializedName;

public class SetRefidResponse {
    @SerializedName("RESULT")
    private String result;
    @SerializedName("ERROR")
    private String error;
    @SerializedName("WIFI STATUS")
    private String wifiStatus;

    public SetRefidResponse(String result, String error, String wifiStatus) {
        this.result = result;
        this.error = error;
        this.wifiStatus = wifiStatus;
    }

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    public String getWifiStatus() {
        return wifiStatus;
    }
}
