/*
 * Drives LhovActivity against an ApplianceStandIn on port 18080, with a module string chosen per
 * test. Components are scanned or typed first, then the product QR, then the CUID QR, then the
 * network join. Component labels enter through handleResult as JSON built by component. The saved
 * Collaudi row is checked for component count, padded ELCODEs and serials. The parameters and auth
 * password the appliance received are checked as well. Every test calls start, so the @After
 * method can stop lhov without a null check.
 */
package com.bratedex.elicafactoryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.bratedex.elicafactoryapp.database.entities.Collaudi;
import com.bratedex.elicafactoryapp.databinding.ActivityLhovBinding;
import com.bratedex.elicafactoryapp.models.CollaudoPossibleResult;
import com.bratedex.elicafactoryapp.ui.activity.LhovActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import standins.ApplianceStandIn;

/**
 * Jobs 6 and 7: an LHOV with its components tested and reset through LhovActivity, against the
 * appliance stand-in on BASE_URL. The settings ask for three components.
 */
@RunWith(RobolectricTestRunner.class)
public class LhovTest extends AppTestSupport {

    /**
     * This is a 14-character CUID, the length the lhov_cuid rule accepts and the 13-character form
     * fails.
     */
    private static final String CUID = "LHOV0123456789";
    private static final String SPECS = "https://qr.example/p?ser=SN0002&prf=PRF0199509&12nc=987654321098";
    private ApplianceStandIn lhov;

    /**
     * The module string decides which AUTH_PWD the appliance receives: "1:59" yields a different
     * value than "1:61".
     */
    private LhovActivity start(String modules) throws Exception {
        lhov = new ApplianceStandIn(CUID, "AA:BB:CC:DD:EE:01", modules);
        lhov.start(18080);
        return open(R.id.btnLhov, LhovActivity.class);
    }

    @After
    public void stopLhov() {
        lhov.stop();
    }

    /**
     * Only ELCODE varies between labels. The SN 345 is saved padded to six digits, so the saved
     * serial's tail reads 000345.
     */
    private static String component(String elcode) {
        return "{\"ELCODE\":\"" + elcode + "\",\"SUPP\":\"12\",\"SN\":\"345\",\"LOT\":\"7\",\"DATE\":\"260101\"}";
    }

    /**
     * The REV picks the network password: for reset, T0 uses the CUID digits and T1 the generated
     * password.
     */
    private static void scanCuid(LhovActivity screen, String rev) {
        screen.handleResult(qr(SPECS));
        screen.handleResult(qr("{\"CUID\":\"" + CUID + "\",\"MAC\":\"AA:BB:CC:DD:EE:01\",\"REV\":\"" + rev + "\"}"));
    }

    @Test
    public void lhovWithItsComponentsIsSavedOk() throws Exception {
        LhovActivity screen = start("1:61");
        // A 7-digit ELCODE is saved left-padded to ten digits: 5435831 becomes 0005435831. The
        // 12-character labels that follow stay unchanged.
        screen.handleResult(qr(component("5435831")));
        screen.handleResult(qr(component("00AGC0191860")));
        screen.handleResult(qr(component("00AGC0191860")));   // the same label again is ignored
        // The third distinct label reaches the component count of three, after which the product
        // QR is expected.
        screen.handleResult(qr(component("00KIT0191438")));
        scanCuid(screen, "T0");
        joinNetwork("LHOV_TEST");
        // The neutral button closes the result dialog before the row is read.
        press(AlertDialog.BUTTON_NEUTRAL);

        Collaudi row = rows(1)[0];
        assertEquals(CollaudoPossibleResult.COLLAUDO_OK.value, row.getEsito());
        assertEquals(3, row.getComponents().size());
        assertEquals("0005435831", row.getComponents().get(0).getElcode());
        assertEquals("000345", row.getComponents().get(0).getSn().substring(4));
        assertEquals("PRF0199509", lhov.applianceParameters.get("PRF"));
        // This is the AUTH_PWD expected with module "1:61"; the "1:59" test expects the other
        // value.
        assertEquals("OAUTH_PASSWORD_PLACEHOLDER", lhov.applianceParameters.get("AUTH_PWD"));
    }

