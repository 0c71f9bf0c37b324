package com.telvero.notification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import com.selnedor.lib.AppLog;
import com.telvero.util.AppHelper;

/**
 * Listens to the system notification stream and re-broadcasts postings and removals inside the
 * process, with the StatusBarNotification as an extra. It does this only for packages whose name
 * maps to true in the shared preferences. Postings pass only when they are clearable and not
 * ongoing, while removals have no such filter. Binding with the custom action returns a local
 * binder so in-process code can reach the service object.
 */
public class NLService extends NotificationListenerService {

    private String className = getClass().getSimpleName();

    private final IBinder binder = new LocalBinder();

    SharedPreferences preferences;

    @Override
    public IBinder onBind(Intent intent) {
        IBinder result = null;

        // Any other intent, including the system's own listener binding, receives the framework
        // binder.
        if ("com.telvero.notification.NLService.ACTION_CUSTOM".equals(intent.getAction())) {
            super.onBind(intent);
            result = binder;
        } else {
            result = super.onBind(intent);
        }
        return result;
    }

    public class LocalBinder extends Binder {
        NLService getService() {
            return NLService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.getInstance(this);
        // Both notification handlers read this field, so it is assigned at creation.
        preferences = AppHelper.getInstance().getPreferences();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn != null && preferences.getBoolean(sbn.getPackageName(), false)) {
            // Ongoing notifications, or ones the user cannot clear, are not forwarded.
            boolean isDismissible = sbn.isClearable() && !sbn.isOngoing();
            if (isDismissible) {
                try {
                    Intent intent = new Intent("com.accessibility.CATCH_NOTIFICATION");
                    intent.putExtra("NOTIFICATION", sbn);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                } catch (Exception e) {
                    AppLog.error(e);
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (preferences.getBoolean(sbn.getPackageName(), false)) {
            try {
                // Uses a different action from postings, so receivers can tell the two apart.
                Intent intent = new Intent("com.accessibility.REMOVE_NOTIFICATION");
                intent.putExtra("NOTIFICATION", sbn);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            } catch (Exception e) {
                AppLog.error(e);
            }
        }
    }
}
