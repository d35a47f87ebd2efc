package com;

import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * The snap text dialog's alignment button, as in the text dialog.
 */
public class SnapGravityClickListener extends TextGravityClickListener {
    public SnapGravityClickListener(WaterMarkVideoActivity activity, TextView preview) {
        super(activity, preview);
    }
}
