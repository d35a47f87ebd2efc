package com;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * The snap text dialog's font button, as in the text dialog.
 */
public class SnapFontStyleClickListener extends TextFontStyleClickListener {
    public SnapFontStyleClickListener(WaterMarkVideoActivity activity) {
        super(activity);
    }
}
