/*
 * Each get() call fetches a listener and then an executor from their providers and wraps the two
 * in a new ExecutorBound.
 */
package com;

import java.util.concurrent.Executor;

public final class TaskExecutorProvider implements Provider {
    public final InstanceProvider<AdEventListener> listenerProvider;
    public final InstanceProvider<Executor> executorProvider;

    public TaskExecutorProvider(InstanceProvider<AdEventListener> listenerProvider, InstanceProvider<Executor> executorProvider) {
        this.listenerProvider = listenerProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call, so each ExecutorBound gets whatever those
        // providers return at that moment.
        AdEventListener listener = this.listenerProvider.get();
        Executor executor = executorProvider.get();
        return new ExecutorBound<>(listener, executor);
    }
}
