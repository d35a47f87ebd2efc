/*
 * Stand-in for the Mobile Ads SDK's async internals (on JDK CompletableFutures).
 * Turns a value into a future result.
 */
package com;

interface AsyncFunction {
    AsyncResult apply(Object value);
}
