/*
 * Stand-in for the Mobile Ads SDK's async internals (on JDK CompletableFutures).
 * Makes a new task each call.
 */
package com;

interface AsyncProducer<T> {
    FutureResult<T> createTask();
}
