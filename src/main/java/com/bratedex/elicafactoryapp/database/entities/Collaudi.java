/*
 * Holds one record as mutable fields: identifying strings, an integer outcome, a 0/1 send flag,
 * device details, and lists of ModuleEntity and Component objects. Callers fill it through
 * setters, or set the device block in one call with setDeviceInfo. toString turns the whole
 * object, nested lists included, into a JSON string with Gson. Most string fields start as "", so
 * a fresh instance serializes them as empty strings instead of leaving them out.
 */
package com.bratedex.elicafactoryapp.database.entities;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class Collaudi {

    /**
     * Stays 0 until setId is called, because nothing else in the class assigns it.
     */
    private int id;

    /**
     * Unlike the other strings it has no initializer, so it is null until set, and Gson leaves it
     * out of the JSON by default.
     */
    private String moduleCount; //numero moduli
    private String data = "";
    private String ordine = "";
    private String cuid = "";
    private String mac = "";
    private String rev = "";
    private String prf = "";
    private String nc12 = "";
    private String sn = "";
    /**
     * Stays 0 unless setEsito is called; the class attaches no further meaning to the value.
     */
    private int esito = 0;
    private int sended = 0; // 0 non ancora inviato, 1 inviato

    /**
     * Starts as an empty list, so getModules never returns null on a new object; setModules and
     * setDeviceInfo replace it with the caller's list reference, which may be null.
     */
    private List<ModuleEntity>  modules = new ArrayList<>();

    private String settingVersion =""; //versione del setting
    private String dataModel =""; //data del model
    private String region =""; //regione
    private String idDevice =""; //model
    private String plantID =""; //factory
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getOrdine() {
        return ordine;
    }

    public void setOrdine(String ordine) {
        this.ordine = ordine;
    }

    public String getCuid() {
        return cuid;
    }

    /**
     * Null is turned into "" here and in setMac, so these two fields stay non-null; the other
     * string setters store null as given.
     */
    public void setCuid(String cuid) {
        this.cuid = cuid== null ? "" : cuid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac==null ? "" : mac;
    }

    public String getRev() {
        return rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public String getPrf() {
        return prf;
    }

    public void setPrf(String prf) {
        this.prf = prf;
    }

    public String getNc12() {
        return nc12;
    }

    public void setNc12(String nc12) {
        this.nc12 = nc12;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getEsito() {
        return esito;
    }

    public void setEsito(int esito) {
        this.esito = esito;
    }

    public int getSended() {
        return sended;
    }

    public void setSended(int sended) {
        this.sended = sended;
    }

    public List<ModuleEntity> getModules() {
        return modules;
    }

    public void setModules(List<ModuleEntity> modules) {
        this.modules = modules;
    }

    public String getSettingVersion() {
        return settingVersion;
    }

    public void setSettingVersion(String settingVersion) {
        this.settingVersion = settingVersion;
    }

    public String getDataModel() {
        return dataModel;
    }

    public void setDataModel(String dataModel) {
        this.dataModel = dataModel;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getIdDevice() {
        return idDevice;
    }

    public void setIdDevice(String idDevice) {
        this.idDevice = idDevice;
    }

    public String getPlantID() {
        return plantID;
    }

    public void setPlantID(String plantID) {
        this.plantID = plantID;
    }


    /**
     * Starts empty like modules, but setDeviceInfo does not touch it; only setComponents replaces
     * it.
     */
    private List<Component>  components = new ArrayList<>();

    public List<Component> getComponents() {
        return components;
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }

    public String getModuleCount() {
        return moduleCount;
    }

    public void setModuleCount(String moduleCount) {
        this.moduleCount = moduleCount;
    }

    /**
     * Overwrites the eight device fields in one call and leaves id, ordine, cuid, mac, rev, prf,
     * nc12, sn, esito, sended and components unchanged; every value, null included, is stored as
     * passed.
     */
    public void setDeviceInfo(String moduleCount, List<ModuleEntity> modules, String settingVersion, String dataModel, String region, String data, String idDevice, String plantID) {
        this.modules = modules;
        this.settingVersion = settingVersion;
        this.dataModel = dataModel;
        this.region = region;
        this.idDevice = idDevice;
        this.plantID = plantID;
        this.moduleCount = moduleCount;
        this.data = data;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, so the output uses default settings: private fields
        // appear under their Java names and null fields are skipped.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
