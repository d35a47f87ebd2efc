/*
 * Stand-in for the Mobile Ads SDK's ready callback that the client runs on the main thread. With no
 * adapters to wait for, start-up completes here when the init flag is on; when it is off the
 * service offers no start-up and the caller's fallback status stands.
 */
package com;

import android.content.Context;

public final class InitCallback implements Runnable {
    private final MobileAdsSettingManager manager;

    /** The stand-in prepares no ad, so it needs nothing from {@code context}. */
    public InitCallback(MobileAdsSettingManager manager, Context context) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (AdsConfig.instance.flagReader.get(FlagStore.INIT_ENABLED)) {
            manager.client.initListener.onInitialized();
        }
    }
}
