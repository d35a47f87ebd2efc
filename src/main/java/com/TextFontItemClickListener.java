/*
 * Stores the tapped typeface on the activity and applies it to the text input and its preview.
 * Done later copies the input's typeface onto the text it draws.
 */
package com;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Sets the tapped font on the text being typed.
 */
public class TextFontItemClickListener implements AdapterView.OnItemClickListener {
    public final WaterMarkVideoActivity activity;
    public final TextView preview;

    public TextFontItemClickListener(WaterMarkVideoActivity activity, TextView preview) {
        this.activity = activity;
        this.preview = preview;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The choice is also kept on the activity so it outlives this tap; every item must be a
        // Typeface.
        activity.typeface = (Typeface) parent.getItemAtPosition(position);
        activity.textInput.setTypeface(activity.typeface);
        preview.setTypeface(activity.typeface);
    }
}
