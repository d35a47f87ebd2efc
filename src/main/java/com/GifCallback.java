package com;

import com.lorlatra.videoeditor.Activity.ExtractMusicActivity;

/**
 * Ends a video-to-GIF job; the GIF shows on the album's video tab.
 */
public class GifCallback extends AlbumTabCallback {
    public GifCallback(ExtractMusicActivity.GifTask task) {
        super(task.activity, task.activity.progressDialog, VIDEO_TAB);
    }
}
