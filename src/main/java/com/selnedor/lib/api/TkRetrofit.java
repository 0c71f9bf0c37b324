/*
 * Builds the Retrofit client for the backend, with 30-second read and connect timeouts and Gson
 * conversion of JSON bodies.
 */
package com.selnedor.lib.api;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class TkRetrofit {
    private static String prefixUrl = "https://backend.example/";

    /**
     * Points the client at another backend, such as a server on this machine.
     */
    public static void setPrefixUrl(String url) {
        prefixUrl = url;
    }

    /**
     * A new client and Retrofit instance are built on every call, so a prefix changed through
     * setPrefixUrl takes effect on the next request made through getSharedApi.
     */
    private static Retrofit getSharedRetrofit() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);

        return new Retrofit.Builder()
                .baseUrl(prefixUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    static APIInterface getSharedApi() {
        return getSharedRetrofit().create(APIInterface.class);
    }
}
