package com;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Done of the text dialog: draws the typed text, with its font, colour and alignment, to a bitmap
 * and places that as a sticker. Empty text places nothing. The dialog closes either way.
 */
public class TextDoneClickListener implements View.OnClickListener {
    public final WaterMarkVideoActivity activity;
    /** The dialog's hidden text view that the bitmap is drawn from. */
    public final TextView txtEnterTxt;

    public TextDoneClickListener(WaterMarkVideoActivity activity, TextView txtEnterTxt) {
        this.activity = activity;
        this.txtEnterTxt = txtEnterTxt;
    }

    @Override
    public void onClick(View v) {
        if (activity.textInput.length() > 0) {
            copyText(txtEnterTxt);
            txtEnterTxt.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            txtEnterTxt.layout(0, 0, txtEnterTxt.getMeasuredWidth(), txtEnterTxt.getMeasuredHeight());
            Bitmap bitmap = WaterMarkVideoActivity.captureView(txtEnterTxt);
            place(bitmap);
            activity.watermarkfinalbitmap = bitmap;
        }
        TextDialogKeyListener.closeTextDialog(activity);
    }

    void place(Bitmap bitmap) {
        WaterMarkVideoActivity.addSticker(activity, bitmap);
    }

    /** Gives the view the typed text with the font, colour and alignment chosen for it. */
    void copyText(TextView view) {
        view.setText(activity.textInput.getText().toString());
        view.setTypeface(activity.textInput.getTypeface());
        view.setTextColor(activity.textInput.getCurrentTextColor());
        view.setGravity(activity.textInput.getGravity());
    }
}
