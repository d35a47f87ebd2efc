package com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lorlatra.videoeditor.Activity.SavedItemActivity;
import com.lorlatra.videoeditor.R;

import java.util.Locale;

/**
 * Ends an ffmpeg job started from a screen: closes its progress dialog, then opens the album at
 * the tab that lists the output, or tells the user that the job failed.
 */
public class AlbumTabCallback implements ExtractCallback {
    /** Album tabs, as SavedItemActivity's "Value" extra picks them. */
    public static final int VIDEO_TAB = 0;

    public final Activity activity;
    public final ProgressDialog progressDialog;
    public final int tab;

    public AlbumTabCallback(Activity activity, ProgressDialog progressDialog, int tab) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.tab = tab;
    }

    @Override
    public void onSuccess() {
        progressDialog.dismiss();
        Intent intent = new Intent(activity, SavedItemActivity.class);
        intent.putExtra("Value", tab);
        activity.startActivity(intent);
    }

    @Override
    public void onError(Context context) {
        progressDialog.dismiss();
        Toast.makeText(context, R.string.error_something_goes_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(float seconds) {
        progressDialog.setMessage(String.format(Locale.US, "Processed %.1f s", seconds));
    }
}
