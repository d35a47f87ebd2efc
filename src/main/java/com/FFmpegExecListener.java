package com;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Ends the watermark export; the watermarked video shows on the album's video tab.
 */
public class FFmpegExecListener extends AlbumTabCallback {
    public FFmpegExecListener(WaterMarkVideoActivity.ExportVideoTask task) {
        super(task.activity, task.activity.progressDialog, VIDEO_TAB);
    }
}
