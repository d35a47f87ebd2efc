package com;

import com.lorlatra.videoeditor.Activity.VideoMotionActivity;

/**
 * Ends a resize job; the resized video shows on the album's video tab.
 */
public class ResizeCallback extends AlbumTabCallback {
    public ResizeCallback(VideoMotionActivity.ResizeTask task) {
        super(task.activity, task.activity.progressDialog, VIDEO_TAB);
    }
}
