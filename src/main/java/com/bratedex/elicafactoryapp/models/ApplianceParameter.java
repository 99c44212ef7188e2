/*
 * Carries the serial number, 12NC and PRF for an appliance, and Codable.toJson writes them under
 * the SerializedName strings as JSON keys. The region is fixed. auth keeps its default unless the
 * four-argument constructor supplies one, and neither field has a setter.
 */
package com.bratedex.elicafactoryapp.models;

import com.google.gson.annotations.SerializedName;

public class ApplianceParameter extends Codable {

    @SerializedName("REGION")
    private final String region = "EU";

    @SerializedName("AUTH_PWD")
    private String auth = "AUTH_PASSWORD_PLACEHOLDER";

    @SerializedName("SERIAL NUMBER")
    private String sn;

    @SerializedName("12NC")
    private String nc;

    @SerializedName("PRF")
    private String prf;

    public ApplianceParameter(String sn, String nc, String prf) {
        this.sn = sn;
        this.nc = nc;
        this.prf = prf;
    }

    public ApplianceParameter(String sn, String nc, String prf, String auth) {
        this.sn = sn;
        this.nc = nc;
        this.prf = prf;
        this.auth = auth;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public void setPrf(String prf) {
        this.prf = prf;
    }
}
