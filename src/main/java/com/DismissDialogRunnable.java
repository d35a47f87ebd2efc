package com;

import android.app.Activity;
import android.app.Dialog;

/**
 * Closes a dialog later, unless it is already closed or its screen is finishing (a dismiss then
 * would touch a window that is gone).
 */
public class DismissDialogRunnable implements Runnable {
    public final Activity activity;
    public final Dialog dialog;

    public DismissDialogRunnable(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
