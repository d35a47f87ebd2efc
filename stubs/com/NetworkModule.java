/*
 * Stand-in for the Mobile Ads SDK's dependency-injection internals.
 * A module a request component is built from; the stand-in's carries nothing.
 */
package com;

final class NetworkModule {
}
