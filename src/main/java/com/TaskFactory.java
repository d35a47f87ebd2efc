/*
 * Holds an executor, a context and a set of names. createTask() submits a new ContextSignalsTask,
 * built from this factory, to the executor and returns the executor's future.
 */
package com;

import android.content.Context;

import java.util.Set;

public final class TaskFactory implements AsyncProducer<ContextSignals> {
    public final TaskExecutor executor;
    public final Context context;
    public final Set<String> names;

    public TaskFactory(TaskExecutor executor, Context context, Set<String> names) {
        this.executor = executor;
        this.context = context;
        this.names = names;
    }

    @Override
    public final FutureResult<ContextSignals> createTask() {
        // Each call builds and submits a fresh task, so repeated calls produce separate futures.
        return executor.submit(new ContextSignalsTask(this));
    }
}
