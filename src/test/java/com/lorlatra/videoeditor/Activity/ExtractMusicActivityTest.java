/*
 * Runs several tools of ExtractMusicActivity on a four-second 320 by 240 clip with sound. Each
 * tool is chosen by the editor position given to runDone. The tests check each output's length,
 * sound, size or format, plus the failure path for a missing input.
 */
package com.lorlatra.videoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.AppPaths;
import com.lorlatra.videoeditor.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExtractMusicActivityTest {
    private File video;

    @Before
    public void setUp() {
        video = TestMedia.video(Environment.getExternalStorageDirectory(), "clip.mp4", 320, 240, 4, true);
    }

    /** Opens the tool at an editor position, selects a range and presses Done; returns the screen. */
    private ExtractMusicActivity runDone(File input, int position, int startTenths, int endTenths) {
        ExtractMusicActivity activity = TestMedia.openTool(input, position, ExtractMusicActivity.class);
        // Setting end before start keeps start below end, which the timeline would otherwise
        // enforce by holding a bar back. Bar values are tenths of a second, so 10 and 30 select
        // 1.0 s to 3.0 s.
        activity.videoTimeLine.endBar.setProgress(endTenths);
        activity.videoTimeLine.startBar.setProgress(startTenths);
        TestMedia.pressDone(activity, () -> activity.progressDialog.isShowing());
        return activity;
    }

    @Test
    public void trimWritesTheSelectedSecondsToTheEditedVideoFolder() {
        File out = TestMedia.editedVideo(runDone(video, 1, 10, 30));
        // Two seconds were selected, and the output may miss that by up to 0.25 s.
        assertEquals(2.0, TestMedia.duration(out), 0.25);
    }

    @Test
    public void extractAudioGivesAnMp3InTheAudioFolder() {
        ExtractMusicActivity activity = runDone(video, 0, 0, 40);
        // Exactly one mp3 should appear in the audio folder for the whole four-second range.
        File[] files = new File(AppPaths.audioFolder).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(1, files.length);
        assertTrue(TestMedia.hasAudio(files[0]));
        // 1 is the tab index that SavedItemActivityTest finds labelled Audio.
        TestMedia.assertAlbumTab(activity, 1);
    }

    @Test
    public void reverseKeepsTheSelectedLength() {
        File out = TestMedia.editedVideo(runDone(video, 4, 10, 30));
        assertEquals(2.0, TestMedia.duration(out), 0.25);
        assertTrue(TestMedia.hasAudio(out));
    }

    @Test
    public void muteDropsTheSound() {
        File out = TestMedia.editedVideo(runDone(video, 7, 0, 20));
        assertFalse(TestMedia.hasAudio(out));
        // A positive width shows the video stream is still there.
        assertTrue(TestMedia.size(out)[0] > 0);
    }

    @Test
    public void gifGivesAGifOf320Width() {
        File out = TestMedia.editedVideo(runDone(video, 15, 0, 20));
        assertTrue(out.getName().endsWith(".gif"));
        // The gif keeps the source's width of 320 px.
        assertEquals(320, TestMedia.size(out)[0]);
    }

    @Test
    public void missingInputClosesTheDialogAndStaysHere() {
        // gone.mp4 is never created, so the tool has no input to read.
        ExtractMusicActivity activity = runDone(new File(video.getParent(), "gone.mp4"), 1, 0, 20);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // No file is left at the output path after the failure.
        assertFalse(new File(AppPaths.outputPath).exists());
    }
}
