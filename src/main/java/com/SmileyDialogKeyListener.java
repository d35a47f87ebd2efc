/*
 * Handles key events for WaterMarkVideoActivity's open dialog. Back is consumed on both press and
 * release but closes the dialog only once, on release, and other keys pass through. Subclasses
 * change what close does.
 */
package com;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Closes WaterMarkVideoActivity's open dialog when Back is released.
 */
public class SmileyDialogKeyListener implements DialogInterface.OnKeyListener {
    public final WaterMarkVideoActivity activity;

    public SmileyDialogKeyListener(WaterMarkVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every other key to the dialog's default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // The down event is consumed too, so the dialog's own Back handling never sees it.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            close();
        }
        return true;
    }

    void close() {
        activity.dialog.dismiss();
    }
}
