package com;

import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * The snap text dialog's colour list, as in the text dialog.
 */
public class SnapTextColorItemClickListener extends TextColorItemClickListener {
    public SnapTextColorItemClickListener(WaterMarkVideoActivity activity, TextView preview) {
        super(activity, preview);
    }
}
