/*
 * Stores the tapped format on the editor and shows its bare name in the dialog's value text;
 * FormatDoneClickListener then starts the conversion.
 */
package com;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.VideoEditorActivity;

/**
 * Picks the output format of the convert dialog and shows it.
 */
public class FormatItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoEditorActivity activity;
    public final String[] formats;
    public final TextView valueView;

    public FormatItemClickListener(VideoEditorActivity activity, String[] formats, TextView valueView) {
        this.activity = activity;
        this.formats = formats;
        this.valueView = valueView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A format "mp4" is stored as ".mp4"; formats must share positions with the list's rows.
        activity.outputExtension = "." + formats[position];
        valueView.setText(formats[position]);
    }
}
