/*
 * Stand-in for the Mobile Ads SDK's dependency-injection internals.
 * The ad factory a request component builds ads with; the stand-in builds none.
 */
package com;

final class AdFactory {
}
