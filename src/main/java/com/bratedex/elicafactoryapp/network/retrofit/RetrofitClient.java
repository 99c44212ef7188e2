/*
 * Keeps one shared Retrofit client and API proxy for the plant test server, built from a host the
 * caller supplies. getApi substitutes a default host for an empty string, creates the client on
 * first use, and recreates it whenever the stored base URL differs from the argument.
 * createNewRetrofitInstance turns a bare host into an http URL on port 8080, logs bodies with the
 * Authorization header masked, and uses Gson for JSON. Credentials travel as per-call headers
 * declared in RetrofitApiInterface.
 */
package com.bratedex.elicafactoryapp.network.retrofit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static RetrofitApiInterface retrofitApiInterface;
    private static Retrofit instance;

    private RetrofitClient() {
    }

    public static RetrofitApiInterface getApi(String baseUrl) {

        // A null argument throws here, and an empty one falls back to a fixed built-in host.
        if (baseUrl.equals("")) {
            baseUrl = "172.18.1.131";
        }

        if (instance == null) {
            instance = createNewRetrofitInstance(baseUrl);
            retrofitApiInterface = instance.create(RetrofitApiInterface.class);
        } else if (!instance.baseUrl().toString().equals(baseUrl)) {
            //baseUrl has changed
            instance = createNewRetrofitInstance(baseUrl);
            retrofitApiInterface = instance.create(RetrofitApiInterface.class);
        }

        return retrofitApiInterface;
    }

    private static Retrofit createNewRetrofitInstance(String baseUrl) {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.redactHeader("Authorization");

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(loggingInterceptor);

        instance = new Retrofit.Builder()
                .baseUrl((baseUrl.startsWith("http://") ? "" : "http://") + baseUrl + ((!baseUrl.endsWith(":8080")) ? ":8080" : ""))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .build();

        return instance;
    }

    //basic authorization code (username:password) followed by "Basic "
    @SuppressWarnings("TypeMayBeWeakened")
    private static OkHttpClient addHeader(final String authorization) {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    final Request.Builder request = chain.request().newBuilder();
                    request.addHeader("Authorization", "Basic " + authorization);
                    return chain.proceed(request.build());
                })
                .build();
    }
}
