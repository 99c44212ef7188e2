/*
 * Covers login, device choice, logout and the inactivity timeout, using the inherited cloud object
 * to see which sessions exist. The stored user is read straight from shared preferences, so a null
 * from storedUser is how logout and timeout are observed. The timeout test takes the service
 * intent the app queued, runs CountDownBroadcastService itself, and then advances the main looper
 * to move the countdown.
 */
package com.bratedex.elicafactoryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bratedex.elicafactoryapp.coordinators.UserManager;
import com.bratedex.elicafactoryapp.services.CountDownBroadcastService;
import com.bratedex.elicafactoryapp.ui.activity.HoodScannerActivity;
import com.bratedex.elicafactoryapp.ui.activity.LhovActivity;
import com.bratedex.elicafactoryapp.ui.activity.LoginActivity;
import com.bratedex.elicafactoryapp.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Jobs 2, 3 and 11: log in against the cloud stand-in, choose the device type, log out, and the
 * inactivity timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    private static String storedUser() {
        // Mode 0 is MODE_PRIVATE; the null default means no user is stored.
        return context().getSharedPreferences(Constants.PREFERENCES_FILENAME, 0).getString(Constants.PREFERENCES_USER_DATA, null);
    }

    @Test
    public void goodCredentialsSaveTheSessionAndOpenTheDeviceChoice() {
        login();

        // The session id held by UserManager must exist on the cloud side and must also appear in
        // the stored user string.
        String sessionId = UserManager.getInstance(context()).getUserData().getSessionId();
        assertTrue(cloud.sessions.contains(sessionId));
        assertTrue(storedUser().contains(sessionId));
        // The UUID is the service username prefix plus the login name, and the component count
        // starts at its default.
        assertEquals(Constants.SERVICE_USERNAME_PREFIX + USER, Utility.getUUID(context()));
        assertEquals(Constants.DEFAULT_TOT_COMP, Utility.getAuthData(context()).getTotComp());
    }

    @Test
    public void emptyOrRefusedCredentialsStayOnLogin() {
        int sessions = cloud.sessions.size();
        // The screen is built directly rather than through login, so no user is signed in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.inputUsername, USER);
        // With the password empty, the toast appears synchronously and no session is created.
        login.findViewById(R.id.login_button).performClick();
        assertEquals(context().getString(R.string.toast_error_empty_user_password), ShadowToast.getTextOfLatestToast());

        // A wrong password is refused remotely and shows the same toast text. Waiting for the
        // toast count to reach two is how the asynchronous reply is detected.
        type(login, R.id.inputPassword, "wrong");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(context().getString(R.string.toast_error_empty_user_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(sessions, cloud.sessions.size());
    }

    @Test
    public void deviceChoiceOpensTheTestScreens() {
        Activity select = login();
        // getNextStartedActivity consumes one queued start, so the two checks see the two starts
        // in order.
        select.findViewById(R.id.btnLhov).performClick();
        assertEquals(LhovActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        select.findViewById(R.id.btnHood).performClick();
        assertEquals(HoodScannerActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutDropsTheUserAndClosesTheScreen() {
        HoodScannerActivity hood = open(R.id.btnHood, HoodScannerActivity.class);
        // The logout menu item must both finish the screen and clear the stored user.
        shadowOf(hood).clickMenuItem(R.id.action_logout);
        assertTrue(hood.isFinishing());
        assertNull(storedUser());
    }

    @Test
    public void inactivityTimeoutDropsTheUserAndReturnsToLogin() {
        HoodScannerActivity hood = open(R.id.btnHood, HoodScannerActivity.class);
        // The OS runs the countdown service the app asked for.
        Intent countdown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CountDownBroadcastService.class.getName(), countdown.getComponent().getClassName());
        // Robolectric does not run started services itself, so the service is created and started
        // from the queued intent.
        Robolectric.buildService(CountDownBroadcastService.class, countdown).create().startCommand(0, 1);

        // After 29 minutes the session is still in place; one more minute, 30 in total, drops it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(29));
        assertTrue(storedUser() != null && !hood.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertNull(storedUser());
        assertTrue(hood.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(hood).getNextStartedActivity().getComponent().getClassName());
    }
}
