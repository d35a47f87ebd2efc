/*
 * Merges a two-second 320 by 240 clip with sound and a three-second 176 by 144 silent clip picked
 * through the gallery. It then checks the output's name, length, size and sound.
 */
package com.lorlatra.videoeditor.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MergeVideoActivityTest {

    @Test
    public void mergingTwoVideosGivesOneVideoOfTheSummedLengthAtTheCommonSize() {
        File dir = Environment.getExternalStorageDirectory();
        // The second clip has no sound: it still joins, with silence.
        File first = TestMedia.video(dir, "first.mp4", 320, 240, 2, true);
        File second = TestMedia.video(dir, "second.mp4", 176, 144, 3, false);

        MergeVideoActivity activity = TestMedia.openTool(first, 11, MergeVideoActivity.class);
        activity.findViewById(R.id.btnaddvideo).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        // Adding a video opens VideoGalleryActivity; its pick is then delivered by hand under
        // "videofilemerge", the extra the gallery returns.
        assertEquals(VideoGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("videofilemerge", second.getPath()));
        TestMedia.pressDone(activity, () -> activity.progressDialog.isShowing());
        File out = TestMedia.editedVideo(activity);
        assertTrue(out.getName().startsWith("VidMerge_"));
        // 2 s plus 3 s, and the output may miss that by up to 0.3 s.
        assertEquals(5.0, TestMedia.duration(out), 0.3);
        // Landscape clips stay landscape: smallest height 144, shaped by the largest 320/240.
        assertArrayEquals(new int[]{192, 144}, TestMedia.size(out));
        // Sound is kept even though only the first clip had any.
        assertTrue(TestMedia.hasAudio(out));
    }
}
