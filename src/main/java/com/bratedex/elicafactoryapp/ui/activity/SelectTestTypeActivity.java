/*
 * Sets the type-picker layout through data binding and wires each of its two buttons to open its
 * own screen.
 */
package com.bratedex.elicafactoryapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.bratedex.elicafactoryapp.R;
import com.bratedex.elicafactoryapp.databinding.ActivitySelectTestTypeBinding;

/**
 * Shown after login: the operator picks the kind of appliance to test.
 */
public class SelectTestTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySelectTestTypeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_select_test_type);

        setTitle(R.string.select_device_title);

        // The picker is not finished, so Back from the opened screen returns here; each tap sends
        // a new Intent.
        binding.btnHood.setOnClickListener(v -> startActivity(new Intent(this, HoodScannerActivity.class)));
        binding.btnLhov.setOnClickListener(v -> startActivity(new Intent(this, LhovActivity.class)));
    }
}
