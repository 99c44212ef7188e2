package com.bratedex.elicafactoryapp.network.interfaces;

import com.bratedex.elicafactoryapp.models.HttpResponse;

/**
 * Interface declared to be used as callback by the AsyncTask
 */
public interface AsyncTaskListner {
    void onPostExecute(HttpResponse result);
}
