package com;

/**
 * Told by a banner holder when its ad starts and stops loading.
 */
public interface LoadingListener {
    void onLoadingStarted();

    void onLoadingFinished();
}
