package com;

import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Sets the opacity (0 to 255) of the caption bar's background colour.
 */
public class OpacityChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final WaterMarkVideoActivity activity;

    public OpacityChangeListener(WaterMarkVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        applyBackground(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** The caption's background: the chosen colour (selectedColor) at the seek bar's opacity. */
    static void applyBackground(WaterMarkVideoActivity activity) {
        activity.tv_snaptext.setBackgroundColor(
                ColorUtils.setAlphaComponent(activity.selectedColor, activity.opacitySeekBar.getProgress()));
    }
}
