/*
 * Stand-in for the Mobile Ads SDK's dependency-injection internals.
 * A handler and the executor its events run on.
 */
package com;

import java.util.concurrent.Executor;

class HandlerBinding<T> {
    final T handler;
    final Executor executor;

    HandlerBinding(T handler, Executor executor) {
        this.handler = handler;
        this.executor = executor;
    }
}
