package com.bratedex.elicafactoryapp.services;

import android.app.IntentService;
import android.content.Intent;

import com.bratedex.elicafactoryapp.database.AppDatabase;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class UploadCollaudiService extends IntentService {
    public static final String ACTION_UPLOAD = "com.bratedex.elicafactoryapp.services.action.UPLOAD";

    public UploadCollaudiService() {
        super("UploadCollaudiService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int totSended;

        Collaudi[] collaudoArray = AppDatabase.getInstance().collaudiDao().getNotSended();
        totSended = collaudoArray.length;
    }
}
