/*
 * Stand-in for the Mobile Ads SDK's dependency-injection internals.
 * A listener bound to its executor.
 */
package com;

import java.util.concurrent.Executor;

final class ExecutorBound<T> extends HandlerBinding<T> {
    ExecutorBound(T listener, Executor executor) {
        super(listener, executor);
    }
}
