/*
 * Holds a plant's connection settings: server address, plant id, basic-auth credentials, Wi-Fi
 * SSID and the totComp count. It moves between Android components as a Parcelable. canSync and
 * isPlantIDEmpty report whether the values they need are filled in.
 */
package com.bratedex.elicafactoryapp.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratedex.elicafactoryapp.utils.Constants;

public class AuthenticationData implements Parcelable {

    private String serverIp;
    private String plantID;

    private String basicAuthUsername;
    private String basicAuthPassword;
    private String ssid;

    private int totComp;

    /**
     * Server address and SSID start empty, so canSync returns false until both are set.
     */
    public AuthenticationData() {
        this.serverIp = "";
        this.plantID = "";
        this.basicAuthUsername = "factoryplant";
        this.basicAuthPassword = "BASIC_AUTH_PASSWORD_PLACEHOLDER";
        this.ssid = "";
        this.totComp = Constants.DEFAULT_TOT_COMP;
    }

    @Deprecated
    public AuthenticationData(String serverIp, String plantID, String basicAuthUsername, String basicAuthPassword, String ssid, int totComp) {
        this.serverIp = serverIp;
        this.plantID = plantID;
        this.basicAuthUsername = basicAuthUsername;
        this.basicAuthPassword = basicAuthPassword;
        this.ssid = ssid;
        this.totComp = totComp;
    }

    /**
     * Sets the plant id and uses the same defaults as the no-argument constructor for the other
     * fields except totComp, which is not assigned here and so stays 0.
     */
    public AuthenticationData(String plantId) {
        this.serverIp = "";
        this.plantID = plantId;
        this.basicAuthUsername = "factoryplant";
        this.basicAuthPassword = "BASIC_AUTH_PASSWORD_PLACEHOLDER";
        this.ssid = "";
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getPlantID() {
        return plantID;
    }

    public void setPlantID(String plantID) {
        this.plantID = plantID;
    }

    public String getBasicAuthUsername() {
        return basicAuthUsername;
    }

    public void setBasicAuthUsername(String basicAuthUsername) {
        this.basicAuthUsername = basicAuthUsername;
    }

    public String getBasicAuthPassword() {
        return basicAuthPassword;
    }

    public void setBasicAuthPassword(String basicAuthPassword) {
        this.basicAuthPassword = basicAuthPassword;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getTotComp() {
        return totComp;
    }

    public void setTotComp(int totComp) {
        this.totComp = totComp;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format: the protected constructor reads the same six values
        // back by position, so a change on one side needs the same change on the other, or every
        // later field is read shifted.
        dest.writeString(this.serverIp);
        dest.writeString(this.plantID);
        dest.writeString(this.basicAuthUsername);
        dest.writeString(this.basicAuthPassword);
        dest.writeString(this.ssid);
        dest.writeInt(this.totComp);
    }

    /**
     * Called through CREATOR; readString gives back null where null was written.
     */
    protected AuthenticationData(Parcel in) {
        this.serverIp = in.readString();
        this.plantID = in.readString();
        this.basicAuthUsername = in.readString();
        this.basicAuthPassword = in.readString();
        this.ssid = in.readString();
        this.totComp = in.readInt();
    }

    public static final Creator<AuthenticationData> CREATOR = new Creator<AuthenticationData>() {
        @Override
        public AuthenticationData createFromParcel(Parcel source) {
            return new AuthenticationData(source);
        }

        @Override
        public AuthenticationData[] newArray(int size) {
            return new AuthenticationData[size];
        }
    };

    public boolean isPlantIDEmpty() {
        // TextUtils.isEmpty treats null and "" alike, so a null id read back from a Parcel also
        // counts as empty.
        return TextUtils.isEmpty(plantID);
    }

    public boolean canSync() {
        // Returns true only when server address, username, password and SSID are all non-null and
        // non-empty; plantID is not checked. For a default object, serverIp is "", so the result
        // is false.
        return ! (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(basicAuthUsername) ||
                TextUtils.isEmpty(basicAuthPassword) || TextUtils.isEmpty(ssid));
    }
}
