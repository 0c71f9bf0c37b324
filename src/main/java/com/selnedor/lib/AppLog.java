/*
 * Thin static wrappers over android.util.Log: all but one write under the fixed tag below, at
 * debug, info, verbose, warning or error level, and debug with two arguments uses the caller's
 * tag.
 */
package com.selnedor.lib;

import android.util.Log;

/**
 * The library's logger: every call goes to android.util.Log under one tag.
 */
public class AppLog {
    private static final String TAG = "AppLog";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void print(String msg) {
        Log.v(TAG, msg);
    }

    public static void log(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(Throwable t) {
        // String.valueOf turns a null throwable into the text null instead of failing.
        Log.e(TAG, String.valueOf(t), t);
    }
}
