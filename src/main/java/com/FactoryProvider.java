/*
 * Each get() call returns a new AdFactory.
 */
package com;

public final class FactoryProvider implements Provider {
    @Override
    public final Object get() {
        return new AdFactory();
    }
}
