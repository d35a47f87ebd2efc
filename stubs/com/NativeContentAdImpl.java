/*
 * Stand-in for the Mobile Ads SDK's native content ad internals.
 * A native content ad: its assets, its label and the controller that takes clicks and impressions.
 * It holds whatever assets it is given; nothing comes from an ad server.
 */
package com;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;

final class NativeContentAdImpl extends NativeContentAdStub {
    final Controller adController = new Controller();
    final NativeAdAssets adAssets;
    final String label;

    NativeContentAdImpl(NativeAdAssets adAssets, String label) {
        this.adAssets = adAssets;
        this.label = label;
    }

    /** A content ad has no video, so there is no video controller. */
    IInterface getVideoController() {
        return null;
    }

    /** The stand-in shows no ad-choices attribution. */
    IInterface getAttributionInfo() {
        return null;
    }

    /** Keeps the click, impression and touch bundles it is given; released, it records no impression. */
    static final class Controller {
        final List<Bundle> bundles = new ArrayList<>();
        boolean released;

        void release() {
            released = true;
        }

        void processBundle(Bundle click) {
            bundles.add(click);
        }

        boolean acceptsBundle(Bundle impression) {
            return !released && bundles.add(impression);
        }

        void dispatchBundle(Bundle touch) {
            bundles.add(touch);
        }
    }
}
