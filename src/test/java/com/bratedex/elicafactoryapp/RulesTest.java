/*
 * Checks the rules beneath the test flows: InsertValidator's per-field formats, and the SSID and
 * password WiFiCoordinator picks per device, mode, CUID and REV. It also checks the generated
 * Wi-Fi password and CollaudiStringUtils' CUID length check and zero padding. network builds a
 * fresh coordinator and a Collaudi holding only CUID and REV for each call, so every case is set
 * by those two values, the mode flag and the device type.
 */
package com.bratedex.elicafactoryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratedex.elicafactoryapp.coordinators.WiFiCoordinator;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;
import com.bratedex.elicafactoryapp.utils.CollaudiStringUtils;
import com.bratedex.elicafactoryapp.utils.DeviceType;
import com.bratedex.elicafactoryapp.utils.InsertValidator;
import com.bratedex.elicafactoryapp.utils.WifiPasswordCypherUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the test jobs rest on: typed codes, the networks and passwords of each appliance and
 * mode, and the component and CUID rules of the LHOV.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppTestSupport {

    @Test
    public void typedCodes() {
        // PRF is uppercase PRF plus seven digits with an optional trailing letter: six digits or a
        // lowercase prefix fail.
        assertTrue(InsertValidator.isValid("prf", "PRF0164980"));
        assertTrue(InsertValidator.isValid("prf", "PRF0164980A"));
        assertFalse(InsertValidator.isValid("prf", "PRF016498"));
        assertFalse(InsertValidator.isValid("prf", "prf0164980"));
        // 12NC is twelve digits; a letter in the last place fails.
        assertTrue(InsertValidator.isValid("12nc", "123456789012"));
        assertFalse(InsertValidator.isValid("12nc", "12345678901A"));
        // A hood CUID may be 12 or 13 characters but not 14, while lhov_cuid takes 14 and rejects
        // 13.
        assertTrue(InsertValidator.isValid("cuid", "ABCD12345678"));
        assertTrue(InsertValidator.isValid("cuid", "ABCD123456789"));
        assertFalse(InsertValidator.isValid("cuid", "ABCD1234567890"));
        assertTrue(InsertValidator.isValid("lhov_cuid", "ABCD1234567890"));
        assertFalse(InsertValidator.isValid("lhov_cuid", "ABCD123456789"));
        // MAC letters may be any case, but all six groups are required.
        assertTrue(InsertValidator.isValid("mac", "aa:BB:cc:DD:ee:FF"));
        assertFalse(InsertValidator.isValid("mac", "AA:BB:CC:DD:EE"));
        // REV may be empty; T1 passes and B3 fails.
        assertTrue(InsertValidator.isValid("rev", ""));
        assertTrue(InsertValidator.isValid("rev", "T1"));
        assertFalse(InsertValidator.isValid("rev", "B3"));
        assertFalse(InsertValidator.isValid("sn", "anything"));
    }

    private static Collaudi device(String cuid, String rev) {
        Collaudi collaudo = new Collaudi();
        collaudo.setCuid(cuid);
        collaudo.setRev(rev);
        return collaudo;
    }

    /**
     * Element 0 is the SSID and element 1 the password, each computed from its own Collaudi built
     * with the same values.
     */
    private static String[] network(boolean collaudo, String cuid, String rev, DeviceType type) {
        WiFiCoordinator wifi = new WiFiCoordinator(context());
        return new String[]{wifi.retrieveSSIDWithNewConn(context(), collaudo, device(cuid, rev), type),
                wifi.retrieveNetworkPasswordWithNewConn(context(), collaudo, device(cuid, rev), type)};
    }

    @Test
    public void networksAndPasswords() {
        String test = context().getString(R.string.str_psw_test);
        // In hood test mode, a null or "00" REV gives the shared test SSID and the str_psw_test
        // password. REV A1 gives a CUID-suffixed SSID only for a 13-character CUID; with 12
        // characters it gives null.
        assertEquals("ELICA_TEST", network(true, "ABCD12345678", null, DeviceType.HOOD)[0]);
        assertEquals(test, network(true, "ABCD12345678", "00", DeviceType.HOOD)[1]);
        assertEquals("ELICA_TEST_ABCD123456789", network(true, "ABCD123456789", "A1", DeviceType.HOOD)[0]);
        assertNull(network(true, "ABCD12345678", "A1", DeviceType.HOOD)[0]);

        // In reset mode, the SSID is the first four CUID characters plus _RESET and the password
        // is the rest: ABCD12345678 gives 12345678. With A1, ABCD123456789 gives 123456789; A2
        // switches to generateWifiPassword.
        String[] reset = network(false, "ABCD12345678", "", DeviceType.HOOD);
        assertEquals("ABCD_RESET", reset[0]);
        assertEquals("12345678", reset[1]);
        assertEquals("123456789", network(false, "ABCD123456789", "A1", DeviceType.HOOD)[1]);
        assertEquals(WifiPasswordCypherUtils.generateWifiPassword("ABCD123456789"), network(false, "ABCD123456789", "A2", DeviceType.HOOD)[1]);
        // The generated password is 16 characters long and changes when the last CUID digit does.
        assertEquals(16, WifiPasswordCypherUtils.generateWifiPassword("ABCD123456789").length());
        assertFalse(WifiPasswordCypherUtils.generateWifiPassword("ABCD123456789").equals(WifiPasswordCypherUtils.generateWifiPassword("ABCD123456788")));

        // For an LHOV, 14 characters give LHOV_TEST and 13 give null. In reset mode T0 drops the
        // first four characters and T1 uses the generated password.
        assertEquals("LHOV_TEST", network(true, "LHOV0123456789", "T1", DeviceType.LHOV)[0]);
        assertNull(network(true, "LHOV012345678", "T1", DeviceType.LHOV)[0]);
        assertEquals("0123456789", network(false, "LHOV0123456789", "T0", DeviceType.LHOV)[1]);
        assertEquals(WifiPasswordCypherUtils.generateWifiPassword("LHOV0123456789"), network(false, "LHOV0123456789", "T1", DeviceType.LHOV)[1]);
    }

    @Test
    public void lhovCuidAndComponentLabels() {
        // isCuidValid returns one of the two constants, and null counts as a wrong length.
        assertEquals(CollaudiStringUtils.valid_cuid, CollaudiStringUtils.isCuidValid("LHOV0123456789"));
        assertEquals(CollaudiStringUtils.error_cuid_length, CollaudiStringUtils.isCuidValid("LHOV012345678"));
        assertEquals(CollaudiStringUtils.error_cuid_length, CollaudiStringUtils.isCuidValid(null));
        // Padding adds leading zeros up to ten; a 12-character input is returned unchanged.
        assertEquals("0005435831", CollaudiStringUtils.getZeroPaddingString("5435831", 10));
        assertEquals("00AGC0191860", CollaudiStringUtils.getZeroPaddingString("00AGC0191860", 10));
    }
}
