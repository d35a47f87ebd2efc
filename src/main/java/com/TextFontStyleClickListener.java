package com;

import android.view.View;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Opens the font list of the text dialog.
 */
public class TextFontStyleClickListener extends TextKeyboardClickListener {
    public TextFontStyleClickListener(WaterMarkVideoActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        show(activity.fontListLayout);
    }
}
