package com;

import com.lorlatra.videoeditor.Activity.VideoMotionActivity;

/**
 * Ends a rotate job; the rotated video shows on the album's video tab.
 */
public class RotateCallback extends AlbumTabCallback {
    public RotateCallback(VideoMotionActivity.RotateTask task) {
        super(task.activity, task.activity.progressDialog, VIDEO_TAB);
    }
}
