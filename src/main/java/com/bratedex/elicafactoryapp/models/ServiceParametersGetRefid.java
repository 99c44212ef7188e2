/*
 * Request body for the GET_REFID command, which always carries REFID 96 next to the inherited CMD
 * and AUTH_PWD keys.
 */
package com.bratedex.elicafactoryapp.models;

import com.google.gson.annotations.SerializedName;

public class ServiceParametersGetRefid extends ServiceParameters {

    @SerializedName("REFID")
    private final int refid = 96;

    public ServiceParametersGetRefid() {
        super("GET_REFID");
    }

}
