/*
 * Stand-in for the Mobile Ads SDK's task that tells a listener start-up is unavailable, handing it
 * the manager's fallback status.
 */
package com;

public final class InitFailureTask implements Runnable {
    private final MobileAdsSettingManager manager;
    private final AdEventListener listener;

    public InitFailureTask(MobileAdsSettingManager manager, AdEventListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onEvent(manager.status);
    }
}
