/*
 * Shows the saved-video album as tabbed pages and, once storage access is available, rebuilds the
 * shared lists in AppPaths from files on external storage. onCreate connects the ViewPager and tab
 * strip, then either requests read and write storage permission or calls refreshSavedVideos
 * directly. onRequestPermissionsResult calls refreshSavedVideos after a grant. refreshSavedVideos
 * resets the shared selection and trim state, lists saved files larger than 1 KB in
 * AppPaths.savedPaths, deletes smaller ones and removes the temp folder.
 */
package com.lorlatra.videoeditor.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.AlbumPagerAdapter;
import com.AppPaths;
import com.FileNameComparator;
import com.LoadingListener;
import com.StringUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.Views.CustomAdMobBanner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SavedItemActivity extends AppCompatActivity {

	/**
	 * Request code that onRequestPermissionsResult matches to recognize this activity's storage
	 * request.
	 */
	public int permissionRequestCode = 4;
	public SmartTabLayout tabLayout;
	public ViewPager viewPager;
	public AlbumPagerAdapter albumAdapter;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_saveditem);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("Saved Video Album");
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		albumAdapter = new AlbumPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(albumAdapter);

		tabLayout = (SmartTabLayout) findViewById(R.id.tabs);
		tabLayout.setViewPager(viewPager);

		// Runtime permissions start with Android 6.0; on older versions storage access is granted
		// at install, so the refresh runs at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				// Permission is not granted
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, permissionRequestCode);
			} else {
				refreshSavedVideos();
			}
		} else {
			refreshSavedVideos();
		}
		try {
			getIntent().getBooleanExtra("HOME", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The Value extra picks the opening tab and defaults to the first.
			int value = getIntent().getIntExtra("Value", 0);

			viewPager.setCurrentItem(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		CustomAdMobBanner dAdLoadContent = (CustomAdMobBanner)findViewById(R.id.dAdLoadContent);
		// Shows the dLoading view while the banner loads and hides it once loading finishes.
		dAdLoadContent.setLoading(new LoadingListener() {
			@Override
			public void onLoadingFinished() {
				findViewById(R.id.dLoading).setVisibility(View.GONE);
			}

			@Override
			public void onLoadingStarted() {
				findViewById(R.id.dLoading).setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Reads and deletes files on external storage, so it is only called when access is granted or
	 * no runtime check applies.
	 */
	public void refreshSavedVideos() {
		AppPaths.createFolder("/" + "Video Editor" + "/" + AppPaths.editorFolderName);
		AppPaths.createFolder("/Video Editor/" + AppPaths.tempFolderName);
		AppPaths.createFolder("/Video Editor/" + AppPaths.convertFolderName);

		// Clears the shared lists and trim values, so no selection or playhead from an earlier
		// screen carries over.
		AppPaths.pendingPaths.clear();
		AppPaths.savedPaths.clear();
		AppPaths.selectedPaths.clear();
		AppPaths.startTime = 0;
		AppPaths.endTime = 0;
		AppPaths.playheadLeft = 0;
		AppPaths.duration = 0;

		AppPaths.storageRoot = new File(Environment.getExternalStorageDirectory().getAbsolutePath()).toString();
		String input = StringUtils.concat(new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append("Video Editor").append("/"), AppPaths.convertFolderName, "/");
		File rootFolder = new File(input);
		ArrayList<String> convertedPaths = new ArrayList<String>();
		File[] files = rootFolder.listFiles();
		if (files != null && files.length > 0) {
			for (int n = 0; n < files.length; n++) {

				if (files[n].isFile()) {
					System.out.println("File " + files[n].getName());

					// An extension matches anywhere in the name, not only at the end; files of
					// 1024 bytes or less are skipped.
					if (files[n].getName().contains(".mp4") || files[n].getName().contains(".avi") || files[n].getName().contains(".mkv") || files[n].getName().contains(".vob")) {

						String path2 = files[n].getPath().toString();
						File file = new File(path2);
						long length = file.length();

						if (length > 1024) {
							convertedPaths.add(files[n].getPath());

						}
					}
				} else if (files[n].isDirectory()) {
					System.out.println("Directory " + files[n].getName());
				}
			}

			Collections.reverse(convertedPaths);

		}

		String inputpath = StringUtils.concat(new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append("Video Editor").append("/"), AppPaths.editorFolderName, "/");
		File saveFolder = new File(inputpath);
		File[] savedFiles = saveFolder.listFiles();

		// Sorting happens only with two or more files, and the order follows FileNameComparator.
		if (savedFiles != null && savedFiles.length > 1) {
			Arrays.sort(savedFiles, new FileNameComparator());
		}

		if (savedFiles != null) {
			for (File f : savedFiles) {

				String s = f.toString();
				File file = new File(s);
				long length = file.length();
				// Files of 1024 bytes or less are deleted rather than listed; larger ones are
				// added to savedPaths in sorted order.
				if (length > 1024) {
					AppPaths.savedPaths.add(s);

				} else {

					AppPaths.deleteRecursively(file);
				}

				System.out.println(s);
			}

		} else {
			System.out.println("Empty Folder");
		}

		String tempPath = StringUtils.concat(new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/").append("Video Editor").append("/"), AppPaths.tempFolderName, "/");
		File saveFolder2 = new File(tempPath);
		// The whole temp folder is removed; MergeVideoActivity recreates it when it starts.
		AppPaths.deleteRecursively(saveFolder2);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case android.R.id.home:

			onBackPressed();
			break;
		}

		return true;

	}

	@Override
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == permissionRequestCode) {
			// Refreshes only when two results come back and the first is granted; results follow
			// the request array, so index 0 is write access.
			if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				refreshSavedVideos();
			} else {
				// Permission request was denied.
				Toast.makeText(this, "Permission Not Granted", Toast.LENGTH_SHORT).show();
			}
		}else {
			// Pass along other results to super
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

}
