/*
 * Stand-in for the Mobile Ads SDK's logger: writes to the Android log under the tag "Ads".
 */
package com;

import android.util.Log;

public final class AdsLog {
    private static final String TAG = "Ads";

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
