/*
 * Gson parses the device's JSON reply into this class. The annotations map the keys RESULT and
 * ERROR REASON, the second with a space, onto two fields that have no setters.
 */
package com.bratedex.elicafactoryapp.models;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the device to /appliance_parameters.
 */
public class DeviceResponse {

    @SerializedName("RESULT")
    private String result;

    @SerializedName("ERROR REASON")
    private String errorReason;

    public String getResult() {
        return result;
    }

    public String getErrorReason() {
        return errorReason;
    }

    @Override
    public String toString() {
        return "DeviceResponse{result='" + result + "', errorReason='" + errorReason + "'}";
    }
}
