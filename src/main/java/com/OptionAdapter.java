package com;

import android.content.Context;

/**
 * Shows a screen's option strings (speeds, sizes, angles) as tappable labels in a row, like the
 * editor's dialog lists.
 */
public class OptionAdapter extends StringListAdapter {

    public OptionAdapter(Context context, String[] options) {
        super(context, options);
    }
}
