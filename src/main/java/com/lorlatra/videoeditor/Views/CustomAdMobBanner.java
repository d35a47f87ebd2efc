package com.lorlatra.videoeditor.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.BannerAdRequest;
import com.LoadingListener;

/**
 * A screen's banner slot. It asks the ad stand-in for a banner and tells its listener when loading
 * starts and when the request has answered (the stand-in never has an ad, so the slot stays empty).
 */
public class CustomAdMobBanner extends FrameLayout {
    public CustomAdMobBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(final LoadingListener listener) {
        listener.onLoadingStarted();
        BannerAdRequest.load(new Runnable() {
            @Override
            public void run() {
                listener.onLoadingFinished();
            }
        });
    }
}
