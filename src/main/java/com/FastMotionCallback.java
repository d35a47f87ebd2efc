package com;

import com.lorlatra.videoeditor.Activity.VideoMotionActivity;

/**
 * Ends a fast-motion job; the video shows on the album's video tab.
 */
public class FastMotionCallback extends AlbumTabCallback {
    public FastMotionCallback(VideoMotionActivity.FastMotionTask task) {
        super(task.activity, task.activity.progressDialog, VIDEO_TAB);
    }
}
