package com;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that lists the stickers.
 */
public class SmileyDialog extends Dialog {
    public SmileyDialog(Context context) {
        super(context);
    }
}
