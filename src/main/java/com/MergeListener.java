package com;

import com.lorlatra.videoeditor.Activity.MergeVideoActivity;

/**
 * Ends the join of a merge; the merged video shows on the album's video tab.
 */
public class MergeListener extends AlbumTabCallback {
    public MergeListener(MergeVideoActivity.MergeTask task) {
        super(task.activity, task.activity.progressDialog, VIDEO_TAB);
    }
}
