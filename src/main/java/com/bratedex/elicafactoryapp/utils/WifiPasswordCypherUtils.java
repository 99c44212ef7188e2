package com.bratedex.elicafactoryapp.utils;

import com.bratedex.elicafactoryapp.BuildConfig;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class WifiPasswordCypherUtils {

    private static final int PASSWORD_LENGTH = 16;

    /**
     * The reset network password of the newer revisions: the HMAC-SHA256 of the CUID under the
     * app's cypher key, as hex, cut to PASSWORD_LENGTH characters.
     */
    public static String generateWifiPassword(String cuid) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(BuildConfig.wifi_password_cypher_key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(cuid.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.substring(0, PASSWORD_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
