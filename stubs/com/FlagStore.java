/*
 * Stand-in for the Mobile Ads SDK's flag store. Flags are read from the app's "ads_flags" shared
 * preferences once initialized, else they keep their defaults.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;

public final class FlagStore {
    /** Whether the SDK's start-up (and its completion callback) is available this session. */
    public static final Flag<Boolean> INIT_ENABLED = new Flag<>("init_enabled", true);

    private static SharedPreferences prefs;

    public static void initialize(Context context) {
        prefs = context.getSharedPreferences("ads_flags", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Flag<T> flag) {
        Object value = prefs == null ? null : prefs.getAll().get(flag.key);
        return value == null ? flag.defaultValue : (T) value;
    }
}
