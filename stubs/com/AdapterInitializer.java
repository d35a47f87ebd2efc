/*
 * Stand-in for the Mobile Ads SDK's app-wide component that is set up first at start-up. It keeps
 * the application context, which the signal collectors read.
 */
package com;

import android.content.Context;

public final class AdapterInitializer {
    public static AdapterInitializer instance;

    Context appContext;

    /** Keeps the application context; the app id (null: the manifest's) is never needed. */
    public void initialize(Context context, String appId) {
        appContext = context.getApplicationContext();
    }
}
