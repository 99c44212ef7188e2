/*
 * Sends one HTTP request to BASE_URL plus a path on an AsyncTask worker thread, then hands the
 * resulting HttpResponse to a listener on the main thread. The constructor fixes the URL, method
 * and body. addHeader must be called before execute, so that the headers are in the map when
 * doHttpRequest copies them onto the connection. Failures never throw to the caller: they become
 * responses with status -1 for a bad URL or any other exception, and -2 for a socket timeout.
 */
package com.bratedex.elicafactoryapp.network;

import android.os.AsyncTask;
import android.util.Log;

import com.bratedex.elicafactoryapp.Utility;
import com.bratedex.elicafactoryapp.models.HttpResponse;
import com.bratedex.elicafactoryapp.network.interfaces.AsyncTaskListner;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

class AsyncTaskClient extends AsyncTask<Void, Void, HttpResponse> {

    /**
     * raw is the exact method token passed to setRequestMethod.
     */
    public enum HttpMethods {
        POST("POST"), GET("GET"), PUT("PUT"), DELETE("DELETE");
        final String raw;
        HttpMethods(String m) {
            raw = m;
        }
    }

    private URL serviceUrl;
    private HttpMethods httpMethods;
    private String body;
    private AsyncTaskListner listner;
    /**
     * LinkedHashMap keeps headers in the order they were added, and adding the same key again
     * replaces its value.
     */
    private Map<String, String> requestProperties;

    AsyncTaskClient(String path, HttpMethods httpMethods, String body, AsyncTaskListner listener) {
        this.httpMethods = httpMethods;
        // A null body becomes "{}", so POST, PUT and DELETE always send a JSON object; GET sends
        // no body at all.
        this.body = body != null ? body : "{}";
        this.listner = listener;
        requestProperties = new LinkedHashMap<>();
        try {
            // A malformed URL is not thrown. The URL is left null instead, and doHttpRequest
            // reports it as status -1.
            serviceUrl = new URL(TestClient.BASE_URL.concat(path));
        } catch (MalformedURLException e) {
            e.printStackTrace();
            serviceUrl = null;
        }
    }

    void addHeader(String key, String value) {
        requestProperties.put(key, value);
    }

    @Override
    protected HttpResponse doInBackground(Void... voids) {
        // Runs on the worker thread, and its result is passed to onPostExecute.
        return doHttpRequest();
    }

    protected HttpResponse doHttpRequest() {
        if (serviceUrl == null)
            return new HttpResponse(-1, "URL non inizializzata");

        HttpResponse response;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) serviceUrl.openConnection();
            Log.d(Utility.getLogTag(getClass()), "Send request to url: " + serviceUrl.toString());
            Log.d(Utility.getLogTag(getClass()), "HttpMethods: " + httpMethods);
            connection.setRequestMethod(httpMethods.raw);
            // Any URL containing "appliance_parameters" gets a 1500 ms connect timeout instead of
            // 60000 ms. The read timeout stays at 60000 ms either way, so such a request can still
            // wait up to a minute for its reply.
            if (serviceUrl.toString().contains("appliance_parameters")) {
                Log.d(Utility.getLogTag(getClass()), "Setting applicance_parameter timeout to " + TestClient.APPLIANCE_PARAM_TIMEOUT);
                connection.setConnectTimeout(TestClient.APPLIANCE_PARAM_TIMEOUT);
            } else {
                connection.setConnectTimeout(TestClient.TIMEOUT);
            }
            connection.setReadTimeout(TestClient.TIMEOUT);
            // Headers are set before the output stream is opened, because request properties can
            // no longer be changed once the connection is made.
            for (Map.Entry<String, String> e : requestProperties.entrySet()) {

                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            Log.d(Utility.getLogTag(getClass()), "Headers: " + connection.getRequestProperties().toString());
            if (httpMethods != HttpMethods.GET) {
                connection.setDoInput(true);
                connection.setDoOutput(true);
                // Opening the output stream connects and sends the request, with the body encoded
                // as UTF-8.
                OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8);
                BufferedWriter writer = new BufferedWriter(out);
                writer.write(body);
                writer.flush();
                writer.close();
            }

            int responseCode = connection.getResponseCode();
            Log.d(Utility.getLogTag(getClass()), "Response code: " + responseCode);
            if (responseCode == 200) {
                // Lines are joined without their line breaks and the result is trimmed, so a
                // multi-line reply arrives as a single line.
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String inputLine;
                StringBuilder content = new StringBuilder();
                while ((inputLine = in.readLine()) != null) {
                    content.append(inputLine);
                }
                in.close();
                response = new HttpResponse(responseCode, content.toString().trim());
            } else if (responseCode == 401) {
                response = new HttpResponse(responseCode, "Unauthorized");
            } else if (responseCode == 403) {
                response = new HttpResponse(responseCode, "Forbidden");
            } else if (responseCode == 500) {
                response = new HttpResponse(responseCode, "Internal Server Error");
            } else {
                response = new HttpResponse(responseCode, "Response code not recognized (" + responseCode + ")");
            }

            if (response.isSuccess())
                Log.d(Utility.getLogTag(getClass()), "Response: " + response.getBody());
            else
                Log.d(Utility.getLogTag(getClass()), response.getBody());

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            Log.d(Utility.getLogTag(getClass()), String.valueOf(e.getMessage()));
            // Must be caught before Exception, which would also match it; the status -2 lets
            // callers tell a timeout apart from other failures at -1.
            response = new HttpResponse(-2, e.getMessage());
        } catch (Exception e) {
            Log.d(Utility.getLogTag(getClass()), String.valueOf(e.getMessage()));
            e.printStackTrace();
            response = new HttpResponse(-1, e.getMessage());
        } finally {
            // Also on a failure, so that the connection and its streams are released.
            if (connection != null) connection.disconnect();
        }

        return response;
    }

    @Override
    protected void onPostExecute(HttpResponse httpResponse) {
        super.onPostExecute(httpResponse);
        // With a null listener the response is simply dropped.
        if (listner != null) {
            listner.onPostExecute(httpResponse);
        }
    }
}