    @Test
    public void componentsTypedByHandAreAllKept() throws Exception {
        LhovActivity screen = start("1:61");
        ActivityLhovBinding form = binding(screen);
        // The typed ELCODEs are already ten digits long. The title stays on the component prompt
        // for each of the three entries and only then moves to the product prompt.
        for (String elcode : new String[]{"0005435831", "0005002832", "0005420338"}) {
            assertEquals(screen.getString(R.string.str_wait_qr_comp), form.textTitle.getText().toString());
            // The switch is checked before every step so that each entry is made in typed mode.
            form.switchMode.setChecked(true);
            form.inputFieldElCode.setText(elcode);
            form.inputFieldSupp.setText("11");
            form.inputFieldLot.setText("5");
            form.inputFieldDate.setText("20261201");
            form.buttonConfirmText.performClick();
        }
        assertEquals(screen.getString(R.string.str_wait_qr_spec), form.textTitle.getText().toString());
        form.switchMode.setChecked(true);
        form.inputPrf.setText("PRF0199509");
        form.input12NC.setText("987654321098");
        form.buttonConfirmText.performClick();
        form.switchMode.setChecked(true);
        form.inputCuid.setText(CUID);
        form.inputMac.setText("AA-BB-CC-DD-EE-01");
        form.inputRev.setText("T0");
        form.buttonConfirmText.performClick();
        joinNetwork("LHOV_TEST");
        press(AlertDialog.BUTTON_NEUTRAL);

        Collaudi row = rows(1)[0];
        assertEquals(3, row.getComponents().size());
        // Components keep the order they were typed in.
        assertEquals("0005420338", row.getComponents().get(2).getElcode());
        assertEquals("PRF0199509", lhov.applianceParameters.get("PRF"));
    }

    @Test
    public void componentRulesAndOlderFirmware() throws Exception {
        LhovActivity screen = start("1:59");
        // A 13-character ELCODE brings up the not-found alert and is not counted, as the final
        // count of three shows.
        screen.handleResult(qr(component("0005435831ABC")));
        assertEquals(screen.getString(R.string.str_title_elcode_not_found), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        press(AlertDialog.BUTTON_POSITIVE);

        screen.handleResult(qr(component("5435831")));
        screen.handleResult(qr(component("5002832")));
        screen.findViewById(R.id.button_cancel).performClick();   // drops the last one
        // Cancel removed 5002832, so 5420338 becomes the second component, which the index 1 check
        // relies on.
        screen.handleResult(qr(component("5420338")));
        screen.handleResult(qr(component("00IME0191604")));
        scanCuid(screen, "T0");
        joinNetwork("LHOV_TEST");
        press(AlertDialog.BUTTON_NEUTRAL);

        Collaudi row = rows(1)[0];
        assertEquals("0005420338", row.getComponents().get(1).getElcode());
        assertEquals(3, row.getComponents().size());
        // Module "1:59" makes the appliance receive the other AUTH_PWD value.
        assertEquals("LEGACY_OAUTH_PASSWORD_PLACEHOLDER", lhov.applianceParameters.get("AUTH_PWD"));
    }

    @Test
    public void cuidOfTheWrongLengthIsSavedAsSuch() throws Exception {
        LhovActivity screen = start("1:61");
        // Three components are scanned first so that the screen reaches the CUID step.
        for (String elcode : new String[]{"5435831", "5002832", "5420338"}) screen.handleResult(qr(component(elcode)));
        screen.handleResult(qr(SPECS));
        // A 3-character CUID fails the length rule. Acknowledging the alert saves the row with
        // LUNGHEZZA_CUID_ERRATA.
        screen.handleResult(qr("{\"CUID\":\"LHO\",\"MAC\":\"AA:BB:CC:DD:EE:01\",\"REV\":\"T0\"}"));
        assertEquals(screen.getString(R.string.str_title_cuid_length), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        press(AlertDialog.BUTTON_POSITIVE);

        assertEquals(CollaudoPossibleResult.LUNGHEZZA_CUID_ERRATA.value, rows(1)[0].getEsito());
    }

    @Test
    public void resetPutsTheLhovInEolMode() throws Exception {
        LhovActivity screen = start("1:61");
        // In reset mode no components are scanned before the product and CUID QRs.
        shadowOf(screen).clickMenuItem(R.id.action_switch_mode);
        scanCuid(screen, "T1");
        joinNetwork("LHOV_LHOV_RESET");

        assertEquals(CollaudoPossibleResult.RESET_EOL_MODE_OK.value, rows(1)[0].getEsito());
        assertTrue(lhov.eolMode);
        // lastAuth holds the password the app last authenticated with, which is the same value the
        // "1:61" test sends.
        assertEquals("OAUTH_PASSWORD_PLACEHOLDER", lhov.lastAuth);
    }

    @Test
    public void refusedEolModeIsSavedAsSuch() throws Exception {
        LhovActivity screen = start("1:61");
        // Changing the appliance's password makes the EOL request fail, which leads to
        // RESET_EOL_MODE_ERROR.
        lhov.password = "another password";
        shadowOf(screen).clickMenuItem(R.id.action_switch_mode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the switch's own wait
        scanCuid(screen, "T1");
        joinNetwork("LHOV_LHOV_RESET");
        press(AlertDialog.BUTTON_POSITIVE);

        assertEquals(CollaudoPossibleResult.RESET_EOL_MODE_ERROR.value, rows(1)[0].getEsito());
        // The EOL-mode dialog was shown and is no longer showing once the error is acknowledged.
        assertFalse(shown(screen.getString(R.string.eol_mode_alert)).get(0).isShowing());
    }
}
