/*
 * Tests NLService and MyAccessibilityService under Robolectric. The listener test marks one
 * package in the default shared preferences and registers a local broadcast receiver for the catch
 * and remove actions. It then feeds the service posted and removed notifications and checks which
 * reach the receiver, and that a bind with the custom action returns a LocalBinder. The
 * accessibility tests check that isAccessibilityServiceEnabled needs both the accessibility switch
 * and this service in the enabled list. They also check that onServiceConnected asks for
 * notification state events.
 */
package com.telvero.notification;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.view.accessibility.AccessibilityEvent;

import com.telvero.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification listener and the accessibility service. */
public class NotificationServicesTest extends AppTestCase {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listenerPassesOnEnabledClearableNotificationsAndRemovals() {
        // The package name is the preference key; commit writes synchronously, so the service sees
        // the flag at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("com.example.chat", true).commit();
        final List<String> sent = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.accessibility.CATCH_NOTIFICATION");
        filter.addAction("com.accessibility.REMOVE_NOTIFICATION");
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Records each broadcast as its action plus the id of the StatusBarNotification in
                // the NOTIFICATION extra.
                sent.add(intent.getAction() + " " + ((StatusBarNotification) intent.getParcelableExtra("NOTIFICATION")).getId());
            }
        }, filter);

        NLService service = Robolectric.setupService(NLService.class);
        // Of the posts, only id 1 should pass: id 2 is ongoing and id 3 comes from a package not
        // marked. Of the removals, id 4 passes though ongoing, and id 5 from the unmarked package
        // does not.
        service.onNotificationPosted(notification("com.example.chat", 1, 0));
        service.onNotificationPosted(notification("com.example.chat", 2, Notification.FLAG_ONGOING_EVENT));
        service.onNotificationPosted(notification("com.example.other", 3, 0));
        service.onNotificationRemoved(notification("com.example.chat", 4, Notification.FLAG_ONGOING_EVENT));
        service.onNotificationRemoved(notification("com.example.other", 5, 0));
        // LocalBroadcastManager delivers through the main looper, so it must idle before sent is
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("com.accessibility.CATCH_NOTIFICATION 1", "com.accessibility.REMOVE_NOTIFICATION 4"), sent);

        assertTrue(service.onBind(new Intent("com.telvero.notification.NLService.ACTION_CUSTOM")) instanceof NLService.LocalBinder);
    }

    @Test
    public void accessibilityServiceIsEnabledOnlyWhenListed() {
        ContentResolver resolver = context.getContentResolver();
        // Entries in the enabled list take the package/class form and are separated by colons.
        String service = context.getPackageName() + "/" + MyAccessibilityService.class.getName();
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.example/.Other:" + service);
        // The service is in the list, but ACCESSIBILITY_ENABLED is not yet 1, so the check fails.
        // After the switch is set it passes, and it fails again once the service leaves the list.
        assertFalse(MyAccessibilityService.isAccessibilityServiceEnabled(context));
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        assertTrue(MyAccessibilityService.isAccessibilityServiceEnabled(context));
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "com.example/.Other");
        assertFalse(MyAccessibilityService.isAccessibilityServiceEnabled(context));
    }

    @Test
    public void accessibilityServiceAsksForNotificationEvents() throws Exception {
        MyAccessibilityService service = Robolectric.setupService(MyAccessibilityService.class);
        service.onServiceConnected();
        // Reads AccessibilityService's private mInfo field by reflection, expecting it to hold the
        // info given in onServiceConnected.
        Field info = AccessibilityService.class.getDeclaredField("mInfo");
        info.setAccessible(true);
        AccessibilityServiceInfo serviceInfo = (AccessibilityServiceInfo) info.get(service);
        assertEquals(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED, serviceInfo.eventTypes);
        assertEquals(AccessibilityServiceInfo.FEEDBACK_GENERIC, serviceInfo.feedbackType);
        // notificationTimeout is in milliseconds, so events are asked for at most every 100 ms.
        assertEquals(100, serviceInfo.notificationTimeout);
    }

    private static StatusBarNotification notification(String packageName, int id, int flags) {
        Notification notification = new Notification();
        notification.flags = flags;
        // Uses the package as both package and op package, with the given id, no tag, uid, pid and
        // post time of zero, the current user and no group key.
        return new StatusBarNotification(packageName, packageName, id, null, 0, 0, notification, Process.myUserHandle(), null, 0L);
    }
}
