/*
 * Covers uploading saved tests to the cloud object, the list of tests, the settings screen and
 * calls to FactoryServerStandIn. save inserts Collaudi rows from CUID and result pairs and returns
 * them through rows. listener stores a response in an AtomicReference that waitFor polls, and
 * fails on any transport error. The upload test saves rows before opening the hood screen, because
 * opening it is what sends them.
 */
package com.bratedex.elicafactoryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratedex.elicafactoryapp.coordinators.WebApiManager;
import com.bratedex.elicafactoryapp.database.AppDatabase;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;
import com.bratedex.elicafactoryapp.database.helpers.CollaudoHelper;
import com.bratedex.elicafactoryapp.models.AuthenticationData;
import com.bratedex.elicafactoryapp.network.retrofit.BaseResponse;
import com.bratedex.elicafactoryapp.network.retrofit.OnNetworkResponseListener;
import com.bratedex.elicafactoryapp.ui.activity.CollaudiActivity;
import com.bratedex.elicafactoryapp.ui.activity.ConfigActivity;
import com.bratedex.elicafactoryapp.ui.activity.HoodScannerActivity;
import com.bratedex.elicafactoryapp.ui.activity.LhovActivity;
import com.bratedex.elicafactoryapp.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Response;
import standins.FactoryServerStandIn;

