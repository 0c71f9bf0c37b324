/*
 * Forwards notifications from chosen apps as an in-process local broadcast, but only on devices
 * below API 18; on newer versions this path does nothing and NLService sends the same action
 * instead. A package counts as chosen when the shared preferences hold true under its name.
 * onServiceConnected must run first, because it loads those preferences and subscribes the service
 * to notification-state events only. The static check reports whether this service is listed as
 * enabled in system settings.
 */
package com.telvero.notification;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import com.selnedor.lib.AppLog;
import com.telvero.util.AppHelper;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class MyAccessibilityService extends AccessibilityService {

    private final AccessibilityServiceInfo serviceInfo = new AccessibilityServiceInfo();
    SharedPreferences preferences;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {

            if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) {
                String packageName = (String) event.getPackageName();
                // With a default of false, packages never stored in the preferences are skipped.
                if (preferences.getBoolean(packageName, false)) {
                    // The event's parcelable data is cast to Notification, and a null value is
                    // dropped without a broadcast.
                    Notification notification = (Notification) event.getParcelableData();

                    if (notification != null) {
                        try {
                            Intent intent = new Intent("com.accessibility.CATCH_NOTIFICATION");
                            // Unlike NLService's broadcast, this one carries a plain Notification
                            // with the package and the event time as separate extras.
                            intent.putExtra("NOTIFICATION", notification);
                            intent.putExtra("EXTRA_PACKAGE", packageName);
                            intent.putExtra("EXTRA_TIME", event.getEventTime());
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        } catch (Exception e) {
                            AppLog.error(e);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
        AppLog.debug("MyAccessibilityService + onInterrupt");
    }

    /**
     * Configures the service to receive notification state changes.
     */
    @Override
    public void onServiceConnected() {
        AppLog.debug("MyAccessibilityService + onServiceConnected");
        AppHelper.getInstance(this);
        preferences = AppHelper.getInstance().getPreferences();
        serviceInfo.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        serviceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        // Events of one type are delivered at most once every 100 ms.
        serviceInfo.notificationTimeout = 100;
        setServiceInfo(serviceInfo);
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        // Matches the component form used in the enabled-services setting: package name, a slash,
        // then the full class name.
        String service = context.getPackageName() + "/" + MyAccessibilityService.class.getName();
        Log.v("MyAccessibilityService", "service " + service);

        int accessibilityEnabled = 0;
        try {
            // If the setting is missing, the exception is logged and the flag stays 0, so the
            // method returns false.
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ex) {
            AppLog.error(ex);
        }

        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            try {
                String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    splitter.setString(settingValue);
                    // The setting is a colon-separated list. For example,
                    // "pkg/a.B:pkg/com.telvero.notification.MyAccessibilityService" splits into
                    // two entries, and the second matches case-insensitively, so the method
                    // returns true.
                    while (splitter.hasNext()) {
                        String accessibilityService = splitter.next();
                        if (accessibilityService.equalsIgnoreCase(service)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                AppLog.error(e);
            }
        }
        return false;
    }
}
