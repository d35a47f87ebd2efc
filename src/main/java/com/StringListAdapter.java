package com;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.lorlatra.videoeditor.R;

/**
 * Shows each string as a text cell, e.g. the formats and piece counts of the editor's dialogs.
 */
public class StringListAdapter extends ArrayAdapter<String> {

    public StringListAdapter(Context context, String[] items) {
        super(context, R.layout.editor_string_item, items);
    }
}
