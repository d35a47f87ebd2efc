/*
 * Stand-in for the Mobile Ads SDK's async internals (on JDK CompletableFutures).
 * Adds the JavaScript's impression signals to the collected list and answers the list; the
 * stand-in bridge has nothing more to ask for.
 */
package com;

import java.util.ArrayList;

final class ImpressionSignalsFunction implements AsyncFunction {
    private final ArrayList<Object> signals;

    ImpressionSignalsFunction(NativeAdJsBridge bridge, ArrayList<Object> signals) {
        this.signals = signals;
    }

    @Override
    public AsyncResult apply(Object jsSignals) {
        signals.add(jsSignals);
        return AsyncResult.completed(signals);
    }
}
