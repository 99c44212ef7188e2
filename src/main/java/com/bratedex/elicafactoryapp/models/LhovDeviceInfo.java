/*
 * Holds one device-info record and lets it be passed between Android components as a Parcelable.
 * Its fields arrive as JSON under the spaced upper-case keys named by the Gson @SerializedName
 * annotations. Every field is a String except moduleList, an array of Module that must itself be
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * because a Parcel carries no field names. CREATOR is what Android calls to rebuild an instance
 * from that stream.
 */
package com.bratedex.elicafactoryapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class LhovDeviceInfo implements Parcelable {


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
	 * Kept as text exactly as received; nothing in this class checks it against the length of
	 * moduleList.
	 */
	@SerializedName("MODULE COUNT")
	private String moduleCount;
	/**
	 * Gson fills this from a JSON array; it stays null when the key is absent from the reply.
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
	 * Stored as text, so any numeric comparison needs parsing by the caller.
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
	 * Stores every argument as given, including the moduleList array reference itself, with no
	 * null checks and no copying.
	 */
	public LhovDeviceInfo(String cuid, String serialNumber, String macAddress, String modelNumber, String firmwareId, String moduleCount, Module[] moduleList, String settingVersion, String protocolId, String protocolVersion,String applianceStatus,String wifiStatus, String rssi, String error, String dataModelVersion, String region) {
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

	/**
	 * Returns the internal array, so changes to its elements are seen through this object too.
	 */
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

	public String getProtocolId() {
		return protocolId;
	}

	public void setProtocolId(String protocolId) {
		this.protocolId = protocolId;
	}

	public String getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(String protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public String getApplianceStatus() {
		return applianceStatus;
	}

	public void setApplianceStatus(String applianceStatus) {
		this.applianceStatus = applianceStatus;
	}

	public String getWifiStatus() {
		return wifiStatus;
	}

	public void setWifiStatus(String wifiStatus) {
		this.wifiStatus = wifiStatus;
	}

	public String getRssi() {
		return rssi;
	}

	public void setRssi(String rssi) {
		this.rssi = rssi;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getDataModelVersion() {
		return dataModelVersion;
	}

	public void setDataModelVersion(String dataModelVersion) {
		this.dataModelVersion = dataModelVersion;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * Compares ignoring case, so "ab:12" matches "AB:12". A null value gives false, but cuid
	 * itself must be non-null or the call throws.
	 */
	public boolean isCuidEqualsTo(String value){
		return cuid.equalsIgnoreCase(value);
	}

	@Override
	public String toString() {
		// Each string field is printed in quotes, and Arrays.toString renders moduleList element
		// by element, or as null when the array is null.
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
		// Zero means that none of the written contents are file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the read order in the Parcel constructor, so adding, removing or
		// reordering a field must be done in both places.
		dest.writeString(this.cuid);
		dest.writeString(this.serialNumber);
		dest.writeString(this.macAddress);
		dest.writeString(this.modelNumber);
		dest.writeString(this.firmwareId);
		dest.writeString(this.moduleCount);
		// writeTypedArray records the length, or a null marker, and then writes each Module
		// through its own writeToParcel.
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

	/**
	 * Reads the fields back in exactly the order writeToParcel wrote them; one mismatch shifts
	 * every later field.
	 */
	protected LhovDeviceInfo(Parcel in) {
		this.cuid = in.readString();
		this.serialNumber = in.readString();
		this.macAddress = in.readString();
		this.modelNumber = in.readString();
		this.firmwareId = in.readString();
		this.moduleCount = in.readString();
		// Module.CREATOR rebuilds each element, and the result is null when a null array was
		// written.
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
	 * Android's Parcel code looks this static field up by name to rebuild instances, so it must
	 * stay public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<LhovDeviceInfo> CREATOR = new Parcelable.Creator<LhovDeviceInfo>() {
		@Override
		public LhovDeviceInfo createFromParcel(Parcel source) {
			return new LhovDeviceInfo(source);
		}

		@Override
		public LhovDeviceInfo[] newArray(int size) {
			// Returns an array of nulls of the requested size, which Android uses when it reads
			// arrays of this type.
			return new LhovDeviceInfo[size];
		}
	};
}
