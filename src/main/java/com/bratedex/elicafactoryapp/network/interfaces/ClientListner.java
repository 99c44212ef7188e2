/*
 * Callback that delivers either a typed result or an error code with a message.
 */
package com.bratedex.elicafactoryapp.network.interfaces;

public interface  ClientListner<T> {
    void onResult(T result);
    void onError(int code, String message);
}
