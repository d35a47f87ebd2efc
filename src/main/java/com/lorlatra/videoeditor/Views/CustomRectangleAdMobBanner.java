package com.lorlatra.videoeditor.Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The medium-rectangle banner slot; it loads like {@link CustomAdMobBanner}, only its layout size
 * differs.
 */
public class CustomRectangleAdMobBanner extends CustomAdMobBanner {
    public CustomRectangleAdMobBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
