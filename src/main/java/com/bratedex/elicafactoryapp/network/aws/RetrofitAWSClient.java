/*
 * Builds one shared Retrofit client for the remote tester service on first use and hands out a
 * single API proxy created from it. The base URL and the value of the tester-apikey header both
 * come from BuildConfig, and JSON bodies are converted with Gson. Callers only go through getApi,
 * which fills both static fields together.
 */
package com.bratedex.elicafactoryapp.network.aws;

import com.bratedex.elicafactoryapp.BuildConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAWSClient {

    private static RetrofitAWSApiInterface retrofitApiInterface;
    private static Retrofit instance;

    private RetrofitAWSClient() {
    }

    public static RetrofitAWSApiInterface getApi() {

        // Only instance is tested, and the proxy is created right after it, so the two fields stay
        // paired from the first call on.
        if (instance == null) {
            instance = createNewRetrofitInstance();
            retrofitApiInterface = instance.create(RetrofitAWSApiInterface.class);
        }

        return retrofitApiInterface;
    }

    private static Retrofit createNewRetrofitInstance() {

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Keeps the API key out of the logged request headers while bodies are logged.
        loggingInterceptor.redactHeader("tester-apikey");

        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(loggingInterceptor);

        instance = new Retrofit.Builder()
                .baseUrl(BuildConfig.AWS_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient.build())
                .client(addHeader(BuildConfig.TESTER_APIKEY))
                .build();

        return instance;
    }

    // adds the tester api key header to every request
    @SuppressWarnings("TypeMayBeWeakened")
    private static OkHttpClient addHeader(final String authorization) {
        // OkHttp requests cannot be changed in place, so the interceptor copies the request, adds
        // the header and sends the copy on.
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    final Request.Builder request = chain.request().newBuilder();
                    request.addHeader("tester-apikey", authorization);
                    return chain.proceed(request.build());
                })
                .build();
    }
}
