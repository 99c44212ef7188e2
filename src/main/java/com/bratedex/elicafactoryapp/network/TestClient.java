/*
 * Static entry points for a device's HTTP API. Each method builds an AsyncTaskClient, starts it,
 * and turns the HttpResponse into a listener call inside a lambda that runs on the main thread
 * once the request ends. Commands go as POST JSON to /service_parameters, device information comes
 * from GET /device_info, and ApplianceParameter data is posted to /appliance_parameters. A
 * transport failure passes the HttpResponse status to onError, while a reply whose result is not
 * "ok" uses the fixed code 450, so listeners can tell the two apart. Every call returns at once
 * without waiting.
 */
package com.bratedex.elicafactoryapp.network;

import android.text.TextUtils;

import com.bratedex.elicafactoryapp.BuildConfig;

import com.bratedex.elicafactoryapp.models.ApplianceParameter;
import com.bratedex.elicafactoryapp.models.DeviceResponse;
import com.bratedex.elicafactoryapp.models.GetRefidResponse;
import com.bratedex.elicafactoryapp.models.HoodDeviceInfo;
import com.bratedex.elicafactoryapp.models.LhovDeviceInfo;
import com.bratedex.elicafactoryapp.models.ServiceParameters;
import com.bratedex.elicafactoryapp.models.ServiceParametersGetRefid;
import com.bratedex.elicafactoryapp.models.ServiceParametersRefid;
import com.bratedex.elicafactoryapp.models.SetRefidResponse;
import com.bratedex.elicafactoryapp.network.interfaces.ClientListner;

public abstract class TestClient {

    /**
     * Comes from BuildConfig, so its value is set at build time rather than in this code.
     */
    static final String BASE_URL = BuildConfig.BASE_URL;
    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects; AsyncTaskClient uses the
     * shorter one only for connecting to appliance_parameters URLs.
     */
    static final int TIMEOUT = 60000;
    static final int APPLIANCE_PARAM_TIMEOUT = 1500;

    public static void getHoodDeviceInfo(ClientListner<HoodDeviceInfo> listner) {
        // Uses the same endpoint as getLhovDeviceInfo and differs only in the class the body is
        // parsed into. A failure reports an empty message.
        new AsyncTaskClient("/device_info", AsyncTaskClient.HttpMethods.GET, null, httpResponse -> {
            if (httpResponse.isSuccess()) {
                listner.onResult(httpResponse.getObject(HoodDeviceInfo.class));
            } else {
                listner.onError(httpResponse.getStatus(), "");
            }
        }).execute();
    }

    public static void getLhovDeviceInfo(ClientListner<LhovDeviceInfo> listner) {
        new AsyncTaskClient("/device_info", AsyncTaskClient.HttpMethods.GET, null, httpResponse -> {
            if (httpResponse.isSuccess()) {
                listner.onResult(httpResponse.getObject(LhovDeviceInfo.class));
            } else {
                listner.onError(httpResponse.getStatus(), "");
            }
        }).execute();
    }

    public static void getRefid(ClientListner<GetRefidResponse> listner){
        ServiceParameters serviceParameters = new ServiceParametersGetRefid();
        new AsyncTaskClient("/service_parameters", AsyncTaskClient.HttpMethods.POST, serviceParameters.toJson(), httpResponse -> {
            if (httpResponse.isSuccess()) {
                GetRefidResponse response = httpResponse.getObject(GetRefidResponse.class);
                // The result is compared ignoring case, so "OK" and "ok" both count as success.
                if(response.getResult().equalsIgnoreCase("ok")){
                    listner.onResult(response);
                } else {
                    listner.onError(450, response.getError());
                }
            } else {
                listner.onError(httpResponse.getStatus(), "");
            }
        }).execute();
    }

    public static void turnLight(boolean turnOn, ClientListner<SetRefidResponse> listner) {
        // Turning on sends VALUE 100 and turning off sends 0, in both cases under REFID 96.
        ServiceParametersRefid serviceParameters = new ServiceParametersRefid(turnOn ? 100 : 0);
        new AsyncTaskClient("/service_parameters", AsyncTaskClient.HttpMethods.POST, serviceParameters.toJson(), httpResponse -> {
            if (httpResponse.isSuccess()) {
                SetRefidResponse setRefidResponse = httpResponse.getObject(SetRefidResponse.class);
                if(setRefidResponse.getResult().equalsIgnoreCase("ok")){
                    listner.onResult(setRefidResponse);
                } else {
                    listner.onError(450, setRefidResponse.getError());
                }

            } else {
                listner.onError(httpResponse.getStatus(), "");
            }
        }).execute();
    }

    public static void postApplianceParameters(ApplianceParameter applianceParameter, ClientListner<DeviceResponse> listener) {
        new AsyncTaskClient("/appliance_parameters", AsyncTaskClient.HttpMethods.POST, applianceParameter.toJson(), httpResponse -> {
            if (httpResponse.isSuccess()) {
                DeviceResponse deviceResponse = httpResponse.getObject(DeviceResponse.class);
                if (deviceResponse.getResult().equalsIgnoreCase("ok")) {
                    listener.onResult(deviceResponse);
                } else {
                    String errorString;
                    // When the reply gives no error reason, the raw body is reported instead, or
                    // "Generic Error" when the body is empty.
                    if(deviceResponse.getErrorReason() == null) {
                        errorString = !TextUtils.isEmpty(httpResponse.getBody()) ? httpResponse.getBody() : "Generic Error";
                    } else {
                        errorString = deviceResponse.getErrorReason();
                    }
                    listener.onError(450, errorString);
                }
            } else {
                String errorString = "";
                // The body of a failed request may not parse as JSON. If parsing throws, the raw
                // body or "Generic Error" is used, and the finally block makes sure onError is
                // called in both cases.
                try {
                    errorString = httpResponse.getObject(DeviceResponse.class).getErrorReason();
                } catch (Exception e){
                    errorString = !TextUtils.isEmpty(httpResponse.getBody()) ? httpResponse.getBody() : "Generic Error";
                } finally {
                    listener.onError(httpResponse.getStatus(), errorString);
                }
            }
        }).execute();
    }

    public static void setEOLMode(ServiceParameters serviceParameters, ClientListner<SetRefidResponse> listener) {
        // A null argument selects a plain EOL_MODE command with the one-argument constructor's
        // default auth value.
        if (serviceParameters == null) {
            serviceParameters = new ServiceParameters("EOL_MODE");
        }

        new AsyncTaskClient("/service_parameters", AsyncTaskClient.HttpMethods.POST, serviceParameters.toJson(), httpResponse -> {
            if(httpResponse.isSuccess()){
                SetRefidResponse res = httpResponse.getObject(SetRefidResponse.class);
                if(res.getResult().equalsIgnoreCase("ok")){
                    listener.onResult(res);
                } else {
                    listener.onError(450, res.getError());
                }
            } else {
                listener.onError(httpResponse.getStatus(), "");
            }
        }).execute();
    }

    public static void restartAP(){
        ServiceParameters serviceParameters = new ServiceParameters("RESET");

        // The empty lambda discards the reply, so the caller learns nothing about the outcome.
        new AsyncTaskClient("/service_parameters", AsyncTaskClient.HttpMethods.POST, serviceParameters.toJson(), httpResponse -> { }).execute();
    }
}
