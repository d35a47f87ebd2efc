package com;

import com.lorlatra.videoeditor.Activity.ExtractMusicActivity;

/**
 * Ends a reverse job; the reversed video shows on the album's video tab.
 */
public class ReverseVideoCallback extends AlbumTabCallback {
    public ReverseVideoCallback(ExtractMusicActivity.ReverseVideoTask task) {
        super(task.activity, task.activity.progressDialog, VIDEO_TAB);
    }
}
