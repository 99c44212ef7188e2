package com.bratedex.elicafactoryapp.network.retrofit;

/**
 * Body of the factory server's answers; callers only look at the HTTP status.
 */
public class BaseResponse {
}
