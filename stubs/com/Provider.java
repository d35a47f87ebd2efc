/*
 * Stand-in for the Mobile Ads SDK's dependency-injection internals.
 * Gives an object each call.
 */
package com;

interface Provider extends ValueProvider<Object> {
}
