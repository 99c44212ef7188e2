/*
 * Drives HoodScannerActivity end to end under Robolectric. Each test starts an ApplianceStandIn on
 * port 18080 with a CUID and a MAC, then opens the hood screen. It feeds scanned QR payloads to
 * handleResult and joins a network by SSID. Finally it checks both the saved Collaudi row and what
 * the appliance object recorded. The order of steps is fixed: the product QR (serial, PRF, 12NC)
 * first, then the CUID/MAC JSON, then the network join. The hood field is shared between start and
 * the @After method, so each appliance is stopped even when a test fails midway.
 */
package com.bratedex.elicafactoryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.bratedex.elicafactoryapp.database.entities.Collaudi;
import com.bratedex.elicafactoryapp.database.helpers.CollaudoHelper;
import com.bratedex.elicafactoryapp.databinding.ActivityHoodScannerBinding;
import com.bratedex.elicafactoryapp.models.CollaudoPossibleResult;
import com.bratedex.elicafactoryapp.ui.activity.HoodScannerActivity;
import com.bratedex.elicafactoryapp.utils.WifiPasswordCypherUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standins.ApplianceStandIn;

/**
 * Jobs 4 and 5: a hood tested and reset end to end through HoodScannerActivity, against the
 * appliance stand-in on BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public class HoodTest extends AppTestSupport {

    /**
     * The ser and prf values here reappear later: SN0001 is checked as the appliance's SERIAL
     * NUMBER and PRF0164340 as the saved row's PRF.
     */
    private static final String SPECS = "https://qr.example/p?ser=SN0001&prf=PRF0164340&12nc=123456789012";
    private ApplianceStandIn hood;

    /**
     * Must run before any scan, because the appliance has to be listening on 18080 before the
     * screen opens. The module string "1:61" surfaces as module version "61" in the saved row.
     */
    private HoodScannerActivity start(String cuid, String mac) throws Exception {
        hood = new ApplianceStandIn(cuid, mac, "1:61");
        hood.start(18080);
        return open(R.id.btnHood, HoodScannerActivity.class);
    }

    @After
    public void stopHood() {
        // The null check covers tests that never call start, such as the camera permission test.
        if (hood != null) hood.stop();
    }

    /**
     * Feeds the two QRs in the order the screen expects and then joins ssid. Callers wait for the
     * confirm button themselves before acting on the result.
     */
    private void scanUpToTest(HoodScannerActivity screen, String cuidQr, String ssid) {
        screen.handleResult(qr(SPECS));
        screen.handleResult(qr(cuidQr));
        joinNetwork(ssid);
    }

    @Test
    public void scannedHoodThatWorksIsSavedOk() throws Exception {
        HoodScannerActivity screen = start("ABCD12345678", "AA:BB:CC:DD:EE:FF");
        // The QR carries a lowercase, dash-separated MAC while the appliance reports uppercase
        // with colons. The result is still COLLAUDO_OK rather than a CUID/MAC mismatch, so the
        // comparison ignores case and separator.
        scanUpToTest(screen, "{\"CUID\":\"ABCD12345678\",\"MAC\":\"aa-bb-cc-dd-ee-ff\",\"REV\":\"00\"}", "ELICA_TEST");

        waitFor(() -> screen.findViewById(R.id.button_confirm).getVisibility() == View.VISIBLE);
        // Lights read 100 while the result is pending and are expected back at 0 once the operator
        // confirms.
        assertEquals(100, hood.lights.intValue());
        screen.findViewById(R.id.button_confirm).performClick();
        // The neutral button closes the result dialog; the row is read only after it.
        press(AlertDialog.BUTTON_NEUTRAL);

        Collaudi row = rows(1)[0];
        assertEquals(CollaudoPossibleResult.COLLAUDO_OK.value, row.getEsito());
        assertEquals("ABCD12345678", row.getCuid());
        assertEquals("PRF0164340", row.getPrf());
        assertEquals("61", row.getModules().get(0).getVersion());
        assertEquals(0, hood.lights.intValue());
        // Confirming writes the serial from SPECS into the appliance parameters; the cancel test
        // shows they stay null otherwise.
        assertEquals("SN0001", hood.applianceParameters.get("SERIAL NUMBER"));
    }

    @Test
    public void savedHoodIsOfferedForUploadOnce() throws Exception {
        HoodScannerActivity screen = start("ABCD12345678", "AA:BB:CC:DD:EE:FF");
        CollaudoHelper.insert(new Collaudi(), () -> { });   // an earlier test, not yet sent
        scanUpToTest(screen, "{\"CUID\":\"ABCD12345678\",\"MAC\":\"AA:BB:CC:DD:EE:FF\"}", "ELICA_TEST");
        waitFor(() -> screen.findViewById(R.id.button_confirm).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.button_confirm).performClick();
        press(AlertDialog.BUTTON_NEUTRAL);

        // Still on the hood's network: the upload asks for another network, once.
        String askForNetwork = screen.getString(R.string.network_connection_title_alert);
        waitFor(() -> !shown(askForNetwork).isEmpty());
        for (int i = 0; i < 20; i++) {   // 4 s on the screen's clock, time enough for a second offer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // Counting every shown dialog with this title, not just the latest one, is what would
        // catch a repeated offer. Thread.sleep between looper advances lets background work post a
        // retry if there were one.
        assertEquals(1, shown(askForNetwork).size());
    }

    @Test
    public void cameraDeniedButStillAskableIsAskedForAgain() {
        phoneReady();
        // The camera is denied at app level before login, so the screen's first permission request
        // is recorded and can be answered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity select = login();
        select.findViewById(R.id.btnHood).performClick();
        HoodScannerActivity screen = follow(select, HoodScannerActivity.class).get();

        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // With the rationale flag true, the denial is one the user can still reverse, and the
        // expected reaction is the grant-permissions toast.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(screen.getString(R.string.grant_permissions_alert), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hoodThatDoesNotWorkIsSavedAsSuch() throws Exception {
        HoodScannerActivity screen = start("ABCD12345678", "AA:BB:CC:DD:EE:FF");
        scanUpToTest(screen, "{\"CUID\":\"ABCD12345678\",\"MAC\":\"AA:BB:CC:DD:EE:FF\"}", "ELICA_TEST");
        waitFor(() -> screen.findViewById(R.id.button_confirm).getVisibility() == View.VISIBLE);

        // Cancelling a visible result saves the not-working outcome at once, with no dialog press,
        // and the appliance never receives parameters.
        screen.findViewById(R.id.button_cancel).performClick();

        assertEquals(CollaudoPossibleResult.CAPPA_NON_FUNZIONANTE_ERROR.value, rows(1)[0].getEsito());
        assertNull(hood.applianceParameters);
    }

    @Test
    public void otherHoodOnTheNetworkIsSavedWithItsOwnCodes() throws Exception {
        // The appliance answers with a different CUID and MAC than the scanned QR. The row must
        // record the appliance's own codes, not the scanned ones.
        HoodScannerActivity screen = start("WXYZ12345678", "11:22:33:44:55:66");
        scanUpToTest(screen, "{\"CUID\":\"ABCD12345678\",\"MAC\":\"AA:BB:CC:DD:EE:FF\"}", "ELICA_TEST");

        // The positive button acknowledges the mismatch alert, which is what lets the row be
        // saved.
        press(AlertDialog.BUTTON_POSITIVE);

        Collaudi row = rows(1)[0];
        assertEquals(CollaudoPossibleResult.DIFFERENT_CUID_MAC_ERROR.value, row.getEsito());
        assertEquals("WXYZ12345678", row.getCuid());
        assertEquals("11:22:33:44:55:66", row.getMac());
    }

    @Test
    public void typedCodesAreCheckedFieldByField() throws Exception {
        HoodScannerActivity screen = start("ABCD12345678", "AA:BB:CC:DD:EE:FF");
        ActivityHoodScannerBinding binding = binding(screen);
        EditText prf = binding.inputPrf, nc12 = binding.input12NC;
        // switch_mode moves the screen to typed input; the PRF field is enabled only in that mode.
        screen.findViewById(R.id.switch_mode).performClick();
        assertTrue(prf.isEnabled());

        // PRF123 fails the PRF format while the 12NC is valid, so only the PRF field gets an
        // error.
        prf.setText("PRF123");
        nc12.setText("123456789012");
        screen.findViewById(R.id.button_confirm_text).performClick();
        assertEquals(screen.getString(R.string.str_invalid_prf), prf.getError());
        assertNull(nc12.getError());

        // The trailing-letter PRF form is valid, so this confirm passes with the 12NC typed
        // earlier.
        prf.setText("PRF0164980A");
        screen.findViewById(R.id.button_confirm_text).performClick();
        // No serial typed: a generated one stands in, and the CUID step follows.
        EditText cuid = binding.inputCuid, mac = binding.inputMac, rev = binding.inputRev;
        waitFor(() -> screen.getString(R.string.str_qr_wait_cuid).equals(text(screen, R.id.text_title)));
        screen.findViewById(R.id.switch_mode).performClick();
        // Each value breaks its own rule: an 8-character CUID, a MAC with only five groups, and
        // revision Z9. All three fields get errors on a single confirm.
        cuid.setText("ABCD1234");
        mac.setText("AA-BB-CC-DD-EE");
        rev.setText("Z9");
        screen.findViewById(R.id.button_confirm_text).performClick();
        assertEquals(screen.getString(R.string.str_invalid_cuid), cuid.getError());
        assertEquals(screen.getString(R.string.str_invalid_mac), mac.getError());
        assertEquals(screen.getString(R.string.str_invalid_rev), rev.getError());

        cuid.setText("ABCD12345678");
        mac.setText("AA-BB-CC-DD-EE-FF");
        // An empty REV is accepted, and the dashed MAC is saved with colons, as the final row
        // check shows.
        rev.setText("");
        screen.findViewById(R.id.button_confirm_text).performClick();
        joinNetwork("ELICA_TEST");
        // The appliance's lights being set shows the screen has reached it; only then does
        // confirming make sense.
        waitFor(() -> hood.lights != null);
        screen.findViewById(R.id.button_confirm).performClick();
        press(AlertDialog.BUTTON_NEUTRAL);

        Collaudi row = rows(1)[0];
        assertEquals("AA:BB:CC:DD:EE:FF", row.getMac());
        // No serial was typed, so the saved one is a 17-digit generated value.
        assertTrue(row.getSn().matches("\\d{17}"));
    }

    @Test
    public void resetPutsTheHoodInEolMode() throws Exception {
        // A 13-character CUID with REV A2 is the case whose reset password comes from
        // generateWifiPassword.
        HoodScannerActivity screen = start("ABCD123456789", "AA:BB:CC:DD:EE:FF");
        // The menu item switches the screen to reset mode before any scan.
        shadowOf(screen).clickMenuItem(R.id.action_switch_mode);
        screen.handleResult(qr(SPECS));
        screen.handleResult(qr("{\"CUID\":\"ABCD123456789\",\"MAC\":\"AA:BB:CC:DD:EE:FF\",\"REV\":\"A2\"}"));
        // A2 hoods restart their network first: the app waits 90 s before joining it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        // After the wait, the generated Wi-Fi password for this CUID is expected on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(WifiPasswordCypherUtils.generateWifiPassword("ABCD123456789"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The reset SSID is the first four CUID characters plus _RESET, the same rule RulesTest
        // checks.
        joinNetwork("ABCD_RESET");

        assertEquals(CollaudoPossibleResult.RESET_EOL_MODE_OK.value, rows(1)[0].getEsito());
        assertTrue(hood.eolMode);
        // Reset mode never sets the lights, so they stay null.
        assertNull(hood.lights);
    }

}
