package com;

import android.view.View;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Opens the colour list of the text dialog.
 */
public class TextColorClickListener extends TextKeyboardClickListener {
    public TextColorClickListener(WaterMarkVideoActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        show(activity.colorListLayout);
    }
}
