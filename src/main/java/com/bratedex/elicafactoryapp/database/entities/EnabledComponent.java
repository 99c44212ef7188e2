/*
 * Pairs an element code with a label, free-text info and an enabled flag under an integer id, and
 * supplies a fixed list of such entries through populateData. toString serializes an entry with
 * Gson under the Java field names.
 */
package com.bratedex.elicafactoryapp.database.entities;

import com.google.gson.Gson;

public class EnabledComponent {

    private int id;

    public EnabledComponent(int id, String elcode, String etichetta, String info, boolean enabled) {
        this.id = id;
        this.elcode = elcode;
        this.etichetta = etichetta;
        this.info = info;
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String elcode;

    public String getElcode() {
        return elcode;
    }

    public void setElcode(String elcode) {
        this.elcode = elcode;
    }

    private String etichetta;

    public String getEtichetta() {
        return etichetta;
    }

    public void setEtichetta(String etichetta) {
        this.etichetta = etichetta;
    }

    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Plain boolean flag; each built-in entry in populateData sets it to true.
     */
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Builds a new array and new objects on every call, so changes a caller makes to the returned
     * entries do not carry over to later calls. Ids run from 1 to 7 in order, but the etichetta
     * labels restart at "1" after the third entry, so the same label belongs to different codes.
     */
    public static EnabledComponent[] populateData() {
        return new EnabledComponent[] {
                new EnabledComponent(1, "0005435831", "1", "Ferrinox srl", true),
                new EnabledComponent(2, "0005002832", "2", "Technika srl", true),
                new EnabledComponent(3, "0005420338", "3", "Johnson Electric", true),
                new EnabledComponent(4, "00AGC0191860", "1", "Technika srl", true),
                new EnabledComponent(5, "00IME0191604", "2", "Technika srl", true),
                new EnabledComponent(6, "00KIT0191438", "3", "Mergo (AGR)", true),
                new EnabledComponent(7, "00KIT0191437", "4", "Mergo (oven cavity)", true)


        };
    }
}
