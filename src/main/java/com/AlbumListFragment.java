/*
 * Builds each album tab's list from static state in AppPaths. The fragment carries only an audio
 * flag in its arguments. On each resume it turns that flag into a list of paths and hands the list
 * to PathListAdapter. A tap stores the chosen path and file name in AppPaths, then starts the
 * share screen.
 */
package com;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.lorlatra.videoeditor.Activity.ShareVideoActvity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * An album tab listing files newest first: the edited videos (AppPaths.savedPaths, filled by
 * SavedItemActivity.refreshSavedVideos) or the files of the audio folder. The list is re-read on
 * every resume; a tap opens ShareVideoActvity on the file.
 */
public class AlbumListFragment extends ListFragment {

    /**
     * Creating the fragment through this factory keeps the flag in the arguments bundle, which
     * Android restores when it recreates the fragment; a constructor argument would be lost.
     */
    public static AlbumListFragment of(boolean audio) {
        AlbumListFragment fragment = new AlbumListFragment();
        Bundle args = new Bundle();
        args.putBoolean("audio", audio);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean audio = getArguments().getBoolean("audio");
        ArrayList<String> paths = new ArrayList<>();
        // The video list is a copy of savedPaths, so later changes to that list appear only on the
        // next resume.
        if (!audio) {
            paths.addAll(AppPaths.savedPaths);
        } else {
            File[] files = new File(Environment.getExternalStorageDirectory(), "Video Editor/" + AppPaths.audioFolderName).listFiles();
            // listFiles gives null when the folder is missing or unreadable; the tab then shows an
            // empty list.
            if (files != null) {
                Arrays.sort(files, new FileNameComparator());
                for (File file : files) {
                    // Subfolders are skipped, so only plain files become rows.
                    if (file.isFile()) {
                        paths.add(file.getPath());
                    }
                }
            }
        }
        setListAdapter(new PathListAdapter(getActivity(), paths, audio));
    }

    @Override
    public void onListItemClick(ListView list, View view, int position, long id) {
        String path = (String) list.getItemAtPosition(position);
        // The share screen is given no extras here, so these statics must be set before it starts.
        AppPaths.currentPath = path;
        AppPaths.currentTitle = new File(path).getName();
        startActivity(new Intent(getActivity(), ShareVideoActvity.class));
    }
}
