/*
 * Stand-in for the Mobile Ads SDK's async internals (on JDK CompletableFutures): chaining one
 * future into the next.
 */
package com;

import java.util.concurrent.Executor;

final class FutureUtils {
    /** Applies {@code function} to the input's value on {@code executor}; completes with its result. */
    static AsyncResult chainAsync(AsyncResult input, AsyncFunction function, Executor executor) {
        return (AsyncResult) input.thenComposeAsync(function::apply, executor);
    }
}
