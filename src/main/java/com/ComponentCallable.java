/*
 * Each call() builds a new SignalResult from the owner's host app context and params.
 */
package com;

import java.util.concurrent.Callable;

public final class ComponentCallable implements Callable {
    public final SignalCollector owner;

    public ComponentCallable(SignalCollector owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        return new SignalResult(this.owner.host.appContext, this.owner.params);
    }
}
