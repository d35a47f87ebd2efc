/*
 * Asks the JavaScript bridge for publisher custom-rendered impression signals, then passes the
 * result and the input list to ImpressionSignalsFunction on the bridge's executor.
 */
package com;

import java.util.ArrayList;

public final class PublisherSignalsFunction implements AsyncFunction {
    public final NativeAdJsBridge bridge;

    public PublisherSignalsFunction(NativeAdJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final AsyncResult apply(Object obj) {
        // obj must be an ArrayList, or the cast throws.
        return FutureUtils.chainAsync(this.bridge.invokeJavascript("google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals"), new ImpressionSignalsFunction(this.bridge, (ArrayList) obj), this.bridge.executor);
    }
}
