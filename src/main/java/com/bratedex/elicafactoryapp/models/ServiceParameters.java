/*
 * Base request body for /service_parameters calls. Gson writes cmd under the key CMD and auth
 * under AUTH_PWD, and subclasses add their own keys.
 */
package com.bratedex.elicafactoryapp.models;

import com.google.gson.annotations.SerializedName;

public class ServiceParameters  extends Codable{

    @SerializedName("AUTH_PWD")
    protected String auth;

    @SerializedName("CMD")
    protected String cmd;

    public ServiceParameters(String cmd) {
        auth = "AUTH_PWD_PLACEHOLDER";
        this.cmd = cmd;
    }

    public ServiceParameters(String cmd, String auth) {
        this.cmd = cmd;
        this.auth = auth;
    }
}
