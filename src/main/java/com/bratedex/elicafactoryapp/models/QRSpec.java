package com.bratedex.elicafactoryapp.models;

/**
 * No setter or constructor assigns these fields, so only a reflection-based parser can fill them.
 */
public class QRSpec {

    private String CUID;
    private String MAC;
    private String REV;
    
    public QRSpec() {
    }

    /***
     * @return the CUID
     */
    public String getCUID() {
        return this.CUID;
    }

    /***
     * @return the MAC
     */
    public String getMAC() {
        return this.MAC;
    }

    /***
     * @return the REV
     */
    public String getREV() {
        return this.REV;
    }
    
}
