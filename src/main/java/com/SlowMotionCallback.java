package com;

import com.lorlatra.videoeditor.Activity.VideoMotionActivity;

/**
 * Ends a slow-motion job; the video shows on the album's video tab.
 */
public class SlowMotionCallback extends AlbumTabCallback {
    public SlowMotionCallback(VideoMotionActivity.SlowMotionTask task) {
        super(task.activity, task.activity.progressDialog, VIDEO_TAB);
    }
}
