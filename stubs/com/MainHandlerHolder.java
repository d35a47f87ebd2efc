/*
 * Stand-in for the Mobile Ads SDK's shared main-thread handler.
 */
package com;

import android.os.Handler;
import android.os.Looper;

public final class MainHandlerHolder {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
