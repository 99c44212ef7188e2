/*
 * Declares the tester service endpoints for Retrofit: a form-encoded login that posts username and
 * password and returns the raw response body, and an upload of test records.
 */
package com.bratedex.elicafactoryapp.network.aws;

import com.bratedex.elicafactoryapp.database.entities.Collaudi;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RetrofitAWSApiInterface {

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("checkTesterLogin")
    Call<ResponseBody> login(
            @Field("username") String username,
            @Field("password") String password
    );


    /**
     * The session id goes in the query string, the list is sent as a JSON array, and no response
     * body is read.
     */
    @Headers("Content-Type: application/json")
    @POST("uploadTesterData")
    Call<Void> postCollaudi(@Query("sessionId") String sessionId, @Body List<Collaudi> data);

}
