/*
 * Fills a list with the file path of every video the media provider reports, and hands on the path
 * the user taps. onCreate loads the list at once when both storage permissions are held. Otherwise
 * it asks for them, and onRequestPermissionsResult loads the list on a grant. Where a tap goes
 * depends on the static MergeVideoActivity.launchingGallery flag: when it is set, the path returns
 * as this screen's result, and when it is clear, the editor opens on it. Backing out while the
 * flag is set sends a cancelled result and clears the flag.
 */
package com.lorlatra.videoeditor.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.PathListAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.lorlatra.videoeditor.R;

import java.util.ArrayList;

/**
 * Lists the device's videos from MediaStore. A tap opens the editor on the video or, while
 * MergeVideoActivity picks a clip, returns its path as "videofilemerge".
 */
public class VideoGalleryActivity extends AppCompatActivity {

    /**
     * Marks this screen's permission request so onRequestPermissionsResult can tell it apart;
     * answers to any other code go to the superclass.
     */
    public int permissionRequestCode = 202;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videogallery);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select Video");
        listView = (ListView) findViewById(R.id.gallery_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast expects the adapter's items to be the path strings that loadVideos
                // passed it.
                pick((String) parent.getItemAtPosition(position));
            }
        });
        // Both read and write must be granted; if either is missing, both are asked for.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
        }
    }

    /**
     * Reads the file path ("_data") of every video row; no provider or no rows gives an empty list.
     */
    public void loadVideos() {
        ArrayList<String> paths = new ArrayList<>();
        // Only the "_data" column is requested, so index 0 below is the path; with no filter or
        // sort, rows come in the provider's order.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            // Closed after every row is read; a null cursor skips straight to an empty adapter.
            cursor.close();
        }
        listView.setAdapter(new PathListAdapter(this, paths, false));
    }

    public void pick(String path) {
        if (MergeVideoActivity.launchingGallery) {
            // The picker hands back the path under "videofilemerge" and closes, returning to the
            // screen that launched it.
            setResult(RESULT_OK, new Intent().putExtra("videofilemerge", path));
            finish();
        } else {
            // The gallery stays on the back stack beneath the editor, which gets the path as
            // "videofilename".
            startActivity(new Intent(this, VideoEditorActivity.class).putExtra("videofilename", path));
        }
    }

    @Override
    public void onBackPressed() {
        // MergeVideoActivity reads the extra without a null check; a short path means "none".
        if (MergeVideoActivity.launchingGallery) {
            setResult(RESULT_CANCELED, new Intent().putExtra("videofilemerge", ""));
            // Cleared so that a later tap, with no merge pick under way, opens the editor instead
            // of returning a result.
            MergeVideoActivity.launchingGallery = false;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow takes the same path as back, so a merge pick cancels the same
            // way.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != permissionRequestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            Snackbar.make(listView, R.string.permissions_not_granted, Snackbar.LENGTH_SHORT).show();
        }
    }
}
