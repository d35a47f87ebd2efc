package com;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Keeps WaterMarkVideoActivity's stickers in step with the user's taps: delete removes one, a
 * touch makes it the one in edit mode.
 */
public class StickerOperationListener implements StickerView.OperationListener {
    public final WaterMarkVideoActivity activity;

    public StickerOperationListener(WaterMarkVideoActivity activity) {
        this.activity = activity;
    }

    /** With nothing left over the video there is no watermark to export. */
    @Override
    public void onDeleteClick(StickerView sticker) {
        activity.frm_sticker.removeView(sticker);
        activity.stickerViews.remove(sticker);
        if (activity.currentSticker == sticker) {
            activity.currentSticker = null;
        }
        if (activity.stickerViews.isEmpty() && activity.tv_snaptext.length() == 0) {
            activity.watermarkfinalbitmap = null;
        }
    }

    @Override
    public void onEdit(StickerView sticker) {
        if (activity.currentSticker != null) {
            activity.currentSticker.setInEdit(false);
        }
        activity.currentSticker = sticker;
        sticker.setInEdit(true);
    }
}
