package com.lorlatra.videoeditor.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoMotionActivityTest {
    private File video;

    /** Sets the edited-video folder and the video length as VideoEditorActivity.initializeEditor does. */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppPaths.storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        AppPaths.editorDir = AppPaths.storageRoot + "/Video Editor/Edited Video/";
        new File(AppPaths.editorDir).mkdirs();
        video = TestMedia.video(new File(AppPaths.storageRoot), "clip.mp4", 320, 240, 4, true);
        VideoEditorActivity.videoDuration = 4f;
    }

    /** Opens the screen for a tool position, taps an option and presses Done; returns the output. */
    private File runDone(int position, String option) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoMotionActivity.class)
                .putExtra("videofilename", video.getPath()).putExtra("position", position);
        VideoMotionActivity activity = Robolectric.buildActivity(VideoMotionActivity.class, intent).setup().get();
        int index = Arrays.asList(activity.options).indexOf(option);
        activity.optionList.performItemClick(null, index, index);
        assertEquals(option, activity.sizeText.getText().toString());
        shadowOf(activity).clickMenuItem(R.id.done);
        TestMedia.waitFor(() -> !activity.progressDialog.isShowing(), 60000);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedItemActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(0, album.getIntExtra("Value", -1));
        File out = new File(AppPaths.outputPath);
        assertEquals(AppPaths.editorDir, out.getParent() + "/");
        return out;
    }

    @Test
    public void fastMotionAt2xHalvesTheLength() {
        assertEquals(2.0, TestMedia.duration(runDone(2, "2x")), 0.25);
    }

    @Test
    public void resizeGivesTheChosenSize() {
        assertArrayEquals(new int[]{480, 320}, TestMedia.size(runDone(12, "480x320")));
    }

    @Test
    public void rotate90SwapsWidthAndHeight() {
        assertArrayEquals(new int[]{240, 320}, TestMedia.size(runDone(13, "90")));
    }
}
