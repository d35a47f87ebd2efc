/*
 * Reacts to an audio extraction job for the activity held by ExtractMp3Task. Progress and success
 * are posted to the main looper because they update dialogs and start activities. On success the
 * progress dialog is dismissed, the file at AppPaths.outputPath is moved into the audio folder as
 * an .mp3 named after the source video plus a timestamp, and SavedItemActivity opens. onError
 * updates the UI directly, so it must be called on the main thread.
 */
package com;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lorlatra.videoeditor.Activity.ExtractMusicActivity;
import com.lorlatra.videoeditor.Activity.SavedItemActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExtractMp3Callback implements ExtractCallback {
    public final ExtractMusicActivity.ExtractMp3Task activityCallback;

    public ExtractMp3Callback(ExtractMusicActivity.ExtractMp3Task activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    public void onError(final Context c) {
        ProgressDialog progressDialog = activityCallback.activity.progressDialog;
        if (progressDialog != null)
            progressDialog.dismiss();
        Toast.makeText(c, "try again !", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                ProgressDialog progressDialog = activityCallback.activity.progressDialog;
                if (progressDialog != null)
                    progressDialog.dismiss();
                String str = "Audio";
                try {
                    // Each extension is removed wherever it appears in the name, so "trip.mp4"
                    // becomes "trip"; if videoFileName is null or anything throws, str keeps
                    // "Audio".
                    str = new File(activityCallback.activity.videoFileName).getName().replace(".mp4", "").replace(".mkv", "").replace(".3gp", "").replace(".avi", "").replace(".vob", "");
                } catch (Exception e) {
                }
                // No year, e.g. clip_14-05-30_03-Mar; the seconds keep two saves made in one
                // minute apart.
                AppPaths.outputName = str + "_" + new SimpleDateFormat("HH-mm-ss_dd-MMM").format(new Date());
                File from = new File(AppPaths.outputPath);
                // audioFolder is joined without a separator, so it must already end with one.
                from.renameTo(new File(new StringBuilder().append(AppPaths.audioFolder).append(AppPaths.outputName).append(".mp3").toString()));
                Intent intent = new Intent(activityCallback.activity, SavedItemActivity.class);
                intent.putExtra("Value", 1);
                activityCallback.activity.startActivity(intent);
            }
        });
    }

    @Override
    public void onProgress(final float progress) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                System.out.println(new StringBuilder().append("DD-->>").append(progress).toString());
                // The percentage is progress*100/duration, e.g. progress 15 with duration 60 gives
                // 25 %; both must use the same unit, and a zero duration yields an int of
                // Integer.MAX_VALUE.
                activityCallback.activity.progressDialog.setMessage("Cutting Video.." + ((int) ((progress * 100.0d) / ((double) AppPaths.duration))) + " %");
            }
        });
    }
}
