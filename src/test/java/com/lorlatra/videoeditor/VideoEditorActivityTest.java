/*
 * Robolectric tests for VideoEditorActivity, built with a "videofilename" extra on a 5-second
 * 160x120 clip with audio that TestMedia makes and registers. Tests drive the horizontal tool menu
 * by item clicks or real touch events. They then check dialogs, started intents, toasts and files
 * in the AppPaths output folders. Conversion and split jobs run ffmpeg in the background and post
 * back to the main looper, so results are awaited with TestMedia.waitFor, which idles that looper
 * until a condition holds.
 */
package com.lorlatra.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.AppPaths;
import com.lorlatra.videoeditor.Activity.ExtractMusicActivity;
import com.lorlatra.videoeditor.Activity.ShareVideoActvity;
import com.lorlatra.videoeditor.Activity.VideoEditorActivity;
import com.lorlatra.videoeditor.Views.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTest {
    private File video;
    private ActivityController<VideoEditorActivity> controller;
    private VideoEditorActivity activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        video = TestMedia.video(dir, "clip.mp4", 160, 120, 5, true);
        // setup() takes the editor through the lifecycle to resumed, so it has loaded the clip
        // before each test.
        controller = Robolectric.buildActivity(VideoEditorActivity.class,
                new Intent().putExtra("videofilename", video.getPath())).setup();
        activity = controller.get();
    }

    private static void touch(View view, long down, int action, float x) {
        // Events of one gesture share the down time; y stays at 10, inside the row, and only x
        // varies.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    /** Taps item i where it shows on screen. */
    private static void tapItem(HorizontalListView list, int i) {
        // Lets the list finish laying out its children before their bounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.getChildAt(i);
        // Child bounds are in content space, so the scroll offset is subtracted: left 200, right
        // 300 and scrollX 150 give x = 100.
        float x = (item.getLeft() + item.getRight()) / 2f - list.getScrollX();
        long down = SystemClock.uptimeMillis();
        // A down and an up at the same point with no move form a tap rather than a drag.
        touch(list, down, MotionEvent.ACTION_DOWN, x);
        touch(list, down, MotionEvent.ACTION_UP, x);
    }

    /** Opens a tool of the menu and picks an item of the dialog it shows. */
    private Dialog openDialog(int tool, int list, int item) {
        // The click shows the tool's dialog, which getLatestDialog then returns.
        activity.gridMenu.performItemClick(activity.gridMenu.getChildAt(tool), tool, tool);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tapItem(dialog.findViewById(list), item);
        return dialog;
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void convertToMkvOpensThePlayableFileInShare() {
        // Tool 5's dialog lists formats; item 2 sets the output extension to ".mkv" before Done.
        Dialog dialog = openDialog(5, R.id.hlist_convert, 2);
        assertEquals(".mkv", activity.outputExtension);
        dialog.findViewById(R.id.btnDone).performClick();
        assertFalse(dialog.isShowing());
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep the intent it polled; waiting stops at the
        // first started activity.
        TestMedia.waitFor(() -> (started[0] = nextStarted()) != null, 60000);
        assertEquals(ShareVideoActvity.class.getName(), started[0].getComponent().getClassName());
        // The export path is published in AppPaths.currentPath, which the share screen reads.
        File out = new File(AppPaths.currentPath);
        assertEquals(new File(AppPaths.convertDir), out.getParentFile());
        assertTrue(out.getName().endsWith(".mkv"));
        // Converting keeps the length: 5 seconds within 0.3.
        assertEquals(5.0, TestMedia.duration(out), 0.3);
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void splitIntoTwoGivesTwoPieces() {
        // Tool 8's split dialog, item 0, then its OK button starts the split.
        openDialog(8, R.id.hlist_split, 0).findViewById(R.id.btnokk2).performClick();
        // Two pieces of a 5-second clip give 3 seconds each, 2.5 rounded up, so the pieces are
        // about 3 and 2 seconds.
        assertEquals(3, activity.splitSeconds);
        TestMedia.waitFor(() -> !activity.progressDialog.isShowing(), 60000);
        // The pieces carry the "Series_" prefix in convertDir.
        File[] pieces = new File(AppPaths.convertDir).listFiles((d, name) -> name.startsWith("Series_"));
        assertEquals(2, pieces.length);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(AppPaths.convertDir));
    }

    @Test
    public void snapshotSavesTheFrameInTheSnapshotFolder() {
        // The shutter sound plays through Robolectric's media player, which needs to know the clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Menu position 6 takes the snapshot as soon as it is clicked and writes a JPEG into
        // snapshotDir.
        activity.gridMenu.performItemClick(null, 6, 6);
        File[] shots = new File(AppPaths.snapshotDir).listFiles((d, name) -> name.startsWith("SnapShot_"));
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".jpg") && shots[0].length() > 0);
        assertEquals(activity.getString(R.string.toast_capture_snapshot), ShadowToast.getTextOfLatestToast());

        // 40 minutes in, the frame's time in microseconds no longer fits an int.
        Bitmap late = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The frame is keyed at 2,400,000 ms times 1000, beyond Integer.MAX_VALUE of
        // 2,147,483,647, so an int product would wrap and ask for another time.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 2400000000L, late);
        // seekTo takes milliseconds; the snapshot turns this position into the retriever's
        // microsecond time.
        activity.videoView.seekTo(2400000);
        activity.gridMenu.performItemClick(null, 6, 6);
        ImageView preview = ShadowDialog.getLatestDialog().findViewById(R.id.imgSnapshot);
        // An 8-pixel-wide preview proves the late frame was used, not the 160-wide frame
        // register() stored.
        assertEquals(8, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void snapshotThatCannotBeWrittenSaysSo() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Storage that takes no files: a plain file stands where the snapshot folder goes.
        File folder = new File(AppPaths.snapshotDir);
        // Replacing the folder with a plain file makes any write into it fail.
        AppPaths.deleteRecursively(folder);
        assertTrue(folder.createNewFile());
        activity.gridMenu.performItemClick(null, 6, 6);
        assertEquals(activity.getString(R.string.error_something_goes_wrong), ShadowToast.getTextOfLatestToast());
        // The failure shows the error toast and leaves no snapshot dialog open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openingWithoutAVideoSaysSoAndCloses() {
        // An intent with no "videofilename" extra at all.
        VideoEditorActivity empty = Robolectric.buildActivity(VideoEditorActivity.class, new Intent()).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(activity.getString(R.string.error_something_goes_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingMenuItemsStartsTheirTool() {
        HorizontalListView menu = activity.gridMenu;
        tapItem(menu, 1);
        // Position 1 starts ExtractMusicActivity, passing the position and the clip's path on.
        Intent trim = nextStarted();
        assertEquals(ExtractMusicActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(1, trim.getIntExtra("position", -1));
        assertEquals(video.getPath(), trim.getStringExtra("videofilename"));
        // Dragged left, the row shows later tools where the first ones were.
        long down = SystemClock.uptimeMillis();
        // x goes from 300 to 0 in two moves, a leftward drag, so the list scrolls and starts
        // nothing.
        touch(menu, down, MotionEvent.ACTION_DOWN, 300);
        touch(menu, down, MotionEvent.ACTION_MOVE, 150);
        touch(menu, down, MotionEvent.ACTION_MOVE, 0);
        touch(menu, down, MotionEvent.ACTION_UP, 0);
        assertNull(nextStarted());
        assertTrue(menu.getScrollX() > 0);
        // tapItem subtracts scrollX, so child 7 is hit where it shows after the scroll.
        tapItem(menu, 7);
        assertEquals(7, nextStarted().getIntExtra("position", -1));
    }

    @Test
    public void playButtonAndPreviewTapTogglePlayback() {
        activity.playButton.performClick();
        assertTrue(activity.videoView.isPlaying());
        // Playing hides the thumbnail that covers the video.
        assertEquals(View.GONE, activity.thumbnailView.getVisibility());
        long down = SystemClock.uptimeMillis();
        // A tap on the video view pauses playback.
        touch(activity.videoView, down, MotionEvent.ACTION_DOWN, 10);
        touch(activity.videoView, down, MotionEvent.ACTION_UP, 10);
        assertFalse(activity.videoView.isPlaying());
        // Leaving the editor stops the seek bar's updates.
        activity.playButton.performClick();
        // Playback is started again so the progress updater is scheduled; ending the lifecycle
        // must then leave no pending progressUpdater.
        controller.pause().stop().destroy();
        assertFalse(activity.handler.hasCallbacks(activity.progressUpdater));
    }

    @Test
    public void failedJobsCloseTheProgressDialogAndSaySo() {
        // Pointing the job at a file that does not exist makes ffmpeg fail.
        activity.videoFileName = new File(video.getParentFile(), "missing.mp4").getPath();
        // The inner task classes run against this activity instance; execute runs the job in the
        // background.
        activity.new ConvertVideoTask().execute();
        TestMedia.waitFor(() -> !activity.progressDialog.isShowing(), 30000);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("failed"));
        // A failed conversion opens no share screen.
        assertNull(nextStarted());
        activity.new SplitVideoTask().execute();
        TestMedia.waitFor(() -> !activity.progressDialog.isShowing(), 30000);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Split failed"));
    }
}
