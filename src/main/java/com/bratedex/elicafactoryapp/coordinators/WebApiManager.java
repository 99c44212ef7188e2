/*
 * Sends test records and server authentication checks to a server whose address comes from each
 * call's AuthenticationData, using HTTP Basic authentication built by Utility.getAuthString. Both
 * requests are enqueued and answered later through an OnNetworkResponseListener. After a
 * successful record upload, the records are marked as sent through CollaudoHelper before the
 * listener is told.
 */
package com.bratedex.elicafactoryapp.coordinators;

import android.content.Context;

import com.bratedex.elicafactoryapp.Utility;
import com.bratedex.elicafactoryapp.database.entities.Collaudi;
import com.bratedex.elicafactoryapp.database.helpers.CollaudoHelper;
import com.bratedex.elicafactoryapp.models.AuthenticationData;
import com.bratedex.elicafactoryapp.network.retrofit.BaseResponse;
import com.bratedex.elicafactoryapp.network.retrofit.OnNetworkResponseListener;
import com.bratedex.elicafactoryapp.network.retrofit.RetrofitClient;

import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebApiManager {

	private Context context;

	private static WebApiManager webApiManager;


	/**
	 * Creates one shared instance on the first call and swaps in the given context on every call.
	 */
	public static WebApiManager getInstance(Context context) {
		if (webApiManager == null)
			webApiManager = new WebApiManager();

		webApiManager.context = context;

		return webApiManager;
	}


	private WebApiManager() {
	}


	public void sendCollaudi(AuthenticationData authData, Collaudi[] collaudi, OnNetworkResponseListener<BaseResponse> onNetworkResponseListener) {

		// The Retrofit API is fetched for each call from the server IP, so each request can go to
		// a different server.
		RetrofitClient.getApi(authData.getServerIp()).postCollaudi("Basic " + Utility.getAuthString(authData), Arrays.asList(collaudi)).enqueue(new Callback<BaseResponse>() {

			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				// A 2xx response marks the records as sent and calls the listener when that
				// finishes; any other HTTP code skips the marking and goes straight to the
				// listener, so the records stay unmarked.
				if (response.isSuccessful()) {
					CollaudoHelper.setSended(collaudi, () -> onNetworkResponseListener.onResponse(response));
				} else
					onNetworkResponseListener.onResponse(response);
			}


			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {
				onNetworkResponseListener.onFailure(t);
			}
		});
	}


	/**
	 * Only the Basic authorization header is sent, and any HTTP status, 401 included, comes back
	 * through onResponse; onFailure covers transport errors only.
	 */
	public void authenticateServer(AuthenticationData authData, OnNetworkResponseListener<BaseResponse> onNetworkResponseListener) {
		RetrofitClient.getApi(authData.getServerIp()).authenticateServer("Basic " + Utility.getAuthString(authData)).enqueue(new Callback<BaseResponse>() {

			@Override
			public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
				onNetworkResponseListener.onResponse(response);
			}


			@Override
			public void onFailure(Call<BaseResponse> call, Throwable t) {
				onNetworkResponseListener.onFailure(t);
			}
		});
	}
}
