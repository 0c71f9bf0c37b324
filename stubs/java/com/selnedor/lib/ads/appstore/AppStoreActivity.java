package com.selnedor.lib.ads.appstore;

import android.app.Activity;

/**
 * Stand-in for the ad service's store screen (not rebuilt here): a plain activity, off unless
 * enabled is set.
 */
public class AppStoreActivity extends Activity {
    public static boolean enabled = false;
}
