package com;

import com.lorlatra.videoeditor.Activity.ExtractMusicActivity;

/**
 * Ends a trim job; the trimmed video shows on the album's video tab.
 */
public class TrimVideoCallback extends AlbumTabCallback {
    public TrimVideoCallback(ExtractMusicActivity.TrimVideoTask task) {
        super(task.activity, task.activity.progressDialog, VIDEO_TAB);
    }
}
