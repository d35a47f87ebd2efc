/*
 * Stand-in for the Mobile Ads SDK's banner ad request. It never serves an ad: every request answers
 * "no fill" later on the main thread, as a request that finds no ad does.
 */
package com;

public final class BannerAdRequest {
    public static void load(Runnable onNoFill) {
        MainHandlerHolder.HANDLER.post(onNoFill);
    }
}
