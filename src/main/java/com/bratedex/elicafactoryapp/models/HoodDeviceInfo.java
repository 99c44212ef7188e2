/*
 * Holds the identity and status report of a hood appliance. Gson fills it from a JSON object whose
 * keys are the SerializedName strings, and it moves between Android components as a Parcelable.
 * Every field is kept as a string exactly as received, counts, versions and RSSI included; only
 * the module list is structured, as an array of Module objects. writeToParcel and the Parcel
 * constructor must handle the sixteen fields in the same order. toString gives a one-line text
 * dump.
 */
package com.bratedex.elicafactoryapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HoodDeviceInfo implements Parcelable {

    /**
     * Several JSON keys contain spaces, such as "SERIAL NUMBER". A Java field can be renamed
     * freely, but changing a SerializedName string stops that field matching the incoming JSON.
     */
    @SerializedName("CUID")
    private String cuid;

    @SerializedName("SERIAL NUMBER")
    private String serialNumber;

    @SerializedName("MAC ADDRESS")
    private String macAddress;

    @SerializedName("MODEL NUMBER")
    private String modelNumber;

    @SerializedName("FIRMWARE ID")
    private String firmwareId;

    /**
     * Kept as the received string; nothing here ties it to moduleList.length, so callers must not
     * assume the two agree.
     */
    @SerializedName("MODULE COUNT")
    private String moduleCount;

    /**
     * Null when the key is missing from the JSON. The getter and setter hand over the same array
     * reference, so changes a caller makes to the array show up in this object.
     */
    @SerializedName("MODULE LIST")
    private Module[] moduleList;

    @SerializedName("SETTING VERSION")
    private String settingVersion;

    @SerializedName("PROTOCOL ID")
    private String protocolId;

    @SerializedName("PROTOCOL VERSION")
    private String protocolVersion;

    @SerializedName("APPLIANCE STATUS")
    private String applianceStatus;

    @SerializedName("WIFI STATUS")
    private String wifiStatus;

    /**
     * Held as text; a caller that needs a number must parse it and handle null or non-numeric
     * values.
     */
    @SerializedName("RSSI")
    private String rssi;

    @SerializedName("ERROR")
    private String error;

    @SerializedName("DATA MODEL VERSION")
    private String dataModelVersion;

    @SerializedName("REGION")
    private String region;

    /**
     * Gson does not call this constructor, since the class has no no-argument one, so keys missing
     * from the JSON leave their fields null.
     */
    public HoodDeviceInfo(String cuid, String serialNumber, String macAddress, String modelNumber, String firmwareId, String moduleCount, Module[] moduleList, String settingVersion, String protocolId, String protocolVersion, String applianceStatus, String wifiStatus, String rssi, String error, String dataModelVersion, String region) {
        this.cuid = cuid;
        this.serialNumber = serialNumber;
        this.macAddress = macAddress;
        this.modelNumber = modelNumber;
        this.firmwareId = firmwareId;
        this.moduleCount = moduleCount;
        this.moduleList = moduleList;
        this.settingVersion = settingVersion;
        this.protocolId = protocolId;
        this.protocolVersion = protocolVersion;
        this.applianceStatus = applianceStatus;
        this.wifiStatus = wifiStatus;
        this.rssi = rssi;
        this.error = error;
        this.dataModelVersion = dataModelVersion;
        this.region = region;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getFirmwareId() {
        return firmwareId;
    }

    public void setFirmwareId(String firmwareId) {
        this.firmwareId = firmwareId;
    }

    public String getModuleCount() {
        return moduleCount;
    }

    public void setModuleCount(String moduleCount) {
        this.moduleCount = moduleCount;
    }

    public Module[] getModuleList() {
        return moduleList;
    }

    public void setModuleList(Module[] moduleList) {
        this.moduleList = moduleList;
    }

    public String getSettingVersion() {
        return settingVersion;
    }

    public void setSettingVersion(String settingVersion) {
        this.settingVersion = settingVersion;
    }


    // Getter and Setter for protocolId
    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    // Getter and Setter for protocolVersion
    public String getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    // Getter and Setter for applianceStatus
    public String getApplianceStatus() {
        return applianceStatus;
    }

    public void setApplianceStatus(String applianceStatus) {
        this.applianceStatus = applianceStatus;
    }

    // Getter and Setter for wifiStatus
    public String getWifiStatus() {
        return wifiStatus;
    }
    public void setWifiStatus(String wifiStatus) {
        this.wifiStatus = wifiStatus;
    }

    // Getter and Setter for rssi
    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    // Getter and Setter for error
    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    // Getter and Setter for dataModelVersion
    public String getDataModelVersion() {
        return dataModelVersion;
    }

    public void setDataModelVersion(String dataModelVersion) {
        this.dataModelVersion = dataModelVersion;
    }

    // Getter and Setter for region
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public String toString() {
        // The label reads DeviceInfo. Null fields print as "null", and Arrays.toString prints each
        // Module through its own toString, or "null" for a null list, so missing data never makes
        // this throw.
        return "DeviceInfo{" +
                "cuid='" + cuid + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", firmwareId='" + firmwareId + '\'' +
                ", moduleCount='" + moduleCount + '\'' +
                ", moduleList=" + Arrays.toString(moduleList) +
                ", settingVersion='" + settingVersion + '\'' +
                ", protocolId='" + protocolId + '\'' +
                ", protocolVersion='" + protocolVersion + '\'' +
                ", applianceStatus='" + applianceStatus + '\'' +
                ", wifiStatus='" + wifiStatus + '\'' +
                ", rssi='" + rssi + '\'' +
                ", error='" + error + '\'' +
                ", dataModelVersion='" + dataModelVersion + '\'' +
                ", region='" + region + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format: the protected constructor reads back by position, so
        // adding, removing or reordering a field here needs the same change there, or every later
        // field is read shifted.
        dest.writeString(this.cuid);
        dest.writeString(this.serialNumber);
        dest.writeString(this.macAddress);
        dest.writeString(this.modelNumber);
        dest.writeString(this.firmwareId);
        dest.writeString(this.moduleCount);
        // writeTypedArray writes the length, or -1 for a null array, then each Module's own parcel
        // output, passing flags through.
        dest.writeTypedArray(this.moduleList, flags);
        dest.writeString(this.settingVersion);
        dest.writeString(this.protocolId);
        dest.writeString(this.protocolVersion);
        dest.writeString(this.applianceStatus);
        dest.writeString(this.wifiStatus);
        dest.writeString(this.rssi);
        dest.writeString(this.error);
        dest.writeString(this.dataModelVersion);
        dest.writeString(this.region);
    }

    protected HoodDeviceInfo(Parcel in) {
        this.cuid = in.readString();
        this.serialNumber = in.readString();
        this.macAddress = in.readString();
        this.modelNumber = in.readString();
        this.firmwareId = in.readString();
        this.moduleCount = in.readString();
        // createTypedArray rebuilds each element through Module.CREATOR and returns null where -1
        // was written, so a null module list comes back as null.
        this.moduleList = in.createTypedArray(Module.CREATOR);
        this.settingVersion = in.readString();
        this.protocolId = in.readString();
        this.protocolVersion = in.readString();
        this.applianceStatus = in.readString();
        this.wifiStatus = in.readString();
        this.rssi = in.readString();
        this.error = in.readString();
        this.dataModelVersion = in.readString();
        this.region = in.readString();
    }

    /**
     * Parcel looks up this public static CREATOR field to rebuild instances; newArray lets it
     * build arrays of HoodDeviceInfo as well.
     */
    public static final Parcelable.Creator<HoodDeviceInfo> CREATOR = new Parcelable.Creator<HoodDeviceInfo>() {
        @Override
        public HoodDeviceInfo createFromParcel(Parcel source) {
            return new HoodDeviceInfo(source);
        }

        @Override
        public HoodDeviceInfo[] newArray(int size) {
            return new HoodDeviceInfo[size];
        }
    };
}
