/*
 * Stand-in for the Mobile Ads SDK's async internals (on JDK CompletableFutures).
 * An untyped future; every stage chained on it is one too.
 */
package com;

import java.util.concurrent.CompletableFuture;

final class AsyncResult extends FutureResult<Object> {
    static AsyncResult completed(Object value) {
        AsyncResult result = new AsyncResult();
        result.complete(value);
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <U> CompletableFuture<U> newIncompleteFuture() {
        return (CompletableFuture<U>) (CompletableFuture<?>) new AsyncResult();
    }
}
