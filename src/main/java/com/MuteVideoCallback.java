package com;

import com.lorlatra.videoeditor.Activity.ExtractMusicActivity;

/**
 * Ends a mute job; the silent video shows on the album's video tab.
 */
public class MuteVideoCallback extends AlbumTabCallback {
    public MuteVideoCallback(ExtractMusicActivity.MuteVideoTask task) {
        super(task.activity, task.activity.progressDialog, VIDEO_TAB);
    }
}
