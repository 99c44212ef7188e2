/*
 * Request body for SET_REFID. REFID is fixed at 96 for every instance, and VALUE carries the
 * caller's number, such as 100 or 0 from TestClient.turnLight.
 */
package com.bratedex.elicafactoryapp.models;

import com.google.gson.annotations.SerializedName;

public class ServiceParametersRefid extends ServiceParameters {

    @SerializedName("REFID")
    private final int refid = 96;

    @SerializedName("VALUE")
    private Integer value;

    public ServiceParametersRefid(Integer value) {
        super("SET_REFID");
        this.value = value;
    }
}
