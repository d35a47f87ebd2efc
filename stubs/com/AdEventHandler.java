/*
 * Stand-in for the Mobile Ads SDK's dependency-injection internals.
 * Something that handles ad events.
 */
package com;

interface AdEventHandler {
}
