package com.selnedor.lib.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.mikhaellopez.circularimageview.R;

/**
 * The app's backend settings, kept in SharedPreferences. The album ids and the exchange id
 * default to the values shipped in the app's strings.
 */
public class AppSettings {
    private static AppSettings instance;
    private final Context context;
    private final SharedPreferences preferences;

    /**
     * Keeps the application context, so the singleton holds no activity.
     */
    private AppSettings(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context wins, and later contexts are ignored.
     */
    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    /** Comma-separated album ids. */
    public String getAlbums() {
        // A stored value overrides the default from the strings resource.
        return preferences.getString("albums", context.getString(R.string.default_albums));
    }

    public String getExchangeAppId() {
        return preferences.getString("exchange_app_id", context.getString(R.string.default_exchange_app_id));
    }

    public boolean isForceReload() {
        return preferences.getBoolean("force_reload", false);
    }

    public void setForceReload(boolean forceReload) {
        // apply writes in the background, but the new value reads back at once.
        preferences.edit().putBoolean("force_reload", forceReload).apply();
    }
}
