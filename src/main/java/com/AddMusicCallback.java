package com;

import com.lorlatra.videoeditor.Activity.AddMusicActivity;

/**
 * Ends an add-music job; the video with its new sound shows on the album's video tab.
 */
public class AddMusicCallback extends AlbumTabCallback {
    public AddMusicCallback(AddMusicActivity.AddMusicTask task) {
        super(task.activity, task.activity.progressDialog, VIDEO_TAB);
    }
}
