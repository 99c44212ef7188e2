/*
 * Wraps a single code string with an integer id and provides a fixed catalogue of codes through
 * populateData, one Prf per code. toString serializes an entry with Gson, so the output carries
 * both "id" and "prf" keys. The class does not check a code's format: any string, null included,
 * is accepted by the constructor and by setPrf.
 */
package com.bratedex.elicafactoryapp.database.entities;

import com.google.gson.Gson;

public class Prf {

    /**
     * The constructor never assigns it, so every object created by populateData has id 0 until
     * setId is called.
     */
    private int id;

    /**
     * Takes only the code and leaves the id at the int default.
     */
    public Prf(String prf) {
        this.prf = prf;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Holds the code exactly as given, with no trimming or change of case.
     */
    private String prf;

    public String getPrf() {
        return prf;
    }

    /**
     * Replaces the code on this one object; populateData builds separate instances on each call,
     * so a change here does not show up in arrays returned later.
     */
    public void setPrf(String prf) {
        this.prf = prf;
    }

    @Override
    public String toString() {
        // With Gson defaults a null prf is omitted, so an object built with null prints as
        // {"id":0}.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Returns a freshly built array on every call, holding one Prf per listed code in the order
     * written here. That order is not sorted, so finding a code means scanning the array or
     * building an index from it. Codes appear both with and without a trailing letter, for example
     * "PRF0164980" and "PRF0164980A". These are separate entries, and an equality check on the
     * full string treats them as different codes.
     */
    public static Prf[] populateData() {
        // The array length equals the number of constructor calls below. Each added code needs its
        // own new Prf line, and its id also starts at 0.
        return new Prf[] {
                new Prf("PRF0164340"),
                new Prf("PRF0164356"),
                new Prf("PRF0164361"),
                new Prf("PRF0164391"),
                new Prf("PRF0165965"),
                new Prf("PRF0166703"),
                new Prf("PRF0166771"),
                new Prf("PRF0167007"),
                new Prf("PRF0164980"),
                new Prf("PRF0165017"),
                new Prf("PRF0161680"),
                new Prf("PRF0162784"),
                new Prf("PRF0162866"),
                new Prf("PRF0162869"),
                new Prf("PRF0122709"),
                new Prf("PRF0167047"),
                new Prf("PRF0167049"),
                new Prf("PRF0167046"),
                new Prf("PRF0167048"),
                new Prf("PRF0169991"),
                new Prf("PRF0146230A"),
                new Prf("PRF0146232B"),
                new Prf("PRF0146250B"),
                new Prf("PRF0146251B"),
                new Prf("PRF0146252A"),
                new Prf("PRF0146253A"),
                new Prf("PRF0147726B"),
                new Prf("PRF0147727B"),
                new Prf("PRF0147735B"),
                new Prf("PRF0172645B"),
                new Prf("PRF0172646A"),
                new Prf("PRF0172646B"),
                new Prf("PRF0172647A"),
                new Prf("PRF0094734A"),
                new Prf("PRF0094744A"),
                new Prf("PRF0100990D"),
                new Prf("PRF0100991D"),
                new Prf("PRF0100994D"),
                new Prf("PRF0100995D"),
                new Prf("PRF0116967B"),
                new Prf("PRF0117381B"),
                new Prf("PRF0124235B"),
                new Prf("PRF0124236B"),
                new Prf("PRF0163751A"),
                new Prf("PRF0163752A"),
                new Prf("PRF0163753A"),
                new Prf("PRF0164874A"),
                new Prf("PRF0164946A"),
                new Prf("PRF0164980A"),
                new Prf("PRF0165017A"),
                new Prf("PRF0165707A"),
                new Prf("PRF0165712A"),
                new Prf("PRF0194157"),
                new Prf("PRF0194158"),
                new Prf("PRF0194399"),
                new Prf("PRF0194415"),
                new Prf("PRF0194715"),
                new Prf("PRF0194719"),
                new Prf("PRF0196763"),
                new Prf("PRF0196764"),
                new Prf("PRF0196972"),
                new Prf("PRF0196976"),
                new Prf("PRF0197397"),
                new Prf("PRF0197409"),
                new Prf("PRF0199509"),
                new Prf("PRF0199536"),
                new Prf("PRF0199572"),
                new Prf("PRF0199573"),
                new Prf("PRF0199574"),
                new Prf("PRF0199575"),
                new Prf("PRF0199698"),
                new Prf("PRF0199699"),
                new Prf("PRF0199700"),
                new Prf("PRF0199701"),
                new Prf("PRF0199702"),
                new Prf("PRF0199703"),
                new Prf("PRF0199704"),
                new Prf("PRF0199705"),
                new Prf("PRF0199706"),
                new Prf("PRF0199707"),
                new Prf("PRF0199708"),
                new Prf("PRF0199709"),
                new Prf("PRF0180299A"),
                new Prf("PRF0180599A"),
                new Prf("PRF0181497A"),
                new Prf("PRF0182703A"),
                new Prf("PRF0182867A"),
                new Prf("PRF0183971A"),
                new Prf("PRF0184107A"),
                new Prf("PRF0188199A"),
                new Prf("PRF0188201A"),
                new Prf("PRF0188472A"),
                new Prf("PRF0188480A"),
                new Prf("PRF0191539"),
                new Prf("PRF0195342"),
                new Prf("PRF0195520"),
                new Prf("PRF0195605"),
                new Prf("PRF0199290"),
                new Prf("PRF0199291"),
                new Prf("PRF0199292"),
                new Prf("PRF0199886"),
                new Prf("PRF0200559"),
                new Prf("PRF0200560"),
                new Prf("PRF0200561"),
                new Prf("PRF0210230"),
                new Prf("PRF0210231"),
                new Prf("PRF0210232"),
                new Prf("PRF0210236"),
                new Prf("PRF0210237"),
                new Prf("PRF0211319"),
                new Prf("PRF0211320"),
                new Prf("PRF0211321"),
                new Prf("PRF0211322"),
                new Prf("PRF0212255"),
                new Prf("PRF0212256"),
                new Prf("PRF0212257"),
                new Prf("PRF0214257"),
                new Prf("PRF0206369"),
                new Prf("PRF0207054"),
                new Prf("PRF0207129"),
                new Prf("PRF0207200"),
                new Prf("PRF0207732"),
                new Prf("PRF0207733"),
                new Prf("PRF0207734"),
                new Prf("PRF0207735"),
                new Prf("PRF0207736"),
                new Prf("PRF0207737"),
                new Prf("PRF0207738"),
                new Prf("PRF0207739"),
                new Prf("PRF0211329"),
                new Prf("PRF0211330"),
                new Prf("PRF0214098"),
                new Prf("PRF0211331"),
                new Prf("PRF0211332"),
                new Prf("PRF0214099"),
                new Prf("PRF0211317"),
                new Prf("PRF0211318")


        };
    }
}
