/*
 * Declares the Retrofit endpoints of the plant test server under eiot-hood-testing: a GET ping and
 * a save that uploads test records. Every method takes the Authorization header value from its
 * caller, so each request carries whatever credentials are passed in.
 */
package com.bratedex.elicafactoryapp.network.retrofit;

import com.bratedex.elicafactoryapp.database.entities.Collaudi;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RetrofitApiInterface {

    @GET("eiot-hood-testing/ping")
    @Headers("Content-Type: application/json")
    Call<BaseResponse> authenticateServer(@Header("Authorization") String basicAuthorization);

    @Headers("Content-Type: application/json")
    @POST("eiot-hood-testing/save")
    Call<BaseResponse> postCollaudi(@Header("Authorization") String basicAuthorization, @Body List<Collaudi> data);

    /**
     * Overload of the list variant, in which Gson writes the record as a single JSON object
     * instead of an array.
     */
    @Headers("Content-Type: application/json")
    @POST("eiot-hood-testing/save")
    Call<BaseResponse> postCollaudi(@Header("Authorization") String basicAuthorization, @Body Collaudi data);

}
