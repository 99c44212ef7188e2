/*
 * Settings screen that shows the app version and the stored AuthenticationData, and lets the user
 * step the component total between 0 and 10. The count is edited in totCompTemp and written back
 * only when saveData runs for the save button, which persists the data and closes the screen.
 * Leaving the screen any other way discards the change.
 */
package com.bratedex.elicafactoryapp.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bratedex.elicafactoryapp.BuildConfig;
import com.bratedex.elicafactoryapp.R;
import com.bratedex.elicafactoryapp.Utility;
import com.bratedex.elicafactoryapp.databinding.ActivityConfigBinding;
import com.bratedex.elicafactoryapp.models.AuthenticationData;

public class ConfigActivity extends BaseActivity {

    private int totCompTemp = 0;

    private ActivityConfigBinding binding;
    private AuthenticationData authData;
    public static final int MIN_TOT_COMP = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_config);

        //set version
        binding.setVersion(BuildConfig.VERSION_NAME);

        // set title for the action bar
        setTitle(R.string.menu_impostazioni);

        authData = Utility.getAuthData(this);
        // When nothing is stored yet, a fresh AuthenticationData is used, and saving creates the
        // stored copy.
        if (authData == null) {
            authData = new AuthenticationData();
        }

        // set data binding
        binding.setAuthData(authData);

        totCompTemp = authData.getTotComp();
        binding.totComponent.setText(String.format("%d", totCompTemp));

        binding.totCompStepMin.setOnClickListener(view -> {
            if (totCompTemp > MIN_TOT_COMP) {
                binding.totComponent.setText(String.format("%d", --totCompTemp));
            }
        });

        binding.totCompStepPlus.setOnClickListener(view -> {
            // The upper bound 10 is written inline, and a stored value already above it can only
            // be lowered: 12 followed by minus gives 11.
            if (totCompTemp < 10) {
                binding.totComponent.setText(String.format("%d", ++totCompTemp));
            }
        });
    }

    public void saveData(View view) {
        // The id check means only the save button commits, and any other view calling this does
        // nothing.
        if (view.getId() == R.id.btn_save) {
            authData.setTotComp(totCompTemp);
            Utility.saveAuthenticationData(this, authData);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_collaudi, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
