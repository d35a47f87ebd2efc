package com;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Shows a screen's option strings (speeds, sizes, angles) as tappable labels in a row.
 */
public class OptionAdapter extends BaseAdapter {
    public final Context context;
    public final String[] options;

    public OptionAdapter(Context context, String[] options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = convertView == null ? new TextView(context) : (TextView) convertView;
        label.setGravity(Gravity.CENTER);
        label.setPadding(24, 16, 24, 16);
        label.setText(options[position]);
        return label;
    }
}
