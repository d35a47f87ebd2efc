/*
 * Decodes the tapped item, a drawable resource id, into a bitmap and adds it to the activity as a
 * sticker. It also records the bitmap as the watermark before closing the dialog.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import com.lorlatra.videoeditor.Activity.WaterMarkVideoActivity;

/**
 * Places the tapped sticker over the video and closes the sticker dialog.
 */
public class SmileyItemClickListener implements AdapterView.OnItemClickListener {
    public final WaterMarkVideoActivity activity;

    public SmileyItemClickListener(WaterMarkVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is the Integer resource id that the sticker adapter returns from getItem.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(),
                (Integer) parent.getItemAtPosition(position));
        WaterMarkVideoActivity.addSticker(activity, bitmap);
        // The bitmap placed last replaces any earlier value.
        activity.watermarkfinalbitmap = bitmap;
        activity.dialog.dismiss();
    }
}
