/*
 * Callback that receives the Retrofit response, or the throwable when the call fails.
 */
package com.bratedex.elicafactoryapp.network.interfaces;

import retrofit2.Response;

public interface OnNetworkResponseListener<T> {
    void onResponse(Response<T> response);
    void onFailure(Throwable t);
}
