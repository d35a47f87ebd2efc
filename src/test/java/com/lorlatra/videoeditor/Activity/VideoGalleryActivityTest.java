/*
 * Robolectric tests for picking a video in the gallery, reached as a user would from
 * AlphaStartActivity's gallery button. AlbumMediaStore is filled with two paths. The static
 * MergeVideoActivity.launchingGallery flag decides what a tap does: when false, it opens
 * VideoEditorActivity on the file; when true, it finishes the gallery with the path as a result.
 * Because that flag is shared across activities and tests, setUp resets it and each test sets it
 * before opening the gallery.
 */
package com.lorlatra.videoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorlatra.videoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoGalleryActivityTest {
    /**
     * Path of the second installed video; the tests always tap row 1, which shows this file.
     */
    static final String SECOND = "/storage/emulated/0/DCIM/second.mp4";

    @Before
    public void setUp() {
        // Granted for the whole application, so every activity built in a test sees storage
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AlbumMediaStore.install("/storage/emulated/0/DCIM/first.mp4", SECOND);
        // Reset because an earlier test may have left the static flag true.
        MergeVideoActivity.launchingGallery = false;
    }

    @Test
    public void tappingAVideoFromTheStartScreenOpensTheEditorOnIt() {
        assertTapOpensTheEditorOnSecond(openGallery());
    }

    @Test
    public void pickingForAMergeReturnsThePathAndBackReturnsAnEmptyOne() {
        MergeVideoActivity.launchingGallery = true;
        VideoGalleryActivity gallery = openGallery();
        tapSecond(gallery);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(SECOND, shadowOf(gallery).getResultIntent().getStringExtra("videofilemerge"));

        // A second gallery from a fresh start screen while the flag is still true, so back on it
        // cancels a merge pick.
        VideoGalleryActivity back = openGallery();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        // Back with nothing chosen still sets a result intent, carrying an empty path rather than
        // no extra.
        assertEquals("", shadowOf(back).getResultIntent().getStringExtra("videofilemerge"));
    }

    @Test
    public void aMergePickCancelledWithBackLetsTheStartScreenOpenTheEditorAgain() {
        MergeVideoActivity.launchingGallery = true;
        // Back cancels a merge pick; the test then expects the next gallery from the start screen
        // to open the editor, not return a result.
        openGallery().onBackPressed();
        assertTapOpensTheEditorOnSecond(openGallery());
    }

    private VideoGalleryActivity openGallery() {
        // Each call builds a new start screen and uses the exact intent its gallery button fires,
        // so the gallery gets the app's extras.
        AlphaStartActivity start = Robolectric.buildActivity(AlphaStartActivity.class).setup().get();
        start.findViewById(R.id.alpha_gallery).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(VideoGalleryActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoGalleryActivity.class, intent).setup().get();
    }

    private void assertTapOpensTheEditorOnSecond(VideoGalleryActivity gallery) {
        tapSecond(gallery);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SECOND, next.getStringExtra("videofilename"));
    }

    private void tapSecond(VideoGalleryActivity gallery) {
        ListView list = (ListView) gallery.findViewById(R.id.gallery_list);
        // Two rows show the list is built from the two installed paths.
        assertEquals(2, list.getAdapter().getCount());
        // getView builds row 1 directly, since no layout pass has put rows on screen; its name
        // confirms the row order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("second.mp4", ((TextView) row.findViewById(R.id.album_name)).getText().toString());
        // Position 1 and id 1 drive the list's item-click listener as a real tap would.
        list.performItemClick(row, 1, 1);
    }
}
