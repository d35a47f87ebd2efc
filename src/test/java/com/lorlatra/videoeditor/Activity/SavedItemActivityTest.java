/*
 * Builds the album's folders under external storage with two edited videos, one audio file and two
 * snapshot images, which are also registered in AlbumMediaStore. It then opens SavedItemActivity
 * on the tab named by the "Value" extra. One test checks each tab's contents and order, and that
 * tapping a video opens the share screen. The other shares and deletes the image shown in the
 * viewer, then checks that the file, the store row and the grid entry are all gone.
 */
package com.lorlatra.videoeditor.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import com.AppPaths;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedItemActivityTest {
    File root = new File(Environment.getExternalStorageDirectory(), "Video Editor");
    File older, newer, audio;
    String snapA, snapB;

    @Before
    public void setUp() throws Exception {
        TestMedia.forgetSharedRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File edited = dir(AppPaths.editorFolderName);
        older = TestMedia.video(edited, "Mute_a_10-00_02-Jan.mp4", 160, 120, 1, false);
        newer = TestMedia.video(edited, "Trim_b_09-00_01-Jan.mp4", 160, 120, 1, false);
        // By name, older sorts first ("Mute_" before "Trim_"), but its file is a minute older, so
        // the order expected below can only come from modification times, newest first.
        older.setLastModified(newer.lastModified() - 60000);
        audio = TestMedia.tone(dir(AppPaths.audioFolderName), "Audio_c_11-00_01-Jan.aac", 1);
        File snaps = dir(AppPaths.snapshotFolderName);
        snapA = new File(snaps, "SnapShot_10-00-00_01-Jan.jpg").getAbsolutePath();
        snapB = new File(snaps, "SnapShot_10-00-05_01-Jan.jpg").getAbsolutePath();
        Files.write(Paths.get(snapA), new byte[]{1});
        Files.write(Paths.get(snapB), new byte[]{2});
        // The snapshots are also the store's rows, so the image tab's grid and the delete below
        // both go through AlbumMediaStore.
        AlbumMediaStore.install(snapA, snapB);
    }

    @Test
    public void listsEachFolderOnItsTabAndOpensOnTheRequestedTab() {
        SavedItemActivity album = open(1);
        // A "Value" extra of 1 selected the second tab.
        assertEquals(1, album.viewPager.getCurrentItem());
        assertEquals("Audio", ((TextView) album.tabLayout.getTabAt(1)).getText().toString());
        ListView videos = ((ListFragment) tab(album, 0)).getListView();
        assertEquals(Arrays.asList(newer.getName(), older.getName()), names(videos));
        assertEquals(Arrays.asList(audio.getName()), names(((ListFragment) tab(album, 1)).getListView()));
        // The grid's two entries are the two store rows.
        assertEquals(2, grid(album).getAdapter().getCount());

        // Position 1 is the older video, which is listed second.
        videos.performItemClick(null, 1, 1);
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(ShareVideoActvity.class.getName(), next.getComponent().getClassName());
        // Opening it also records its path in AppPaths.currentPath.
        assertEquals(older.getName(), new File(AppPaths.currentPath).getName());
    }

    @Test
    public void sharingAndDeletingTakeTheImageOnScreenAndLeaveTheOther() {
        SavedItemActivity album = open(2);
        GridView grid = grid(album);
        // Tapping the first image opens the viewer dialog.
        grid.performItemClick(null, 0, 0);
        Dialog viewer = ShadowDialog.getLatestDialog();
        // Swiped from the tapped first image to the second.
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(1);
        viewer.findViewById(R.id.imgShare).performClick();
        // The started intent is a chooser that wraps the send intent in EXTRA_INTENT; its stream
        // must name the second image, the one on screen.
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new File(snapB).getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        viewer.findViewById(R.id.btndeleteImage).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the delete posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(new File(snapB).exists());
        // The delete removed snapB's row from the store, leaving only snapA.
        assertEquals(Arrays.asList(snapA), AlbumMediaStore.rows);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(snapA, grid.getAdapter().getItem(0));
    }

    private File dir(String name) {
        File dir = new File(root, name);
        dir.mkdirs();
        return dir;
    }

    private SavedItemActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedItemActivity.class).putExtra("Value", tab);
        SavedItemActivity album = Robolectric.buildActivity(SavedItemActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    private Fragment tab(SavedItemActivity album, int position) {
        // Finds a page by the tag FragmentPagerAdapter gives each fragment, built from the pager's
        // id and the page position.
        return album.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    private GridView grid(SavedItemActivity album) {
        return (GridView) tab(album, 2).getView().findViewById(R.id.gridView2);
    }

    private List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's name is read from the album_name text of a freshly made view.
            TextView name = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.album_name);
            names.add(name.getText().toString());
        }
        return names;
    }
}
