package com;

import com.lorlatra.videoeditor.Activity.MergeVideoActivity;

/**
 * Ends the encode of a merge's first clip; continues like ClipEncodeListener.
 */
public class MergeProgressListener extends ClipEncodeListener {
    public MergeProgressListener(MergeVideoActivity.MergeProgressTask task) {
        super(task.activity);
    }
}
