/*
 * Starts four backend requests asynchronously, each the same way. It builds a fresh API proxy from
 * TkRetrofit, asks it for a typed Call with the given arguments, wraps the caller's
 * RequestCallback in a ResponseCallback and enqueues the call. Results arrive later through the
 * RequestCallback. All four response types extend ResponseServer, so ResponseCallback checks the
 * server error flag first: onResponse only receives bodies whose flag is clear, and onFailure
 * receives a message plus an array of codes.
 */
package com.selnedor.lib.api;

import com.selnedor.lib.api.response.ResponseAppAlbum;
import com.selnedor.lib.api.response.ResponseAppDetail;
import com.selnedor.lib.api.response.ResponseAppExchange;
import com.selnedor.lib.api.response.ResponseAppLatest;

import retrofit.Call;

public class APIServices {

    /**
     * Returns at once without a result, so callers must not expect data when this method ends; the
     * outcome reaches callback only after the enqueued call completes.
     */
    public static void getAppLatest(int pages, final RequestCallback<ResponseAppLatest> callback) {
        APIInterface apiInterface = TkRetrofit.getSharedApi();
        Call<ResponseAppLatest> call = apiInterface.getAppLatest(pages);
        ResponseCallback<ResponseAppLatest> responseCallback = new ResponseCallback<>();
        responseCallback.setCallback(callback);
        call.enqueue(responseCallback);
    }

    public static void getAppDetail(String categoryId, final RequestCallback<ResponseAppDetail> callback) {
        APIInterface apiInterface = TkRetrofit.getSharedApi();
        Call<ResponseAppDetail> call = apiInterface.getAppDetail(categoryId);
        ResponseCallback<ResponseAppDetail> responseCallback = new ResponseCallback<>();
        responseCallback.setCallback(callback);
        call.enqueue(responseCallback);
    }

    public static void getAppAlbum(String categoryId, int pages, String nativeLang, String nativeCountry, final RequestCallback<ResponseAppAlbum> callback) {
        APIInterface apiInterface = TkRetrofit.getSharedApi();
        Call<ResponseAppAlbum> call = apiInterface.getAppAlbum(categoryId, pages, nativeLang, nativeCountry);
        ResponseCallback<ResponseAppAlbum> responseCallback = new ResponseCallback<>();
        responseCallback.setCallback(callback);
        call.enqueue(responseCallback);
    }

    public static void getAppExchange(String categoryId, int pages, final RequestCallback<ResponseAppExchange> callback) {
        APIInterface apiInterface = TkRetrofit.getSharedApi();
        Call<ResponseAppExchange> call = apiInterface.getAppExchange(categoryId, pages);
        ResponseCallback<ResponseAppExchange> responseCallback = new ResponseCallback<>();
        responseCallback.setCallback(callback);
        call.enqueue(responseCallback);
    }
}
