/*
 * Receives the outcome of one request: either the parsed body, or a message with error codes.
 */
package com.selnedor.lib.api;

public interface RequestCallback<T> {
    void onResponse(T response);
    void onFailure(String errorMessage, String[] params);
}
