/*
 * Stand-in for the Mobile Ads SDK's native content ad internals.
 * Wraps any object in a binder so it can travel as an interface.
 */
package com;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

class InterfaceWrapper<T> extends Binder implements IInterface {
    final T value;

    InterfaceWrapper(T value) {
        this.value = value;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
