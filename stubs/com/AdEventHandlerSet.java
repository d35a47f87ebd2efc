/*
 * Stand-in for the Mobile Ads SDK's dependency-injection internals.
 * The set of handlers an ad event goes to.
 */
package com;

import java.util.Set;

final class AdEventHandlerSet {
    final Set<HandlerBinding<AdEventHandler>> bindings;

    AdEventHandlerSet(Set<HandlerBinding<AdEventHandler>> bindings) {
        this.bindings = bindings;
    }
}
