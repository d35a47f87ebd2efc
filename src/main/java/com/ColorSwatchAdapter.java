/*
 * Shows each list position as an 80x80 solid color tile. It reuses the TextView built by
 * ArrayAdapter, paints its background with the color at the same index in the separate colors
 * list, and clears its text.
 */
package com;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

import java.util.ArrayList;
import java.util.List;

public class ColorSwatchAdapter extends ArrayAdapter<Integer> {
    public final ArrayList colors;

    public ColorSwatchAdapter(WaterMarkVideoActivity waterMarkVideoActivity, Context context, int i, List list, ArrayList  arrayList) {
        super(context, i, list);
        this.colors = arrayList;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = super.getView(i, view, viewGroup);
        // ArrayAdapter's view for resource i must be a TextView, or this cast fails; colors must
        // hold at least as many entries as the adapter's list, since it is indexed by position.
        TextView t = ((TextView) v);
        t.setBackgroundColor(((Integer) colors.get(i)).intValue());
        t.setText("");
        t.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) t.getLayoutParams();
        // These sizes are raw pixels, so the tile's physical size varies with screen density.
        layoutParams.width = 80;
        layoutParams.height = 80;
        t.setLayoutParams(layoutParams);
        t.requestLayout();
        return v;
    }
}
