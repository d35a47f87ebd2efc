package com;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Done of the snap text dialog: the typed text, with its font, colour and alignment, becomes the
 * caption bar over the video.
 */
public class SnapDoneClickListener extends TextDoneClickListener {
    public SnapDoneClickListener(WaterMarkVideoActivity activity, TextView txtEnterTxt) {
        super(activity, txtEnterTxt);
    }

    @Override
    void place(Bitmap bitmap) {
        copyText(activity.tv_snaptext);
        activity.tv_snaptext.setVisibility(View.VISIBLE);
    }
}
