/*
 * Stand-in for the Mobile Ads SDK's fallback initialization status, used when start-up is
 * unavailable for the session. A real status would list the manager's adapters as not ready; the
 * stand-in has none, so it keeps nothing of the manager.
 */
package com;

public final class FallbackStatus extends AdEvent {
    public FallbackStatus(MobileAdsSettingManager manager) {
    }
}
