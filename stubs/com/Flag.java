/*
 * Stand-in for the Mobile Ads SDK's server-side flag: a key and the value used when none is stored.
 */
package com;

public final class Flag<T> {
    final String key;
    final T defaultValue;

    Flag(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
