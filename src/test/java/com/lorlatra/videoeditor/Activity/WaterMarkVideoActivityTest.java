/*
 * Robolectric tests for the watermark tool, which lets text, stickers or a caption be placed over
 * the picture and exports a copy with that overlay. NATIVE graphics mode makes bitmaps really
 * draw, so the export can be compared pixel by pixel with the source through the machine's ffmpeg.
 * Each test opens the tool from editor menu position 9 on a 1-second 320x240 clip without audio.
 * Placed items land in stickerViews and watermarkfinalbitmap, which Done turns into an output in
 * the editor folder.
 */
package com.lorlatra.videoeditor.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.AppPaths;
import com.StickerView;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterMarkVideoActivityTest {
    private File video;
    private WaterMarkVideoActivity activity;

    @Before
    public void setUp() {
        video = TestMedia.video(Environment.getExternalStorageDirectory(), "clip.mp4", 320, 240, 1, false);
        // The tool screen is built from the intent the editor's menu starts, as in the app.
        activity = TestMedia.openTool(video, 9, WaterMarkVideoActivity.class);
    }

    /** Lays the screen out as a 360 x 640 px device would. */
    private void layOut() {
        View root = activity.getWindow().getDecorView();
        // Robolectric does not lay views out by itself; sizing the decor view gives the sticker
        // frame real dimensions before the overlay is drawn or touch points are computed.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
    }

    @Test
    public void typedTextIsOverlaidOnTheExportedVideo() throws Exception {
        activity.findViewById(R.id.ll_Text).performClick();
        activity.textInput.setText("WATERMARK");
        // The first font and first colour are picked before the dialog's done button.
        activity.fontGrid.performItemClick(null, 0, 0);
        activity.colorGrid.performItemClick(null, 0, 0);
        // Closing the text dialog adds exactly one sticker for the typed text.
        activity.doneButton.performClick();
        assertFalse(activity.dialog.isShowing());
        assertEquals(1, activity.stickerViews.size());

        layOut();
        TestMedia.pressDone(activity, () -> activity.progressDialog.isShowing());
        File out = TestMedia.editedVideo(activity);
        assertArrayEquals(TestMedia.size(video), TestMedia.size(out));
        // The text sits in the middle of the picture; the rest of the overlay is transparent.
        assertTrue(changedShare(out, "iw/2:ih/4:iw/4:ih*3/8") > 0.02);
        // The top-left 80x60 corner must stay nearly unchanged, under 0.2%, so the empty part of
        // the overlay leaves the picture alone.
        assertTrue(changedShare(out, "iw/4:ih/4:0:0") < 0.002);
    }

    @Test
    public void doneWithNothingPlacedOnlySaysSo() {
        // Done straight from the menu, with nothing placed.
        shadowOf(activity).clickMenuItem(R.id.done);
        assertEquals("Bitmap null", ShadowToast.getTextOfLatestToast());
        // No progress dialog was ever created, so no export ran, and the editor folder stays
        // empty.
        assertNull(activity.progressDialog);
        assertEquals(0, new File(AppPaths.editorDir).list().length);
    }

    @Test
    public void aVideoWithNoReadableFrameStopsTheExport() throws Exception {
        // An earlier export left its overlay behind; no frame can be read from this copy.
        WaterMarkVideoActivity.saveTempBitmap(Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // The copy has a path register() never saw, so Robolectric's retriever has no frame for
        // it.
        File unread = new File(video.getParent(), "unread.mp4");
        Files.copy(video.toPath(), unread.toPath());
        activity = TestMedia.openTool(unread, 9, WaterMarkVideoActivity.class);
        activity.findViewById(R.id.ll_Text).performClick();
        activity.textInput.setText("WATERMARK");
        activity.doneButton.performClick();
        layOut();
        TestMedia.pressDone(activity, () -> activity.progressDialog.isShowing());
        // The failure ends with this toast, no album screen and no file in the editor folder.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, new File(AppPaths.editorDir).list().length);
    }

    @Test
    public void stickerMovesWithADragAndItsDeleteControlRemovesIt() {
        activity.findViewById(R.id.ll_emoji).performClick();
        ((GridView) activity.dialog.findViewById(R.id.gridSmiley)).performItemClick(null, 1, 1);
        assertFalse(activity.dialog.isShowing());
        StickerView sticker = activity.currentSticker;
        // The overlay bitmap's width is taken as the sticker image's side on both axes, to find
        // its corners around the view's centre.
        int size = activity.watermarkfinalbitmap.getWidth();
        layOut();
        // The new sticker is in the middle; its delete control is on its top-right corner.
        float right = (sticker.getWidth() + size) / 2f;
        float top = (sticker.getHeight() - size) / 2f;
        // A press just inside the top-right corner is handled and starts a drag.
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, right - 10, top + 10));
        // The move is 30 right and 30 down from the press, which drags the sticker by that much.
        touch(sticker, MotionEvent.ACTION_MOVE, right + 20, top + 40);
        touch(sticker, MotionEvent.ACTION_UP, right + 20, top + 40);
        // The old corner now lies outside the moved sticker, so the event is not handled.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, right, top));
        assertEquals(1, activity.stickerViews.size());

        // After the 30-by-30 drag, the delete control sits at right + 30, top + 30; pressing it
        // removes the sticker.
        assertTrue(touch(sticker, MotionEvent.ACTION_DOWN, right + 30, top + 30));
        assertTrue(activity.stickerViews.isEmpty());
        assertEquals(-1, activity.frm_sticker.indexOfChild(sticker));
        assertNull(activity.currentSticker);
        assertNull(activity.watermarkfinalbitmap);
    }

    @Test
    public void snapTextBecomesTheCaptionWhoseBackgroundTakesColourAndOpacity() {
        activity.findViewById(R.id.ll_snapText).performClick();
        activity.textInput.setText("Caption");
        activity.colorGrid.performItemClick(null, 0, 0);
        // Pressed once; the check below expects right alignment from that press.
        activity.gravityButton.performClick();
        activity.doneButton.performClick();
        TextView caption = activity.tv_snaptext;
        assertEquals("Caption", caption.getText().toString());
        assertEquals(View.VISIBLE, caption.getVisibility());
        assertEquals(Color.RED, caption.getCurrentTextColor());
        assertEquals(Gravity.RIGHT, caption.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertNotNull(activity.watermarkfinalbitmap);

        activity.findViewById(R.id.ll_snapBG).performClick();
        activity.snapColorList.performItemClick(null, 0, 0);
        // Opacity 128 of 255 becomes alpha 0x80 on the red background, giving 0x80FF0000.
        activity.opacitySeekBar.setProgress(128);
        assertEquals(0x80FF0000, ((ColorDrawable) caption.getBackground()).getColor());
        // Cancelling hides the background panel and brings the main menu back.
        activity.findViewById(R.id.btn_cancel_snapcolor).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.include_snapBg).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_menu).getVisibility());
    }

    private static boolean touch(View view, int action, float x, float y) {
        // Zero down time, event time and metastate are enough for the views' touch handling; the
        // result says whether the view handled the event.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Share of the first frames' colour values, in a crop of both videos, that differ by more than 48. */
    private double changedShare(File out, String crop) throws Exception {
        byte[] a = frame(video, crop);
        byte[] b = frame(out, crop);
        int changed = 0;
        for (int i = 0; i < a.length; i++) {
            // Masking with 0xff reads each R, G or B byte as 0..255 before the difference is
            // taken.
            if (Math.abs((a[i] & 0xff) - (b[i] & 0xff)) > 48) {
                changed++;
            }
        }
        // Divides by the first array's length, relying on both videos sharing a size, as the first
        // test checks.
        return (double) changed / a.length;
    }

    private static byte[] frame(File file, String crop) throws Exception {
        // ffmpeg writes the first frame of the crop as raw RGB24 to standard output, 3 bytes per
        // pixel, so a 160x60 crop gives 28,800 bytes.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", file.getPath(), "-vf", "crop=" + crop,
                "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        // All of standard output is read before waitFor, so ffmpeg never blocks on a full pipe.
        byte[] bytes = p.getInputStream().readAllBytes();
        // A non-zero exit fails the test.
        assertEquals(0, p.waitFor());
        return bytes;
    }
}
