/*
 * Checks with a two-pixel bitmap that tintBitmap recolours opaque pixels and leaves transparent
 * ones alone.
 */
package com;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Draws for real: the tint is a canvas drawing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageHolderTest {

    @Test
    public void tintPaintsVisiblePixelsAndKeepsTransparency() {
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.RED);
        bitmap.setPixel(1, 0, Color.TRANSPARENT);
        Bitmap tinted = ImageHolder.tintBitmap(bitmap, Color.BLUE);
        // The opaque red pixel becomes exactly blue, while its transparent neighbour stays at
        // alpha 0.
        assertEquals(Color.BLUE, tinted.getPixel(0, 0));
        assertEquals(0, Color.alpha(tinted.getPixel(1, 0)));
    }
}