/**
 * Jobs 8, 9, 10 and 12: upload to the cloud stand-in, the list of tests, the settings, and the
 * factory server calls.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends AppTestSupport {

    /**
     * Arguments come in pairs: ("A","0","B","1001") inserts two rows with results 0 and 1001. i
     * steps by two, so the serials are SN0, SN2 and so on. A result that is not numeric makes
     * parseInt throw.
     */
    private static Collaudi[] save(String... cuidAndEsito) {
        for (int i = 0; i < cuidAndEsito.length; i += 2) {
            Collaudi collaudo = new Collaudi();
            collaudo.setCuid(cuidAndEsito[i]);
            collaudo.setPrf("PRF0164340");
            collaudo.setSn("SN" + i);
            collaudo.setEsito(Integer.parseInt(cuidAndEsito[i + 1]));
            CollaudoHelper.insert(collaudo, () -> { });
        }
        return rows(cuidAndEsito.length / 2);
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void unsentTestsAreUploadedWhenTheScreenStarts() {
        phoneReady();
        Activity select = login();
        // The rows are saved after login but before the screen opens.
        save("ABCD12345678", "0", "ABCD12345679", "1001");
        int uploaded = cloud.rows.size();
        select.findViewById(R.id.btnHood).performClick();
        follow(select, HoodScannerActivity.class);

        // Once nothing is unsent, the cloud must hold exactly two more rows, in insertion order.
        waitFor(() -> AppDatabase.getInstance().collaudiDao().getCountNotSended() == 0);
        assertEquals(uploaded + 2, cloud.rows.size());
        assertEquals("ABCD12345679", cloud.rows.get(uploaded + 1).get("cuid"));
        // The success dialog can follow the upload, so it is awaited separately.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && context().getString(R.string.str_success_server).equals(dialogMessage()));
    }

    @Test
    public void uploadErrorsAreShown() {
        HoodScannerActivity hood = open(R.id.btnHood, HoodScannerActivity.class);
        // With nothing saved, sync only shows the no-sync toast.
        shadowOf(hood).clickMenuItem(R.id.action_sync);
        waitFor(() -> context().getString(R.string.str_no_sync).equals(ShadowToast.getTextOfLatestToast()));

        // A row with an empty CUID is refused remotely. The dialog shows str_error_server followed
        // by a newline and the server's message.
        save("", "1");
        shadowOf(hood).clickMenuItem(R.id.action_sync);
        waitFor(() -> hood.findViewById(R.id.text_block_alert).getVisibility() == View.VISIBLE);
        assertEquals(context().getString(R.string.str_error_server) + "\na row has no cuid", dialogMessage());

        // With no sessions left the next sync fails as expired: the user is sent to login and the
        // row stays unsent.
        cloud.sessions.clear();
        shadowOf(hood).clickMenuItem(R.id.action_sync);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(context().getString(R.string.str_session_expired), dialogMessage());
        assertEquals(LoginActivity.class.getName(), shadowOf(hood).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AppDatabase.getInstance().collaudiDao().getCountNotSended());
    }

    @Test
    public void listShowsTheUnsentTestsAndCounters() {
        LhovActivity lhov = open(R.id.btnLhov, LhovActivity.class);
        // Results 0, 1 and 1001 are listed as OK, KO and RESET, with KO first and resets last.
        save("ABCD12345678", "0", "ABCD12345679", "1", "ABCD12345670", "1001");
        shadowOf(lhov).clickMenuItem(R.id.action_collaudi);
        CollaudiActivity list = follow(lhov, CollaudiActivity.class).get();

        RecyclerView cells = list.findViewById(R.id.lv_collaudi);
        // Waits until all three cells are bound and the pending counter has loaded.
        waitFor(() -> cells.getChildCount() == 3 && text(list, R.id.tv_pending).endsWith("1"));
        // KO first, then OK, then resets
        assertEquals("ABCD12345679", ((TextView) cells.getChildAt(0).findViewById(R.id.tv_cuid)).getText().toString());
        assertEquals("KO", ((TextView) cells.getChildAt(0).findViewById(R.id.tv_result)).getText().toString());
        // Item numbers start at 1, so the third cell shows 3.
        assertEquals("3", ((TextView) cells.getChildAt(2).findViewById(R.id.tv_item_number)).getText().toString());
        assertEquals("RESET", ((TextView) cells.getChildAt(2).findViewById(R.id.tv_result)).getText().toString());
        assertEquals(context().getString(R.string.str_tot_da_sincronizzare) + 3, text(list, R.id.tv_not_sended));
        assertEquals(context().getString(R.string.str_tot_collaudi) + 1, text(list, R.id.tv_ok));
        assertEquals(context().getString(R.string.str_tot_reset) + 1, text(list, R.id.tv_reset));
    }

    @Test
    public void savingARowAgainReplacesIt() {
        login();
        // Inserting the same row again with a new result replaces it, so rows(1) still finds one
        // row, now with result 0.
        Collaudi row = save("ABCD12345678", "1")[0];
        row.setEsito(0);
        CollaudoHelper.insert(row, () -> { });
        waitFor(() -> rows(1)[0].getEsito() == 0);
    }

    @Test
    public void settingsKeepTheComponentsCountWithinItsBounds() {
        LhovActivity lhov = open(R.id.btnLhov, LhovActivity.class);
        shadowOf(lhov).clickMenuItem(R.id.action_config);
        ConfigActivity config = follow(lhov, ConfigActivity.class).get();
        // The version label is loaded asynchronously, so the clicks wait for it.
        waitFor(() -> "v1.1.7".equals(text(config, R.id.tv_version_value)));

        // Twelve presses each way stop at 10 and at 0. One more press then saves 1 to the stored
        // auth data and closes the screen.
        for (int i = 0; i < 12; i++) config.findViewById(R.id.tot_comp_step_plus).performClick();
        assertEquals("10", text(config, R.id.tot_component));
        for (int i = 0; i < 12; i++) config.findViewById(R.id.tot_comp_step_min).performClick();
        assertEquals("0", text(config, R.id.tot_component));
        config.findViewById(R.id.tot_comp_step_plus).performClick();
        config.findViewById(R.id.btn_save).performClick();

        assertEquals(1, Utility.getAuthData(context()).getTotComp());
        assertEquals(true, config.isFinishing());
    }

    @Test
    public void factoryServerTakesTheTestsWithItsAccount() throws Exception {
        AuthenticationData auth = new AuthenticationData();
        auth.setServerIp("127.0.0.1");
        // The server accepts the basic-auth credentials a fresh AuthenticationData carries, so the
        // first ping succeeds.
        FactoryServerStandIn factory = new FactoryServerStandIn(auth.getBasicAuthUsername() + ":" + auth.getBasicAuthPassword());
        factory.start(8080);
        try {
            login();
            Collaudi[] collaudi = save("ABCD12345678", "0");
            AtomicReference<Response<BaseResponse>> ping = new AtomicReference<>(), saved = new AtomicReference<>();
            WebApiManager.getInstance(context()).authenticateServer(auth, listener(ping));
            waitFor(() -> ping.get() != null);
            assertEquals(200, ping.get().code());

            // Sending also marks the rows as sent locally, which brings the unsent count to zero.
            WebApiManager.getInstance(context()).sendCollaudi(auth, collaudi, listener(saved));
            waitFor(() -> saved.get() != null);
            assertEquals("ABCD12345678", factory.rows.get(0).get("cuid"));
            assertEquals(0, AppDatabase.getInstance().collaudiDao().getCountNotSended());

            // A wrong password still arrives through onResponse, with a non-200 code rather than a
            // failure.
            auth.setBasicAuthPassword("wrong");
            ping.set(null);
            WebApiManager.getInstance(context()).authenticateServer(auth, listener(ping));
            waitFor(() -> ping.get() != null);
            assertNotEquals(200, ping.get().code());
        } finally {
            // The server is stopped in finally so port 8080 is released even when an assertion
            // fails.
            factory.stop();
        }
    }

    private static OnNetworkResponseListener<BaseResponse> listener(AtomicReference<Response<BaseResponse>> into) {
        return new OnNetworkResponseListener<BaseResponse>() {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                into.set(response);
            }

            @Override
            public void onFailure(Throwable t) {
                // A failure would otherwise leave the reference null; throwing reports it instead
                // of letting waitFor keep polling.
                throw new AssertionError(t);
            }
        };
    }
}
