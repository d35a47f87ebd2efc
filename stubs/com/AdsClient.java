/*
 * Stand-in for the Mobile Ads SDK's client binder to the ads service. It has no adapters to start
 * and never serves an ad; like the binder, asking for the ready callback before initialize fails
 * with RemoteException.
 */
package com;

import android.os.RemoteException;

public final class AdsClient {
    MobileAdsSettingManager.InitListener initListener;
    AdapterFactory adapterFactory;
    private boolean initialized;

    public void setInitListener(MobileAdsSettingManager.InitListener listener) {
        initListener = listener;
    }

    public void setAdapterFactory(AdapterFactory factory) {
        adapterFactory = factory;
    }

    public void initialize() {
        initialized = true;
    }

    /** Runs the wrapped callback on the main thread; the client is ready as soon as it is initialized. */
    public void setOnReadyCallback(String appId, CallbackWrapper<? extends Runnable> callback)
            throws RemoteException {
        if (!initialized) {
            throw new RemoteException("Ads client is not initialized");
        }
        MainHandlerHolder.HANDLER.post(callback.value);
    }
}
