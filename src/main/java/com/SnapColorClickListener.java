package com;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * The snap text dialog's colour button, as in the text dialog.
 */
public class SnapColorClickListener extends TextColorClickListener {
    public SnapColorClickListener(WaterMarkVideoActivity activity) {
        super(activity);
    }
}
