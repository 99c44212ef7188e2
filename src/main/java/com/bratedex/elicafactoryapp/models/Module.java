/*
 * Holds one module's id and version, filled either by Gson from the keys ID and VERSION or by the
 * constructor, and can travel in a Parcel between Android components.
 */
package com.bratedex.elicafactoryapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the device's "MODULE LIST".
 */
public class Module implements Parcelable {

    @SerializedName("ID")
    private String id;

    @SerializedName("VERSION")
    private String version;

    public Module(String id, String version) {
        this.id = id;
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written id then version. The Parcel constructor reads in that same order, so reordering
        // one side alone swaps the two values.
        dest.writeString(this.id);
        dest.writeString(this.version);
    }

    protected Module(Parcel in) {
        this.id = in.readString();
        this.version = in.readString();
    }

    /**
     * Android looks up this field by name to rebuild Modules and Module arrays from a Parcel.
     */
    public static final Parcelable.Creator<Module> CREATOR = new Parcelable.Creator<Module>() {
        @Override
        public Module createFromParcel(Parcel source) {
            return new Module(source);
        }

        @Override
        public Module[] newArray(int size) {
            return new Module[size];
        }
    };

    @Override
    public String toString() {
        return "Module{id='" + id + "', version='" + version + "'}";
    }
}
