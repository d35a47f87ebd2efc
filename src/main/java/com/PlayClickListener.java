package com;

import android.view.View;

import com.lorlatra.videoeditor.Activity.VideoEditorActivity;

/**
 * The play button: starts the preview (hiding the thumbnail and moving the seek bar with it) or
 * pauses it.
 */
public class PlayClickListener implements View.OnClickListener {
    public final VideoEditorActivity activity;

    public PlayClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        toggle(activity);
    }

    /** Plays when paused and pauses when playing; also used by a tap on the preview. */
    public static void toggle(VideoEditorActivity activity) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.playButton.setImageResource(android.R.drawable.ic_media_play);
            return;
        }
        activity.videoView.start();
        activity.thumbnailView.setVisibility(View.GONE);
        activity.playButton.setImageResource(android.R.drawable.ic_media_pause);
        // Removed first so that playing again after a pause keeps a single update chain.
        activity.handler.removeCallbacks(activity.progressUpdater);
        activity.handler.post(activity.progressUpdater);
    }
}
