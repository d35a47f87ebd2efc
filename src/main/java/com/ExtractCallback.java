package com;

import android.content.Context;

/**
 * Listener of one ffmpeg run (see Jni.FFmpegCmd.exec): progress in seconds of output, then either
 * success or an error.
 */
public interface ExtractCallback {
    void onSuccess();

    void onError(Context context);

    void onProgress(float progress);
}
