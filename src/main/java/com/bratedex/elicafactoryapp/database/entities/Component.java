/*
 * Describes one component by five strings, set together in the only constructor or one at a time
 * through setters. toString emits it as JSON whose keys are the upper-case names from
 * @SerializedName, such as "ELCODE", rather than the Java field names.
 */
package com.bratedex.elicafactoryapp.database.entities;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Component {

    @SerializedName("ELCODE")
    private String elcode;

    public void setElcode(String elcode) {
        this.elcode = elcode;
    }

    public String getElcode() {
        return elcode;
    }

    @SerializedName("SUPP")
    private String supp;

    public void setSupp(String supp) {
        this.supp = supp;
    }

    public String getSupp() {
        return supp;
    }

    @SerializedName("SN")
    private String sn;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }

    @SerializedName("LOT")
    private String lot;

    public void setLot(String lot) {
        this.lot = lot;
    }

    public String getLot() {
        return lot;
    }

    @SerializedName("DATE")
    private String date;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    /**
     * There is no no-argument constructor, so every instance is built with all five values, any of
     * which may be null.
     */
    public Component (String elcode, String supp, String sn, String lot, String date) {
        this.elcode = elcode;
        this.supp = supp;
        this.sn = sn;
        this.lot = lot;
        this.date = date;
    }

    @Override
    public String toString() {
        // Gson drops null fields from the output, so a Component made with a null lot yields JSON
        // without a "LOT" key.
        Gson gson = new Gson();
        return gson.toJson(this);
    }


}
