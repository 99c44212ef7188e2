package com.bratedex.elicafactoryapp.network;

import android.net.wifi.ScanResult;

public abstract class AccessPointState {

    private static final String TAG = "AccessPointState";

    public enum Security {

        WPA2("WPA2"), WPA_EAP("WPA-EAP"), WPA("WPA"), WEP("WEP"), OPEN("Open"), IEEE8021X("IEEE8021X");

        String raw;

        Security(String raw) {
            this.raw = raw;
        }
    }

    /**
     * The first match in declaration order wins. WPA2 and WPA-EAP must stay before WPA, since any
     * capability string containing either also contains "WPA". No match means OPEN.
     */
    public static Security getScanResultSecurity(ScanResult scanResult) {
        String cap = scanResult.capabilities;
        Security[] securities = Security.values();

        for (Security security : securities) {
            if (cap.contains(security.raw)) {
                return security;
            }
        }
        return Security.OPEN;
    }
}
