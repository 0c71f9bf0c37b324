package com.telvero.util;

import com.selnedor.lib.AppLog;

/**
 * Stand-in for the analytics service (not rebuilt here): events go to the log.
 */
public class AnalyticsTracker {

    public static void logEvent(String event) {
        AppLog.info("AnalyticsTracker.logEvent: " + event);
    }
}
