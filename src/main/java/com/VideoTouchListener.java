package com;

import android.view.MotionEvent;
import android.view.View;

import com.lorlatra.videoeditor.Activity.VideoEditorActivity;

/**
 * A tap on the preview plays or pauses it, as the play button does.
 */
public class VideoTouchListener implements View.OnTouchListener {
    public final VideoEditorActivity activity;

    public VideoTouchListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            PlayClickListener.toggle(activity);
        }
        return true;
    }
}
