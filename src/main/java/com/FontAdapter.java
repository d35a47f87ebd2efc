package com;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The fonts of the text dialog, loaded from the app's assets; each shows a sample in its typeface.
 */
public class FontAdapter extends ArrayAdapter<Typeface> {
    public FontAdapter(Context context, String[] fontFiles) {
        super(context, android.R.layout.simple_list_item_1);
        for (String fontFile : fontFiles) {
            add(Typeface.createFromAsset(context.getAssets(), fontFile));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText("Abc");
        view.setTypeface(getItem(position));
        return view;
    }
}
