package com.bratedex.elicafactoryapp.database.entities;

/**
 * A device module as stored in the modules column of Collaudi.
 */
public class ModuleEntity {

    private String id;
    private String version;

    public ModuleEntity(String id, String version) {
        this.id = id;
        this.version = version;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }
}
