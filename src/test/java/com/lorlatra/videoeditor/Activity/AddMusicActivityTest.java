/*
 * Drives the add-music tool on a four-second silent clip. Choosing a range and an audio file, then
 * pressing done, should leave a video with sound that lasts as long as the range. Pressing done
 * before any pick must write nothing.
 */
package com.lorlatra.videoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.AppPaths;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AddMusicActivityTest {
    private File tone;
    private AddMusicActivity activity;

    @Before
    public void setUp() {
        File dir = Environment.getExternalStorageDirectory();
        File video = TestMedia.video(dir, "silent.mp4", 160, 120, 4, false);
        tone = TestMedia.tone(dir, "tone.mp3", 1);
        activity = TestMedia.openTool(video, 14, AddMusicActivity.class);
    }

    @Test
    public void doneWithAPickedAudioGivesTheChosenPartThatSound() {
        // End is set first so the start of 10 never meets the end; if it did, the timeline would
        // push the start back to one step below the end.
        activity.videoTimeLine.endBar.setProgress(30);
        activity.videoTimeLine.startBar.setProgress(10);
        activity.findViewById(R.id.btnPickAudio).performClick();
        // Picking audio starts a content request for any audio type; its result is then delivered
        // by hand with the tone's file URI.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("audio/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tone)));
        // The label shows the picked file's name.
        assertEquals("tone.mp3", ((TextView) activity.findViewById(R.id.txtAudioName)).getText().toString());

        TestMedia.pressDone(activity, () -> activity.progressDialog.isShowing());
        File out = TestMedia.editedVideo(activity);
        assertTrue(TestMedia.hasAudio(out));
        // The one-second tone is padded to the chosen part's two seconds (1.0 s to 3.0 s); the copied
        // video may keep two frames more, and the sound ends at its next frame after the video's.
        assertEquals(2.0, TestMedia.duration(out), 0.12);
    }

    @Test
    public void doneBeforeAPickAsksForAnAudioFile() {
        shadowOf(activity).clickMenuItem(R.id.done);
        assertEquals("Pick an audio file first..", ShadowToast.getTextOfLatestToast());
        // No progress dialog was ever created, and the edited-video folder stays empty.
        assertNull(activity.progressDialog);
        assertEquals(0, new File(AppPaths.editorDir).list().length);
    }
}
