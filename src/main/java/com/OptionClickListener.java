package com;

import android.view.View;
import android.widget.AdapterView;

import com.lorlatra.videoeditor.Activity.VideoMotionActivity;

/**
 * Selects the tapped option of VideoMotionActivity and shows it in its size text.
 */
public class OptionClickListener implements AdapterView.OnItemClickListener {
    public final VideoMotionActivity activity;

    public OptionClickListener(VideoMotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        activity.sizeText.setText(activity.options[position]);
    }
}
