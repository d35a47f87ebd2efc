/*
 * Cycles the horizontal alignment of the text input and its preview on each tap, keeping both
 * vertically centred.
 */
package com;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Turns the text's alignment from left to centre to right and back to left.
 */
public class TextGravityClickListener implements View.OnClickListener {
    public final WaterMarkVideoActivity activity;
    public final TextView preview;

    public TextGravityClickListener(WaterMarkVideoActivity activity, TextView preview) {
        this.activity = activity;
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        // Only the horizontal bits are compared, so vertical flags don't affect the match.
        int current = activity.textInput.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Any value other than left or centre restarts at left: LEFT goes to CENTER_HORIZONTAL,
        // then RIGHT, then LEFT.
        int next = current == Gravity.LEFT ? Gravity.CENTER_HORIZONTAL
                : current == Gravity.CENTER_HORIZONTAL ? Gravity.RIGHT : Gravity.LEFT;
        // CENTER_VERTICAL is added back because setGravity replaces the whole value.
        activity.textInput.setGravity(next | Gravity.CENTER_VERTICAL);
        preview.setGravity(next | Gravity.CENTER_VERTICAL);
    }
}
