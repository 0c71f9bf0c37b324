package com.telvero.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.Arrays;

/**
 * Reads of the device's state, and the two array helpers the app list needs.
 */
public class DeviceState {

    public static boolean isAirplaneModeOn(Context context) {
        // When the setting is absent it reads 0, which gives false.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean contains(String[] values, String value) {
        // Matches with equals, so a null value matches a null element.
        return Arrays.asList(values).contains(value);
    }

    /** A new array with the value last. */
    public static String[] append(String[] values, String value) {
        // The input array is left unchanged. For example, {"a","b"} with "c" gives {"a","b","c"}.
        String[] result = Arrays.copyOf(values, values.length + 1);
        result[values.length] = value;
        return result;
    }

    /** Whether the active network is connected, or with connectedOnly false also connecting. */
    public static boolean isNetworkAvailable(Context context, boolean connectedOnly) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives false.
        return info != null && (connectedOnly ? info.isConnected() : info.isConnectedOrConnecting());
    }
}
