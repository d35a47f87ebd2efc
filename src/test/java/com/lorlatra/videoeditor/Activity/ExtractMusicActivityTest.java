package com.lorlatra.videoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.AppPaths;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ExtractMusicActivityTest {
    private File video;

    /** Sets the folders and the video length as VideoEditorActivity.initializeEditor does. */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPaths.storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        AppPaths.editorDir = AppPaths.storageRoot + "/Video Editor/Edited Video/";
        AppPaths.audioFolder = AppPaths.storageRoot + "/Video Editor/Audio/";
        new File(AppPaths.editorDir).mkdirs();
        new File(AppPaths.audioFolder).mkdirs();
        video = TestMedia.video(new File(AppPaths.storageRoot), "clip.mp4", 320, 240, 4, true);
        VideoEditorActivity.videoDuration = 4f;
    }

    /** Opens the screen for a tool position and presses Done; returns the screen. */
    private ExtractMusicActivity runDone(String path, int position, int startTenths, int endTenths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtractMusicActivity.class)
                .putExtra("videofilename", path).putExtra("position", position);
        ExtractMusicActivity activity = Robolectric.buildActivity(ExtractMusicActivity.class, intent).setup().get();
        activity.videoTimeLine.endBar.setProgress(endTenths);
        activity.videoTimeLine.startBar.setProgress(startTenths);
        shadowOf(activity).clickMenuItem(R.id.done);
        TestMedia.waitFor(() -> !activity.progressDialog.isShowing(), 60000);
        return activity;
    }

    private static void assertAlbumTab(ExtractMusicActivity activity, int tab) {
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedItemActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(tab, album.getIntExtra("Value", -1));
    }

    @Test
    public void trimWritesTheSelectedSecondsToTheEditedVideoFolder() {
        ExtractMusicActivity activity = runDone(video.getPath(), 1, 10, 30);
        File out = new File(AppPaths.outputPath);
        assertEquals(AppPaths.editorDir, out.getParent() + "/");
        assertEquals(2.0, TestMedia.duration(out), 0.25);
        assertAlbumTab(activity, 0);
    }

    @Test
    public void extractAudioGivesAnMp3InTheAudioFolder() {
        ExtractMusicActivity activity = runDone(video.getPath(), 0, 0, 40);
        File[] files = new File(AppPaths.audioFolder).listFiles((dir, name) -> name.endsWith(".mp3"));
        assertEquals(1, files.length);
        assertTrue(TestMedia.hasAudio(files[0]));
        assertAlbumTab(activity, 1);
    }

    @Test
    public void gifGivesAGifOf320Width() {
        ExtractMusicActivity activity = runDone(video.getPath(), 15, 0, 20);
        assertTrue(AppPaths.outputPath.endsWith(".gif"));
        assertEquals(320, TestMedia.size(new File(AppPaths.outputPath))[0]);
        assertAlbumTab(activity, 0);
    }

    @Test
    public void missingInputClosesTheDialogAndStaysHere() {
        ExtractMusicActivity activity = runDone(video.getParent() + "/gone.mp4", 1, 0, 20);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(AppPaths.outputPath).exists());
    }
}
