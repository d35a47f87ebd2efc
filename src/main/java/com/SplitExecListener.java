/*
 * Receives the outcome of the split job started by VideoEditorActivity's split task. Progress
 * updates rewrite the spinner's message as a percentage. Both success and error dismiss the dialog
 * before showing a toast.
 */
package com;

import android.content.Context;
import android.widget.Toast;

import com.lorlatra.videoeditor.Activity.VideoEditorActivity;

/**
 * Reports a split: shows progress, then names the folder that holds the pieces, or says that it
 * failed.
 */
public class SplitExecListener implements ExtractCallback {
    public final VideoEditorActivity activity;

    public SplitExecListener(VideoEditorActivity.SplitVideoTask task) {
        this.activity = task.activity;
    }

    @Override
    public void onSuccess() {
        VideoEditorActivity.dismissProgressDialog(activity);
        // The pieces go to the convert folder, not the edited-video folder.
        Toast.makeText(activity, "Videos saved in " + AppPaths.convertDir, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(Context context) {
        VideoEditorActivity.dismissProgressDialog(activity);
        Toast.makeText(context, "Split failed, try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(float seconds) {
        // Gives the percent of the whole video done: 30 s into a 120 s video gives 30*100/120 = 25
        // %. The cast truncates, so 29.9 s gives 24 %.
        activity.progressDialog.setMessage("Creating Videos... " + (int) (seconds * 100 / VideoEditorActivity.videoDuration) + " %");
    }
}
