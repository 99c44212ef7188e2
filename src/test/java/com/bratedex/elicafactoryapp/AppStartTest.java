/*
 * Finds the app's launcher activity through the package manager and starts it under Robolectric
 * while an ApplianceStandIn is started on port 18080. It then prints the visible texts and field
 * hints and checks the login screen's two hints and its login button.
 */
package com.bratedex.elicafactoryapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standins.ApplianceStandIn;

/**
 * Job 1, and the README's start command: with the stand-ins of the appliance and the cloud up,
 * the launcher intent opens the login screen, whose visible texts and fields are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    @Test
    public void launcherIntentShowsLoginScreen() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // Loads the class the launcher intent names; asSubclass throws ClassCastException if it is
        // not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ApplianceStandIn appliance = new ApplianceStandIn("ABCD12345678", "AA:BB:CC:DD:EE:FF", "1:61");
        appliance.start(18080);
        // setup() takes the activity through its start-up lifecycle until it is visible, and only
        // then is the appliance stopped.
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        appliance.stop();

        System.out.println("Screen: " + screen.getTitle());
        print(screen.getWindow().getDecorView());

        assertEquals(context().getString(R.string.prompt_email), ((TextInputLayout) screen.findViewById(R.id.inputUsername)).getHint());
        assertEquals(context().getString(R.string.prompt_password), ((TextInputLayout) screen.findViewById(R.id.inputPassword)).getHint());
        assertTrue(screen.findViewById(R.id.login_button).isShown());
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) return;
        if (view instanceof TextInputLayout) {
            System.out.println("Field: " + ((TextInputLayout) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Buttons are TextViews too, so the login button prints under its class name; empty
            // texts are left out.
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // A TextInputLayout prints only its hint. Its children, including the EditText, are not
        // visited, so each field is printed once.
        if (view instanceof ViewGroup && !(view instanceof TextInputLayout)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
