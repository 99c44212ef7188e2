/*
 * Reads enabled components from the DAO on a background thread and returns them on the main
 * thread; when the full list is read from an empty table, it first stores and returns
 * EnabledComponent.populateData().
 */
package com.bratedex.elicafactoryapp.database.helpers;

import androidx.annotation.NonNull;

import com.bratedex.elicafactoryapp.Utility;
import com.bratedex.elicafactoryapp.database.AppDatabase;
import com.bratedex.elicafactoryapp.database.entities.EnabledComponent;

import java.util.Arrays;
import java.util.List;

public class EnabledComponentHelper extends BaseHelper{
    private static String TAG = Utility.getLogTag(EnabledComponentHelper.class);

    public static void getByElcode(@NonNull String elcode, @NonNull OnDatabaseSelectListner<EnabledComponent> callback){
        performOnBgThread(() -> {
            // The component reaches the callback exactly as the DAO returned it, with no check
            // here.
            EnabledComponent component = AppDatabase.getInstance().enabledComponentDao().getEnabledComponent(elcode);
            performOnMainThread(() -> callback.get(component));
        });
    }

    public static void getAll(@NonNull OnDatabaseSelectListner<List<EnabledComponent>> callback){
        performOnBgThread(() -> {
            List<EnabledComponent> components = AppDatabase.getInstance().enabledComponentDao().getAll();
            if(components.isEmpty()){
                // First run: store and return the default components
                EnabledComponent[] defaultComponents = EnabledComponent.populateData();
                AppDatabase.getInstance().enabledComponentDao().insertAll(defaultComponents);
                // Arrays.asList gives a fixed-size list backed by the array, so in this branch the
                // callback cannot add or remove items.
                performOnMainThread(() -> callback.get(Arrays.asList(defaultComponents)));
            }else {
                performOnMainThread(() -> callback.get(components));
            }
        });
    }
}
