package com;

import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * The snap text dialog's font list, as in the text dialog.
 */
public class SnapFontItemClickListener extends TextFontItemClickListener {
    public SnapFontItemClickListener(WaterMarkVideoActivity activity, TextView preview) {
        super(activity, preview);
    }
}
