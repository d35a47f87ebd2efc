package com;

import android.view.View;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Brings the keyboard back in the text dialog, closing its font and colour lists.
 */
public class TextKeyboardClickListener implements View.OnClickListener {
    public final WaterMarkVideoActivity activity;

    public TextKeyboardClickListener(WaterMarkVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        show(null);
    }

    /** Shows one list of the dialog (font or colour) instead of the keyboard, or null for the keyboard. */
    void show(View list) {
        activity.fontListLayout.setVisibility(list == activity.fontListLayout ? View.VISIBLE : View.GONE);
        activity.colorListLayout.setVisibility(list == activity.colorListLayout ? View.VISIBLE : View.GONE);
        if (list == null) {
            activity.inputMethodManager.showSoftInput(activity.textInput, 0);
        } else {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.textInput.getWindowToken(), 0);
        }
    }
}
