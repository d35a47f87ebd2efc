/*
 * Applies the tapped colour to both the text input and its preview. Done later copies the input's
 * current colour, so the drawn text matches what was typed.
 */
package com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Sets the tapped colour on the text being typed.
 */
public class TextColorItemClickListener implements AdapterView.OnItemClickListener {
    public final WaterMarkVideoActivity activity;
    public final TextView preview;

    public TextColorItemClickListener(WaterMarkVideoActivity activity, TextView preview) {
        this.activity = activity;
        this.preview = preview;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items must be Integer colour values; any other type fails this cast.
        int color = (Integer) parent.getItemAtPosition(position);
        activity.textInput.setTextColor(color);
        preview.setTextColor(color);
    }
}
