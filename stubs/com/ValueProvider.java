/*
 * Stand-in for the Mobile Ads SDK's dependency-injection internals.
 * Gives a typed value each call.
 */
package com;

interface ValueProvider<T> {
    T get();
}
