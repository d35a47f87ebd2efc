/*
 * Robolectric tests for the share screen. Each test writes a real media file with TestMedia under
 * external storage and points AppPaths.currentPath at it. It then builds ShareVideoActvity and
 * checks its views and the intents it starts. The activity is given no intent extras, so the
 * AppPaths statics must be set before it is built.
 */
package com.lorlatra.videoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.AppPaths;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoActvityTest {
    @Before
    public void setUp() {
        // Clears FileProvider's cached roots so the ".provider" authority maps to this run's
        // storage; otherwise a root read in an earlier test would be reused.
        TestMedia.forgetSharedRoots();
    }

    @Test
    public void showsSizeAndDurationAndMoreSharesAContentStream() {
        // The clip goes into the editor folder of the "Video Editor" tree on external storage;
        // mkdirs runs first because ffmpeg writes only into an existing folder.
        File dir = new File(Environment.getExternalStorageDirectory(), "Video Editor/" + AppPaths.editorFolderName);
        dir.mkdirs();
        // A 320x240, 2-second clip with an audio track.
        File video = TestMedia.video(dir, "Trim_clip_10-00_01-Jan.mp4", 320, 240, 2, true);
        AppPaths.currentPath = video.getPath();
        AppPaths.currentTitle = video.getName();

        // Only create() runs here, so the loading view can be checked before the main looper
        // delivers anything.
        ActivityController<ShareVideoActvity> controller = Robolectric.buildActivity(ShareVideoActvity.class).create();
        ShareVideoActvity share = controller.get();
        // The banner stand-in answers "no ad" on the main looper: loading shows until then.
        assertEquals(View.VISIBLE, share.findViewById(R.id.dLoading).getVisibility());
        controller.start().resume().visible();
        // Idling the main looper delivers the posted ad answer, which hides dLoading.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, share.findViewById(R.id.dLoading).getVisibility());
        assertEquals(video.getName(), text(share, R.id.dVideoTitle));
        // The size is whole kilobytes by integer division: a 150,000-byte file shows "146 KB".
        assertEquals(video.length() / 1024 + " KB", text(share, R.id.txtsize));
        // Expected duration is ffprobe's seconds rounded to milliseconds, the same value
        // register() handed the retriever, formatted by AppPaths.formatDuration.
        assertEquals(AppPaths.formatDuration(Math.round(TestMedia.duration(video) * 1000)), text(share, R.id.dVideoDuration));

        share.findViewById(R.id.ll_more).performClick();
        // "More" wraps the send intent in a chooser, so the ACTION_SEND intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI from the app's FileProvider, whose authority is the
        // package name plus ".provider".
        assertEquals("content", stream.getScheme());
        assertEquals(share.getPackageName() + ".provider", stream.getAuthority());
    }

    @Test
    public void audioCardOpensAPlayerOnAContentUriOrSaysNoneCan() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Video Editor/" + AppPaths.audioFolderName);
        dir.mkdirs();
        // The ".mp3" extension makes ffmpeg encode the tone as MP3, written into the audio folder.
        AppPaths.currentPath = TestMedia.tone(dir, "clip_10-00-00_01-Jan.mp3", 1).getPath();
        // setup() runs create, start, resume and visible in one step.
        ShareVideoActvity share = Robolectric.buildActivity(ShareVideoActvity.class).setup().get();
        share.findViewById(R.id.dCardView).performClick();
        Intent view = shadowOf(share).getNextStartedActivity();
        assertEquals("content", view.getData().getScheme());
        assertEquals("audio/*", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // With no app to play it, the screen stays and says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.dCardView).performClick();
        assertEquals(share.getString(R.string.error_something_goes_wrong), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads a TextView's text as a String for the equality checks.
     */
    private String text(ShareVideoActvity share, int id) {
        return ((TextView) share.findViewById(id)).getText().toString();
    }
}
