/*
 * Stand-in for the Mobile Ads SDK's async internals (on JDK CompletableFutures).
 * Reads a task factory's context signals.
 */
package com;

import java.util.concurrent.Callable;

final class ContextSignalsTask implements Callable<ContextSignals> {
    private final TaskFactory factory;

    ContextSignalsTask(TaskFactory factory) {
        this.factory = factory;
    }

    @Override
    public ContextSignals call() {
        return new ContextSignals(factory.context.getPackageName(), factory.names);
    }
}
