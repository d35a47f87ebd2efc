package com;

import com.lorlatra.videoeditor.Activity.MergeVideoActivity;

/**
 * Ends the encode of one merge clip: encodes the next clip, or joins them all once every clip is
 * encoded. A failure closes the dialog and says so.
 */
public class ClipEncodeListener extends AlbumTabCallback {
    public final MergeVideoActivity merge;

    public ClipEncodeListener(MergeVideoActivity.ClipEncodeTask task) {
        this(task.activity);
    }

    ClipEncodeListener(MergeVideoActivity merge) {
        super(merge, merge.progressDialog, VIDEO_TAB);
        this.merge = merge;
    }

    @Override
    public void onSuccess() {
        if (merge.clipIndex < merge.mergeState.clipPaths.size()) {
            merge.new ClipEncodeTask().execute();
        } else {
            merge.new MergeTask().execute();
        }
    }
}
