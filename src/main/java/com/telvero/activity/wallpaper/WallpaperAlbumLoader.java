/*
 * Fetches one page of an album's wallpapers through APIServices, turns each backend entry into a
 * WallpaperItem, and hands the list to a callback once the answer arrives. One shared instance
 * serves all callers.
 */
package com.telvero.activity.wallpaper;

import android.content.Context;

import com.selnedor.lib.api.APIServices;
import com.selnedor.lib.api.RequestCallback;
import com.selnedor.lib.api.response.ResponseAppAlbum;
import com.selnedor.lib.model.api.AppAlbum;
import com.telvero.fragment.RecommendedWallpaperFragment;
import com.telvero.model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Loads one album's wallpapers from the backend.
 */
public class WallpaperAlbumLoader {
    private static WallpaperAlbumLoader instance;

    /**
     * The callback receives either the converted list, which may be empty, or null when the
     * request failed, so implementations must check for null before use.
     */
    public interface AlbumLoadCallback {
        void onLoaded(List<WallpaperItem> ws);
    }

    public static synchronized WallpaperAlbumLoader getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperAlbumLoader();
        }
        return instance;
    }

    /** Hands the album's wallpapers to the callback, or null when the request fails. */
    public void loadAlbum(final AlbumLoadCallback callback, String album) {
        // The request carries the default locale, for example en and US for en_US, and asks for
        // RecommendedWallpaperFragment.pageSize entries.
        Locale locale = Locale.getDefault();
        APIServices.getAppAlbum(album, RecommendedWallpaperFragment.pageSize, locale.getLanguage(), locale.getCountry(),
                new RequestCallback<ResponseAppAlbum>() {
                    @Override
                    public void onResponse(ResponseAppAlbum response) {
                        List<WallpaperItem> ws = new ArrayList<>();
                        // A success with no items gives an empty list rather than null, which
                        // keeps null reserved for failures.
                        if (response.getItems() != null) {
                            for (AppAlbum appAlbum : response.getItems()) {
                                WallpaperItem item = new WallpaperItem();
                                // Only the link, thumbnail and tags are copied. The other
                                // WallpaperItem fields keep whatever its no-argument constructor
                                // leaves.
                                item.setUrl(appAlbum.getUrl());
                                item.setThumbnail(appAlbum.getThumbnail());
                                item.setTags(appAlbum.getTags());
                                ws.add(item);
                            }
                        }
                        callback.onLoaded(ws);
                    }

                    @Override
                    public void onFailure(String errorMessage, String[] params) {
                        callback.onLoaded(null);
                    }
                });
    }
}
