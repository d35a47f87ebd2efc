/*
 * Stand-in for the Mobile Ads SDK's dependency-injection internals.
 * Makes a new object each call.
 */
package com;

interface InstanceFactory extends Provider {
}
