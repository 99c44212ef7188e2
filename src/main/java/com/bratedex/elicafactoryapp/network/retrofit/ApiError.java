package com.bratedex.elicafactoryapp.network.retrofit;

/**
 * Error body of the cloud API.
 */
public class ApiError {

    private String message;

    public String getMessage() {
        return message;
    }
}
