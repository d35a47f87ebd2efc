package com;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * The snap text dialog's keyboard button, as in the text dialog.
 */
public class SnapKeyboardClickListener extends TextKeyboardClickListener {
    public SnapKeyboardClickListener(WaterMarkVideoActivity activity) {
        super(activity);
    }
}
