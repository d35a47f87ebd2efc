/*
 * Stand-in for the Mobile Ads SDK's native content ad internals.
 * A native ad's assets: text by name ("title", "body", "action", "advertiser"), images, logo,
 * extras and media.
 */
package com;

import android.os.Bundle;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class NativeAdAssets {
    private final Map<String, String> strings;
    final List<Object> images = new ArrayList<>();
    final Bundle extras = new Bundle();
    IInterface logo;
    IInterface media;

    NativeAdAssets(Map<String, String> strings) {
        this.strings = strings;
    }

    synchronized String getStringAsset(String name) {
        return strings.get(name);
    }

    String getTitle() {
        return getStringAsset("title");
    }

    String getBody() {
        return getStringAsset("body");
    }

    String getActionText() {
        return getStringAsset("action");
    }

    List<Object> getImages() {
        return images;
    }

    Bundle getExtras() {
        return extras;
    }

    IInterface getMediaWrapper() {
        return media;
    }
}
