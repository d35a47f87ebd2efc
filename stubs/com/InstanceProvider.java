/*
 * Stand-in for the Mobile Ads SDK's dependency-injection internals.
 * Gives a typed instance each call.
 */
package com;

interface InstanceProvider<T> extends ValueProvider<T> {
}
