/*
 * Exports a 4-second 320x240 clip with audio through VideoMotionActivity and checks the output
 * with ffprobe. Speed options are checked by duration, and resize and rotate by frame size. Each
 * case opens the tool at its own editor menu position, sets the selection end, picks an option by
 * its label and waits for the export.
 */
package com.lorlatra.videoeditor.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.lorlatra.videoeditor.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoMotionActivityTest {
    private File video;

    @Before
    public void setUp() {
        video = TestMedia.video(Environment.getExternalStorageDirectory(), "clip.mp4", 320, 240, 4, true);
    }

    /** Opens the tool at an editor position, selects up to endTenths, taps an option and presses Done; returns the output. */
    private File runDone(int position, String option, int endTenths) {
        VideoMotionActivity activity = TestMedia.openTool(video, position, VideoMotionActivity.class);
        // endBar counts tenths of a second: 40 selects the whole 4-second clip, 20 the first 2
        // seconds.
        activity.trimView.endBar.setProgress(endTenths);
        // Index of the label in the activity's own options array, so the test follows the list's
        // order; a missing label gives -1.
        int index = Arrays.asList(activity.options).indexOf(option);
        activity.optionList.performItemClick(null, index, index);
        // sizeText shows the picked label, confirming the click registered.
        assertEquals(option, activity.sizeText.getText().toString());
        TestMedia.pressDone(activity, () -> activity.progressDialog.isShowing());
        return TestMedia.editedVideo(activity);
    }

    @Test
    public void fastMotionAt2xHalvesTheLength() {
        // 4 seconds at 2x give about 2 seconds, within a quarter second.
        assertEquals(2.0, TestMedia.duration(runDone(2, "2x", 40)), 0.25);
    }

    @Test
    public void slowMotionStretchesTheSelection() {
        // "1/2x" slows by 2: the first 2 s of the clip play for 4 s.
        assertEquals(4.0, TestMedia.duration(runDone(3, "1/2x", 20)), 0.3);
    }

    @Test
    public void resizeGivesTheChosenSize() {
        assertArrayEquals(new int[]{480, 320}, TestMedia.size(runDone(12, "480x320", 40)));
    }

    @Test
    public void rotate90SwapsWidthAndHeight() {
        // Rotating 320x240 by 90 degrees gives 240x320.
        assertArrayEquals(new int[]{240, 320}, TestMedia.size(runDone(13, "90", 40)));
    }
}
