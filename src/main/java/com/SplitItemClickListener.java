/*
 * Records the chosen piece count on the activity, where the split dialog's Done reads it, and
 * echoes the choice in the dialog's value label.
 */
package com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.VideoEditorActivity;

/**
 * Picks the number of pieces in the split dialog and shows it.
 */
public class SplitItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoEditorActivity activity;
    public final TextView valueView;
    public final String[] values;

    public SplitItemClickListener(VideoEditorActivity activity, TextView valueView, String[] values) {
        this.activity = activity;
        this.valueView = valueView;
        this.values = values;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every entry must parse as an int, or a NumberFormatException is thrown. Values is
        // indexed by position, so it must match the list's items in order.
        activity.splitCount = Integer.parseInt(values[position]);
        valueView.setText(values[position]);
    }
}
