package com;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Closes the text dialog on Back, with the keyboard it opened.
 */
public class TextDialogKeyListener extends SmileyDialogKeyListener {
    public TextDialogKeyListener(WaterMarkVideoActivity activity) {
        super(activity);
    }

    @Override
    void close() {
        closeTextDialog(activity);
    }

    static void closeTextDialog(WaterMarkVideoActivity activity) {
        activity.inputMethodManager.hideSoftInputFromWindow(activity.textInput.getWindowToken(), 0);
        activity.dialog.dismiss();
    }
}
