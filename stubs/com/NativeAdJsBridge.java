/*
 * Stand-in for the Mobile Ads SDK's async internals (on JDK CompletableFutures).
 * The bridge to a native ad's JavaScript, and the executor its results are handled on. There is
 * no JavaScript engine: every call answers an empty JSON object.
 */
package com;

import java.util.concurrent.Executor;

final class NativeAdJsBridge {
    final Executor executor;

    NativeAdJsBridge(Executor executor) {
        this.executor = executor;
    }

    AsyncResult invokeJavascript(String function) {
        return AsyncResult.completed("{}");
    }
}
