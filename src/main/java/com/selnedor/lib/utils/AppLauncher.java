package com.selnedor.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

/**
 * Opens an app by its package: the app itself when installed, else its store page.
 */
public class AppLauncher {

    public static void open(Context context, String packageName) {
        // This is null when the package has no launchable activity here, for example when it is
        // not installed. Then the store page opens instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        context.startActivity(intent);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
