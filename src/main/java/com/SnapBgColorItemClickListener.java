package com;

import android.view.View;
import android.widget.AdapterView;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Gives the caption bar the tapped background colour, at the opacity the seek bar shows.
 */
public class SnapBgColorItemClickListener implements AdapterView.OnItemClickListener {
    public final WaterMarkVideoActivity activity;

    public SnapBgColorItemClickListener(WaterMarkVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedColor = (Integer) parent.getItemAtPosition(position);
        OpacityChangeListener.applyBackground(activity);
    }
}
