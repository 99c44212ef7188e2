package com.bratedex.elicafactoryapp.network.retrofit;

import retrofit2.Response;

/**
 * Interface dichiarata per l'utilizzo come callback
 * utilizzato nel client Retrofit per la gestione delle risposte
 */
public interface OnNetworkResponseListener<T> {
    void onResponse(Response<T> response);
    void onFailure(Throwable t);
}
