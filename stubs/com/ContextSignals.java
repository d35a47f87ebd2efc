/*
 * Stand-in for the Mobile Ads SDK's async internals (on JDK CompletableFutures).
 * The app's package and the signal names asked for.
 */
package com;

import java.util.Set;

final class ContextSignals {
    final String packageName;
    final Set<String> names;

    ContextSignals(String packageName, Set<String> names) {
        this.packageName = packageName;
        this.names = names;
    }
}
