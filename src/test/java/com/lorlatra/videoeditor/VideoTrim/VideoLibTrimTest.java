/*
 * Drives a trim timeline through its start and end seek bars. After each step it checks the range
 * the timeline writes to the static AppPaths fields.
 */
package com.lorlatra.videoeditor.VideoTrim;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.AppPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoLibTrimTest {

    /**
     * A tolerance of 1e-4 absorbs float rounding, and duration must equal end minus start.
     */
    private static void assertRange(float start, float end) {
        assertEquals(start, AppPaths.startTime, 1e-4);
        assertEquals(end, AppPaths.endTime, 1e-4);
        assertEquals(end - start, AppPaths.duration, 1e-4);
    }

    @Test
    public void keepsTheEndAfterTheStartAndResetsOnANewVideo() {
        VideoLibTrim timeline = new VideoLibTrim(RuntimeEnvironment.getApplication(), null);
        timeline.setMaxDuration(5);
        timeline.setVideoURI(Uri.parse("/sdcard/a.mp4"));
        assertRange(0f, 5f);

        // Progress counts tenths of a second here, so 15 gives 1.5 s and 32 gives 3.2 s.
        timeline.startBar.setProgress(15);
        timeline.endBar.setProgress(32);
        assertRange(1.5f, 3.2f);

        // A start of 4.0 s would pass the 3.2 s end, so start is held at 3.1 s, a tenth before the
        // end.
        timeline.startBar.setProgress(40);
        assertRange(3.1f, 3.2f);
        // Dragging the end to 1.0 s, below the start, leaves both ends unchanged.
        timeline.endBar.setProgress(10);
        assertRange(3.1f, 3.2f);
        assertEquals("Duration 0.1 s", timeline.durationText.getText().toString());

        // A new video with a smaller maximum resets the range to 0 to 3 s.
        timeline.setMaxDuration(3);
        timeline.setVideoURI(Uri.parse("/sdcard/b.mp4"));
        assertRange(0f, 3f);
    }
}
