package com;

import android.view.View;

import com.lorlatra.videoeditor.Activity.VideoEditorActivity;

/**
 * Done in the split dialog: works out the piece length, closes the dialog and splits the video.
 */
public class SplitDoneClickListener implements View.OnClickListener {
    public final VideoEditorActivity activity;
    public final SlideUpDialog dialog;

    public SplitDoneClickListener(VideoEditorActivity activity, SlideUpDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.splitSeconds = pieceSeconds(VideoEditorActivity.videoDuration, activity.splitCount);
        dialog.dismiss();
        activity.new SplitVideoTask().execute();
    }

    /**
     * Whole seconds per piece so that the video falls into at most count pieces: rounded up, since
     * rounding down leaves an extra piece (10 s in 3 gives 4 s pieces: 4, 4 and 2), and at least 1.
     */
    public static int pieceSeconds(float duration, int count) {
        return Math.max(1, (int) Math.ceil(duration / count));
    }
}
