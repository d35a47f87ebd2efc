/*
 * Stand-in for the Mobile Ads SDK's object wrapper that passes a callback to the client binder.
 */
package com;

public final class CallbackWrapper<T> extends InterfaceWrapper<T> {
    public CallbackWrapper(T value) {
        super(value);
    }
}
