/*
 * Stand-in for the Mobile Ads SDK's async internals (on JDK CompletableFutures).
 * A future value.
 */
package com;

import java.util.concurrent.CompletableFuture;

class FutureResult<T> extends CompletableFuture<T> {
}
