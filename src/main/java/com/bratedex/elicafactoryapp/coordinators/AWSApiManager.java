/*
 * Sends test records (Collaudi) and login requests to a remote API through the Retrofit client,
 * and reports each result to a listener the caller supplies. Both calls are enqueued, so results
 * arrive later in the Retrofit callbacks. A successful record upload first marks those records as
 * sent through CollaudoHelper, and only then tells the listener.
 */
package com.bratedex.elicafactoryapp.coordinators;

import com.bratedex.elicafactoryapp.database.entities.Collaudi;
import com.bratedex.elicafactoryapp.database.helpers.CollaudoHelper;
import com.bratedex.elicafactoryapp.models.UserData;
import com.bratedex.elicafactoryapp.network.aws.RetrofitAWSClient;
import com.bratedex.elicafactoryapp.network.interfaces.OnNetworkResponseListener;

import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AWSApiManager {

	private static AWSApiManager awsApiManager;


	/**
	 * Creates the single shared instance on the first call; later calls return the same object.
	 */
	public static AWSApiManager getInstance() {
		if (awsApiManager == null)
			awsApiManager = new AWSApiManager();
		return awsApiManager;
	}


	private AWSApiManager() {
	}


	/**
	 * The session id from userData authenticates the upload, and the whole array goes as one list
	 * in a single request.
	 */
	public void sendCollaudi(UserData userData, Collaudi[] collaudi, OnNetworkResponseListener<Void> onNetworkResponseListener) {
		RetrofitAWSClient.getApi().postCollaudi(userData.getSessionId(), Arrays.asList(collaudi)).enqueue(new Callback<Void>() {

			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				// Only a 2xx response marks the records as sent, and the listener is called once
				// that update finishes; any other HTTP code reaches the listener directly and the
				// records stay unmarked.
				if (response.isSuccessful())
					CollaudoHelper.setSended(collaudi, () -> onNetworkResponseListener.onResponse(response));
				else
					onNetworkResponseListener.onResponse(response);
			}


			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				t.printStackTrace();
				onNetworkResponseListener.onFailure(t);
			}
		});
	}


	/**
	 * Every HTTP response, whether it succeeded or not, goes to onResponse; onFailure is used only
	 * for transport errors.
	 */
	public void login(String username, String password, OnNetworkResponseListener<ResponseBody> onNetworkResponseListener) {
		RetrofitAWSClient.getApi().login(username, password).enqueue(new Callback<ResponseBody>() {

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				onNetworkResponseListener.onResponse(response);
			}


			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				onNetworkResponseListener.onFailure(t);
			}
		});
	}
}
