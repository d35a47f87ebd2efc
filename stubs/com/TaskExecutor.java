/*
 * Stand-in for the Mobile Ads SDK's async internals (on JDK CompletableFutures).
 * Runs tasks on an executor, each completing its own future.
 */
package com;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

final class TaskExecutor {
    private final Executor executor;

    TaskExecutor(Executor executor) {
        this.executor = executor;
    }

    <T> FutureResult<T> submit(Callable<T> task) {
        FutureResult<T> result = new FutureResult<>();
        executor.execute(() -> {
            try {
                result.complete(task.call());
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        });
        return result;
    }
}
