/*
 * Stand-in for the Mobile Ads SDK's initialization-complete listener.
 */
package com;

public interface AdEventListener {
    void onEvent(AdEvent adEvent);
}
