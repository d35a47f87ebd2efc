/*
 * Stand-in for the Mobile Ads SDK's request-signal internals.
 * The signals read for a request: the app context and the request's parameters.
 */
package com;

import android.content.Context;
import android.os.Bundle;

final class SignalResult {
    final Context appContext;
    final Bundle params;

    SignalResult(Context appContext, Bundle params) {
        this.appContext = appContext;
        this.params = params;
    }
}
