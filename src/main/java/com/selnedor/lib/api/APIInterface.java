/*
 * Retrofit declarations of four GET calls. Each returns a Call that sends nothing until it is
 * executed or enqueued, and its parameters become URL query pairs.
 */
package com.selnedor.lib.api;

import com.selnedor.lib.api.response.ResponseAppAlbum;
import com.selnedor.lib.api.response.ResponseAppDetail;
import com.selnedor.lib.api.response.ResponseAppExchange;
import com.selnedor.lib.api.response.ResponseAppLatest;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * The backend's four calls, relative to TkRetrofit's prefixUrl.
 */
public interface APIInterface {
    /**
     * The int is sent as its decimal text, as in apps/latest?pages=40.
     */
    @GET("apps/latest")
    Call<ResponseAppLatest> getAppLatest(@Query("pages") int pages);

    @GET("apps/detail")
    Call<ResponseAppDetail> getAppDetail(@Query("category_id") String categoryId);

    /**
     * Query pairs follow parameter order, so getAppAlbum("101", 50, "en", "US") requests
     * apps/album?category_id=101&pages=50&native_lang=en&native_country=US.
     */
    @GET("apps/album")
    Call<ResponseAppAlbum> getAppAlbum(@Query("category_id") String categoryId, @Query("pages") int pages,
                                       @Query("native_lang") String nativeLang, @Query("native_country") String nativeCountry);

    @GET("apps/exchange")
    Call<ResponseAppExchange> getAppExchange(@Query("category_id") String categoryId, @Query("pages") int pages);
}
