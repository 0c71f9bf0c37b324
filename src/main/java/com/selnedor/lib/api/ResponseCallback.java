/*
 * Adapts a Retrofit Callback into the app's RequestCallback, turning each network outcome into
 * exactly one onResponse or onFailure call. A ResponseServer body is checked for its error flag
 * before being passed on. Missing bodies and transport failures become failures carrying the code
 * held in ERROR_RESPONSE_NULL.
 */
package com.selnedor.lib.api;

import java.net.SocketTimeoutException;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

class ResponseCallback<T> implements Callback<T> {

    private RequestCallback<T> callback;

    private String ERROR_RESPONSE_NULL = "1001";	// Response Error

    ResponseCallback() {}

    /**
     * Must be called before the call is enqueued, because every outcome path dereferences this
     * field.
     */
    void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (response != null && response.body() != null) {
            if(response.body() instanceof ResponseServer) {
                ResponseServer responseServer = (ResponseServer)response.body();
                if(!responseServer.hasError) {
                    callback.onResponse(response.body());
                } else {
                    // A null server message is replaced with fixed text, while the server's own
                    // error array is passed on as the params.
                    String errorMessage = (responseServer.getMessages() != null) ? responseServer.getMessages() : "Get Message By Code";
                    callback.onFailure(errorMessage, responseServer.getErrors());
                }
            } else {
                callback.onResponse(response.body());
            }
        } else if (response != null && response.raw() != null) {
            callback.onFailure("Message Code here", new String[]{ERROR_RESPONSE_NULL});
        } else {
            callback.onFailure("Response Null", new String[]{ERROR_RESPONSE_NULL});
        }
    }

    @Override
    public void onFailure(Throwable t) {
        String errorMessage = errorMessageFromThrowable(t);
        callback.onFailure(errorMessage, new String[]{ERROR_RESPONSE_NULL});
    }


    public static String errorMessageFromThrowable(Throwable t) {
        String errorMessage = "Error occurs. Please try again later!";
        if (t != null) {
            if (t instanceof SocketTimeoutException) {
                errorMessage = "MEssage SocketTimeout Here";
            }
        }
        return errorMessage;
    }
}
