/*
 * Read-only holder for a JSON reply with RESULT, ERROR, WIFI STATUS and VALUE keys, filled by
 * Gson. VALUE is an Integer, so when it is missing it stays null rather than 0, and callers must
 * check it before unboxing.
 */
package com.bratedex.elicafactoryapp.models;

import com.google.gson.annotations.SerializedName;

public class GetRefidResponse {
    @SerializedName("RESULT")
    private String result;

    @SerializedName("ERROR")
    private String error;

    @SerializedName("WIFI STATUS")
    private String wifiStatus;

    @SerializedName("VALUE")
    private Integer value;

    public GetRefidResponse(String result, String error, String wifiStatus, Integer value) {
        this.result = result;
        this.error = error;
        this.wifiStatus = wifiStatus;
        this.value = value;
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

    public Integer getValue() {
        return value;
    }

}
