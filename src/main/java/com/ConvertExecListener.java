/*
 * Handed to the ffmpeg run of a format conversion, it reports back through the editor activity's
 * progress dialog. On success it copies AppPaths.outputPath and outputName into currentPath and
 * currentTitle, which the share screen then shows.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorlatra.videoeditor.Activity.ShareVideoActvity;
import com.lorlatra.videoeditor.Activity.VideoEditorActivity;

/**
 * Reports a format conversion: shows progress, then opens the converted file in
 * ShareVideoActvity, or says that it failed.
 */
public class ConvertExecListener implements ExtractCallback {
    public final VideoEditorActivity activity;

    public ConvertExecListener(VideoEditorActivity.ConvertVideoTask task) {
        this.activity = task.activity;
    }

    @Override
    public void onSuccess() {
        VideoEditorActivity.dismissProgressDialog(activity);
        AppPaths.currentPath = AppPaths.outputPath;
        AppPaths.currentTitle = AppPaths.outputName;
        activity.startActivity(new Intent(activity, ShareVideoActvity.class));
    }

    @Override
    public void onError(Context context) {
        VideoEditorActivity.dismissProgressDialog(activity);
        Toast.makeText(context, "Conversion failed, try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(float seconds) {
        // Seconds of output become a whole percent of the video's length: 12.5 s of a 50 s video
        // gives 1250 / 50 = 25 %.
        activity.progressDialog.setMessage("Converting... " + (int) (seconds * 100 / VideoEditorActivity.videoDuration) + " %");
    }
}
