/*
 * Stand-in for the Mobile Ads SDK's request-signal internals.
 * Collects an ad request's signals on the SDK's app-wide component.
 */
package com;

import android.os.Bundle;

final class SignalCollector {
    final AdapterInitializer host;
    final Bundle params;

    SignalCollector(AdapterInitializer host, Bundle params) {
        this.host = host;
        this.params = params;
    }
}
