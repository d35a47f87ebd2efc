/*
 * Wraps a provider of handler-binding sets: each get() call fetches the provider's current set and
 * returns a new AdEventHandlerSet around it.
 */
package com;

import java.util.Set;

public final class SetFactory implements InstanceFactory {
    public final ValueProvider<Set<HandlerBinding<AdEventHandler>>> setProvider;

    public SetFactory(ValueProvider<Set<HandlerBinding<AdEventHandler>>> provider) {
        setProvider = provider;
    }

    @Override
    public final Object get() {
        Set<HandlerBinding<AdEventHandler>> bindings = setProvider.get();
        return new AdEventHandlerSet(bindings);
    }
}
