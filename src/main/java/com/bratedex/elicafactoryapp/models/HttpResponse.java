package com.bratedex.elicafactoryapp.models;

/**
 * Status and body of one request made by AsyncTaskClient. Negative statuses are its own failures.
 */
public class HttpResponse {

    private final int status;
    private final String body;

    public HttpResponse(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }

    /**
     * Only a 200 carries a body, as AsyncTaskClient reads it.
     */
    public boolean isSuccess() {
        return status == 200;
    }

    public <T> T getObject(Class<T> tClass) {
        return Codable.getGson().fromJson(body, tClass);
    }
}
