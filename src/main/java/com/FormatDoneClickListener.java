package com;

import android.view.View;

import com.lorlatra.videoeditor.Activity.VideoEditorActivity;

/**
 * Done in the convert dialog: closes it and converts the video to the chosen format.
 */
public class FormatDoneClickListener implements View.OnClickListener {
    public final VideoEditorActivity activity;
    public final SlideUpDialog dialog;

    public FormatDoneClickListener(VideoEditorActivity activity, SlideUpDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.new ConvertVideoTask().execute();
    }
}
