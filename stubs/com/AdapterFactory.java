/*
 * Stand-in for the Mobile Ads SDK's mediation adapter factory. The stand-in client has no
 * adapters, so the factory is only handed over and kept.
 */
package com;

public final class AdapterFactory {
}
