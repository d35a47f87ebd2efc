/*
 * Holds a bitmap together with its position, size, color and alpha values, and offers a static
 * helper that makes a color-tinted copy of a bitmap.
 */
package com;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class ImageHolder {
    public int colorValue;
    public int width;
    public int height;
    public Bitmap bitmap;
    public float alpha;
    public float x = 0.0F;
    public float y = 0.0F;

    // Returns a copy of the bitmap with every visible pixel painted in the given color
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        Bitmap bitmapResult =
                Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The source bitmap is only read; the result is a new ARGB_8888 bitmap of the same size.
        new Canvas(bitmapResult).drawBitmap(bitmap, 0.0F, 0.0F, paint);
        return bitmapResult;
    }
}
