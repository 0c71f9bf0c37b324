package com.telvero.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

/**
 * App-wide helper: the preferences the services and screens read, and the device's operator name.
 */
public class AppHelper {
    private static AppHelper instance;
    private final Context context;

    private AppHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Sets the singleton with this context. */
    public static AppHelper getInstance(Context context) {
        // Every call replaces the instance. The no-argument getInstance returns null until this
        // has run once.
        instance = new AppHelper(context);
        return instance;
    }

    public static AppHelper getInstance() {
        return instance;
    }

    /** The default preferences, where each enabled notification package is stored as true. */
    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Prefs getPrefs() {
        // Returns a new wrapper on each call, always over the same AppPrefs file.
        return new Prefs(context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE));
    }

    public boolean isRefreshRequired() {
        return getPrefs().getBoolean("refresh_required", false);
    }

    public String getNetworkText() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperatorName();
    }

    /** A font file name under assets/fonts, empty for the system font. */
    public String getFontType() {
        // Read from the SettingPreference file, not from AppPrefs.
        return context.getSharedPreferences("SettingPreference", Context.MODE_PRIVATE).getString("font_type", "");
    }

    /** Flags that are stored as soon as they are put. */
    public static class Prefs {
        private final SharedPreferences preferences;

        Prefs(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public boolean getBoolean(String key, boolean defValue) {
            return preferences.getBoolean(key, defValue);
        }

        public void putBoolean(String key, boolean value) {
            // commit writes synchronously, so the flag is stored by the time this returns.
            preferences.edit().putBoolean(key, value).commit();
        }
    }
}
