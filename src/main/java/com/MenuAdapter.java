/*
 * Feeds the editor's tool grid from two parallel constant arrays, holding a label and an icon for
 * each position. Rows are inflated from editor_menu_item and reused when recycled. The count comes
 * from LABELS, so ICONS must keep the same length and order. The item is the label and the id is
 * the position.
 */
package com;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.VideoEditorActivity;
import com.lorlatra.videoeditor.R;

/**
 * The editor's tool menu: one icon and label per tool, in the positions that
 * VideoEditorActivity.onItemClick handles.
 */
public class MenuAdapter extends BaseAdapter {
    /**
     * Inserting or reordering a label moves every later tool to another position.
     */
    private static final String[] LABELS = {"Extract Audio", "Trim", "Fast Motion", "Slow Motion", "Reverse",
            "Convert Format", "Snapshot", "Mute", "Split", "Text", "Sticker", "Merge", "Resize", "Rotate",
            "Add Music", "GIF"};
    /**
     * In the same order as LABELS; index 10, for example, pairs "Sticker" with menu_sticker.
     */
    private static final int[] ICONS = {R.drawable.menu_extract_audio, R.drawable.menu_trim, R.drawable.menu_fast,
            R.drawable.menu_slow, R.drawable.menu_reverse, R.drawable.menu_convert, R.drawable.menu_snapshot,
            R.drawable.menu_mute, R.drawable.menu_split, R.drawable.menu_text, R.drawable.menu_sticker,
            R.drawable.menu_merge, R.drawable.menu_resize, R.drawable.menu_rotate, R.drawable.menu_music,
            R.drawable.menu_gif};
    public final VideoEditorActivity activity;

    public MenuAdapter(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return LABELS.length;
    }

    @Override
    public Object getItem(int position) {
        return LABELS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is kept as it is; only its icon and label are set again below.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.editor_menu_item, parent, false);
        }
        ((ImageView) view.findViewById(R.id.menu_icon)).setImageResource(ICONS[position]);
        ((TextView) view.findViewById(R.id.menu_label)).setText(LABELS[position]);
        return view;
    }
}
