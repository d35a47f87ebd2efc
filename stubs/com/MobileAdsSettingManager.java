/*
 * Stand-in for the Mobile Ads SDK's start-up manager: one per process, it tracks whether start-up
 * runs or is done, keeps the listeners waiting for it and the stand-in client. It serves no ads.
 */
package com;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class MobileAdsSettingManager {
    private static MobileAdsSettingManager instance;

    public final Object lock = new Object();
    public final List<AdEventListener> listeners = new ArrayList<>();
    public boolean isInitializing;
    public boolean isInitialized;
    public AdsClient client;
    public AdEvent status;

    public static synchronized MobileAdsSettingManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingManager();
        }
        return instance;
    }

    public AdEvent getInitializationStatus() {
        return status;
    }

    /** Makes the client once; the stand-in client needs nothing from the context. */
    public void createClient(Context context) {
        if (client == null) {
            client = new AdsClient();
        }
    }

    /** Not ending in "0", so a session whose init flag is off takes the fallback status. */
    public String getVersionString() {
        return "ads-stand-in-1";
    }

    /** Told by the client when start-up is complete; it hands every waiting listener the status. */
    public final class InitListener {
        /** The argument is a leftover of a compiler-made accessor and is always null. */
        public InitListener(Void unused) {
        }

        void onInitialized() {
            synchronized (lock) {
                isInitializing = false;
                isInitialized = true;
                status = new AdEvent();
                for (AdEventListener listener : listeners) {
                    listener.onEvent(status);
                }
                listeners.clear();
            }
        }
    }
}
