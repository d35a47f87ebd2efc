/*
 * Collects up to five video clips, lets the user set a trim start and duration for each through
 * the shared timeline view, and merges them with FFmpeg. Each clip's path, start, duration, width
 * and height sit at the same index in parallel MergeState lists. readVideoMetadata must run before
 * addClip, because addClip copies the fields it sets. The selected clip's trim values are copied
 * from AppPaths by resetClipValues before the selection changes or the merge starts. On Done a
 * shared output size is derived from all clips, then MergeProgressTask encodes clip 0 into the
 * temp folder and hands itself to a listener, while ClipEncodeTask and MergeTask build per-clip
 * and final merge commands in the same way.
 */
package com.lorlatra.videoeditor.Activity;

import Jni.FFmpegCmd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.AppPaths;
import com.ClipEncodeListener;
import com.FFmpegCommands;
import com.MergeListener;
import com.MergeProgressListener;
import com.MergeState;
import com.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.VideoTrim.VideoLibTrim;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MergeVideoActivity extends AppCompatActivity implements View.OnClickListener {

	public ProgressDialog progressDialog;
	public VideoLibTrim timeLineView;

	public Uri videoUri;

	public String inputPath, pickedPath;
	/**
	 * selectedIndex is the clip shown in the timeline, whose trim values resetClipValues
	 * overwrites; clipIndex is the clip the encode tasks will process next, set to 0 by
	 * MergeProgressTask and advanced after each clip's commands are built.
	 */
	public int selectedIndex, clipIndex;
	/**
	 * Duration in seconds of the clip whose metadata was read last; with videoWidth and
	 * videoHeight it passes values from readVideoMetadata to addClip and showClipAt.
	 */
	public float durationSeconds;

	public ImageButton addVideoButton;
	public View firstSlot, secondSlot, thirdSlot, fourthSlot, fifthSlot;

	public MergeState mergeState = new MergeState();
	public double aspectRatio;
	public int videoWidth, videoHeight;
	/**
	 * Set on Done as width x height, e.g. 1280x720, and passed to the encode command of every
	 * clip.
	 */
	public String outputSize;
	public ImageView secondThumbnail, thirdThumbnail, fourthThumbnail, fifthThumbnail, firstThumbnail;
	/**
	 * Static, so it can be read without an instance of this activity; true while the picker opened
	 * from the add button is showing.
	 */
	public static boolean launchingGallery;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 2 is the one the add button uses to open VideoGalleryActivity; the picked
		// path comes back in the videofilemerge extra.
		if (requestCode == 2) {
			pickedPath = data.getStringExtra("videofilemerge");

			// Paths of six characters or fewer are ignored, and the clip list stays unchanged.
			if (pickedPath.length() > 6) {
				launchingGallery = false;
				// Metadata comes first: addClip copies the width, height and duration this sets.
				readVideoMetadata(pickedPath);
				addClip(pickedPath);
				// The new clip becomes the selected one, so later trim edits apply to it.
				showClipAt(mergeState.clipPaths.get(mergeState.clipPaths.size() - 1), mergeState.clipPaths.size() - 1);
				// Each branch reloads the thumbnail of every clip added so far and reveals only
				// the slot of the newest clip; with one clip only the first thumbnail is loaded.
				if (mergeState.clipPaths.size() == 1) {
					RequestBuilder<Drawable> mImageLoader = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(0)).placeholder(R.drawable.ic_overlay);
					mImageLoader.into(firstThumbnail);
					
				} else if (mergeState.clipPaths.size() == 2) {
					RequestBuilder<Drawable> mImageLoader = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(0)).placeholder(R.drawable.ic_overlay);
					mImageLoader.into(firstThumbnail);


					RequestBuilder<Drawable> mImageLoader1 = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(1)).placeholder(R.drawable.ic_overlay);
					mImageLoader1.into(secondThumbnail);
					secondSlot.setVisibility(View.VISIBLE);
				} else if (mergeState.clipPaths.size() == 3) {
					
					RequestBuilder<Drawable> mImageLoader = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(0)).placeholder(R.drawable.ic_overlay);
					mImageLoader.into(firstThumbnail);

					RequestBuilder<Drawable> mImageLoader1 = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(1)).placeholder(R.drawable.ic_overlay);
					mImageLoader1.into(secondThumbnail);
					
					RequestBuilder<Drawable> mImageLoader2 = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(2)).placeholder(R.drawable.ic_overlay);
					mImageLoader2.into(thirdThumbnail);
					
					thirdSlot.setVisibility(View.VISIBLE);
					
				} else if (mergeState.clipPaths.size() == 4) {
					RequestBuilder<Drawable> mImageLoader = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(0)).placeholder(R.drawable.ic_overlay);
					mImageLoader.into(firstThumbnail);

					RequestBuilder<Drawable> mImageLoader1 = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(1)).placeholder(R.drawable.ic_overlay);
					mImageLoader1.into(secondThumbnail);
					
					RequestBuilder<Drawable> mImageLoader2 = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(2)).placeholder(R.drawable.ic_overlay);
					mImageLoader2.into(thirdThumbnail);
					
					RequestBuilder<Drawable> mImageLoader3 = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(3)).placeholder(R.drawable.ic_overlay);
					mImageLoader3.into(fourthThumbnail);
					fourthSlot.setVisibility(View.VISIBLE);
				} else if (mergeState.clipPaths.size() == 5) {
					RequestBuilder<Drawable> mImageLoader = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(0)).placeholder(R.drawable.ic_overlay);
					mImageLoader.into(firstThumbnail);

					RequestBuilder<Drawable> mImageLoader1 = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(1)).placeholder(R.drawable.ic_overlay);
					mImageLoader1.into(secondThumbnail);
					
					RequestBuilder<Drawable> mImageLoader2 = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(2)).placeholder(R.drawable.ic_overlay);
					mImageLoader2.into(thirdThumbnail);
					
					RequestBuilder<Drawable> mImageLoader3 = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(3)).placeholder(R.drawable.ic_overlay);
					mImageLoader3.into(fourthThumbnail);
					
					RequestBuilder<Drawable> mImageLoader4 = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(4)).placeholder(R.drawable.ic_overlay);
					mImageLoader4.into(fifthThumbnail);
					
					
					fifthSlot.setVisibility(View.VISIBLE);
				}

			}
		}

	}

	
	
	@Override
	public void onBackPressed() {
		// Sets the static flag on VideoEditorActivity before leaving; what that flag triggers is
		// decided by that class.
		VideoEditorActivity.isReady = true;
		super.onBackPressed();
	}



	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btnaddvideo) {
			// Saves the current clip's trim start and duration before the player is paused and a
			// new clip may be added.
			resetClipValues(selectedIndex);
			// player is static on VideoLibTrim, so this checks the shared player rather than
			// timeLineView itself.
			if (VideoLibTrim.player.isPlaying()) {
				timeLineView.pausePlayback();
			}
			// Five is the cap, matching the five thumbnail slots.
			if (mergeState.clipPaths.size() < 5) {
				Intent intent = new Intent(this, VideoGalleryActivity.class);
				// Set while the gallery is open; cleared when a usable path comes back or by the gallery's Back.
				launchingGallery = true;
				startActivityForResult(intent, 2);

			} else {
				Toast.makeText(getApplicationContext(), "Maximum 5 video Merge..", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.mvideopath1) {
			// Each slot responds only once a clip exists at its index; the outgoing clip's trim
			// values are stored before the selection moves.
			if (mergeState.clipPaths.size() >= 1) {
				resetClipValues(selectedIndex);
				showClipAt(mergeState.clipPaths.get(0), 0);
			}
		} else if (v.getId() == R.id.mvideopath2) {
			if (mergeState.clipPaths.size() >= 2) {
				resetClipValues(selectedIndex);
				showClipAt(mergeState.clipPaths.get(1), 1);
			}
		} else if (v.getId() == R.id.mvideopath3) {
			if (mergeState.clipPaths.size() >= 3) {
				resetClipValues(selectedIndex);
				showClipAt(mergeState.clipPaths.get(2), 2);
			}
		} else if (v.getId() == R.id.mvideopath4) {
			if (mergeState.clipPaths.size() >= 4) {
				resetClipValues(selectedIndex);
				showClipAt(mergeState.clipPaths.get(3), 3);
			}
		} else if (v.getId() == R.id.mvideopath5) {
			if (mergeState.clipPaths.size() == 5) {
				resetClipValues(selectedIndex);
				showClipAt(mergeState.clipPaths.get(4), 4);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videomerge);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.title_merge_video));

		

		Intent intent = getIntent();
		// The starting clip comes in the videofilename extra and becomes clip 0.
		inputPath = intent.getStringExtra("videofilename");
		videoUri = Uri.parse(inputPath);

		// All six lists are cleared so they start empty and stay aligned by index.
		mergeState.clipPaths.clear();
		mergeState.startTimes.clear();
		mergeState.durations.clear();
		mergeState.encodedPaths.clear();
		mergeState.widths.clear();
		mergeState.heights.clear();

		readVideoMetadata(inputPath);
		addClip(inputPath);

		firstSlot = findViewById(R.id.mvideopath1);
		secondSlot = findViewById(R.id.mvideopath2);
		thirdSlot = findViewById(R.id.mvideopath3);
		fourthSlot = findViewById(R.id.mvideopath4);
		fifthSlot = findViewById(R.id.mvideopath5);

		firstThumbnail = (ImageView) firstSlot.findViewById(R.id.videopath);
		secondThumbnail = (ImageView) secondSlot.findViewById(R.id.videopath);
		thirdThumbnail = (ImageView) thirdSlot.findViewById(R.id.videopath);
		fourthThumbnail = (ImageView) fourthSlot.findViewById(R.id.videopath);
		fifthThumbnail = (ImageView) fifthSlot.findViewById(R.id.videopath);

		
		addVideoButton = (ImageButton) findViewById(R.id.btnaddvideo);

		addVideoButton.setOnClickListener(this);

		firstSlot.setOnClickListener(this);
		secondSlot.setOnClickListener(this);
		thirdSlot.setOnClickListener(this);
		fourthSlot.setOnClickListener(this);
		fifthSlot.setOnClickListener(this);

		if (mergeState.clipPaths.size() == 1) {
			RequestBuilder<Drawable> mImageLoader = Glide.with(getApplicationContext()).load(mergeState.clipPaths.get(0)).placeholder(R.drawable.ic_overlay);
			mImageLoader.into(firstThumbnail);
		}

		// Only one clip exists here, so this loads clip 0 into the timeline and makes it the
		// selected clip.
		showClipAt(mergeState.clipPaths.get(mergeState.clipPaths.size() - 1), mergeState.clipPaths.size() - 1);
		// Empties the temp folder in the background and recreates it, so Vid_N.mp4 files left from
		// an earlier merge are gone before new ones are written.
		new CreateTempDirTask().execute();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			onBackPressed();
			break;
		
		case R.id.done:

			// Stores the selected clip's latest trim values before the output size and commands
			// are built.
			resetClipValues(selectedIndex);
			try {
				// The minimum and maximum width and height are taken over every clip in the list.
				int minWidth = (mergeState.widths.get(0));
				int maxWidth = (mergeState.widths.get(0));
				for (Integer w : mergeState.widths) {
					if (w < minWidth) {
						minWidth = w;
					}
					if (w > maxWidth) {
						maxWidth = w;
					}
				}
				int minHeight = (mergeState.heights.get(0));
				int maxHeight = (mergeState.heights.get(0));
				for (Integer h : mergeState.heights) {
					if (h < minHeight) {
						minHeight = h;
					}
					if (h > maxHeight) {
						maxHeight = h;
					}
				}

				// Example: clips of 1920x1080 and 1280x720 give 1920/1080 ≈ 1.78; that is above 1,
				// so width becomes (int)(720 × 1.78) = 1280 and height stays 720, giving 1280x720.
				// A ratio of exactly 1 keeps minWidth x minHeight.
				aspectRatio = ((double) maxWidth) / maxHeight;
				// Output size: the smaller side scaled by the ratio of the largest width to the largest height
				int width = minWidth;
				int height = minHeight;
				if (aspectRatio > 1) {
					width = (int) (minHeight * aspectRatio);
					height = minHeight;
				} else if (aspectRatio < 1) {
					width = (int) (minWidth * aspectRatio);
					height = minWidth;
				}

				// Passed to buildClipCommands for every clip, so all clips are encoded with the
				// same size.
				outputSize = width + "x" + height;
			} catch (ArithmeticException e) {
				e.printStackTrace();
			}

			// A merge needs at least two clips; with one, only a toast is shown, though outputSize
			// has already been set.
			if (mergeState.clipPaths.size() > 1) {

				MergeProgressTask merge = new MergeProgressTask();
				merge.execute();
			} else {
				Toast.makeText(getApplicationContext(), "At leaset two video selected..", Toast.LENGTH_SHORT).show();
			}
			break;
		
		}
		return true;
	}

	/**
	 * Appends one entry to each parallel list so that index i always refers to the same clip;
	 * start is 0 and duration is the whole clip in seconds, truncated, so 12.5 s becomes 12.
	 */
	public void addClip(String path) {
		mergeState.clipPaths.add(path);
		mergeState.startTimes.add((int) 0);
		mergeState.durations.add((int) durationSeconds);
		mergeState.widths.add(videoWidth);
		mergeState.heights.add(videoHeight);
	}

	/**
	 * Replaces the entries at index in place (remove, then insert at the same index), so the lists
	 * keep their length and order; the values come from AppPaths.startTime and AppPaths.duration,
	 * cast to int.
	 */
	public void resetClipValues(int index) {
		mergeState.startTimes.remove(index);
		mergeState.startTimes.add(index, (int) (AppPaths.startTime));
		mergeState.durations.remove(index);
		mergeState.durations.add(index, (int) AppPaths.duration);
	}

	/**
	 * Fills videoWidth, videoHeight and durationSeconds from the file; the duration key is in
	 * milliseconds, so 12500 becomes 12.5. If the path is null or a caught exception is thrown,
	 * the fields keep their previous values.
	 */
	public void readVideoMetadata(String path) {

		if (path != null) {
			try {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(getApplicationContext(), Uri.parse(path));
				long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				// Width and height are read from a decoded frame, and getFrameAtTime is called
				// once for each of them.
				videoWidth = retriever.getFrameAtTime().getWidth();
				videoHeight = retriever.getFrameAtTime().getHeight();
				durationSeconds = (float) duration / 1000;
				retriever.release();
			} catch (NullPointerException e) {
			} catch (IllegalArgumentException | IOException e) {
			}
		}

	}



	/**
	 * Records index as the selected clip, which resetClipValues later writes to, and loads the
	 * file into the timeline; the timeline's maximum duration comes from durationSeconds, the
	 * value readVideoMetadata set last.
	 */
	public void showClipAt(String selectedFile, int index) {
        selectedIndex = index;
        videoUri = Uri.parse(selectedFile);
        timeLineView=(VideoLibTrim)findViewById(R.id.timeLine);

        if (timeLineView!=null)
        {
            timeLineView.setMaxDuration((int)durationSeconds);
            timeLineView.setVideoURI(videoUri);

            timeLineView.setVideoInformationVisibility(true);
        }

	}

	@Override
	public void onPause() {
		super.onPause();
	
	}


	@Override
	public void onResume() {
		super.onResume();

		
	}
	
	/**
	 * Encodes the clip at clipIndex to temp/Vid_<clipIndex>.mp4 at the shared outputSize; unlike
	 * MergeProgressTask it neither resets clipIndex nor shows a dialog, so it works on whatever
	 * clip clipIndex currently points to.
	 */
	public class ClipEncodeTask extends AsyncTask<String, Void, String> {
		public String[] clipCommands;
		/**
		 * Gives the listener that receives this task access to the enclosing activity.
		 */
		public final MergeVideoActivity activity = MergeVideoActivity.this;

		@Override
		public String doInBackground(String... params) {

			// Start and duration are passed as whole seconds in string form.
			String clip = mergeState.clipPaths.get(clipIndex);
			String start = "" + mergeState.startTimes.get(clipIndex);
			String duration = "" + mergeState.durations.get(clipIndex);

			// Build commands
			clipCommands = FFmpegCommands.buildClipCommands(clip, start, duration, outputSize, AppPaths.outputPath);

			return null;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);

			// clipIndex is advanced before the commands run, so when the listener is called it
			// already names the next clip.
			clipIndex++;
			// The FFmpegCmd instance is built with AppPaths.duration and not kept; exec is called
			// statically.
			new FFmpegCmd(AppPaths.duration);
			FFmpegCmd.exec(clipCommands, new ClipEncodeListener(this));

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();

			// onPreExecute runs on the UI thread before doInBackground, so the output path is
			// fixed and recorded in encodedPaths, in clip order, before the commands that write to
			// it are built.
			AppPaths.outputPath = AppPaths.storageRoot + "/Video Editor/temp/Vid_" + clipIndex + ".mp4";
			mergeState.encodedPaths.add(AppPaths.outputPath);
		}

	}

	/**
	 * Builds one command that joins every file in encodedPaths into a timestamped file in the
	 * editor folder, and runs it with a MergeListener.
	 */
	public class MergeTask extends AsyncTask<String, Void, String> {
		public String[] mergeCommands;
		public final MergeVideoActivity activity = MergeVideoActivity.this;

		@Override
		public String doInBackground(String... params) {
			try {
				// encodedPaths holds the temp files in the order they were added; any Throwable is
				// only printed, which leaves mergeCommands null.
				mergeCommands = FFmpegCommands.buildMergeCommands(mergeState.encodedPaths, AppPaths.outputPath);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			new FFmpegCmd(AppPaths.duration);
			FFmpegCmd.exec(mergeCommands, new MergeListener(this));
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Names the result VidMerge_ followed by hour-minute and day-month, e.g.
			// VidMerge_14-05_03-Mar.
			AppPaths.outputFileBase = StringUtils.concat("VidMerge_", new SimpleDateFormat("HH-mm_dd-MMM").format(new Date()));
			AppPaths.outputPath = StringUtils.concat(new StringBuilder().append(AppPaths.editorDir), AppPaths.outputFileBase, ".mp4");
		}

	}
	
	/**
	 * Starts encoding on Done: resets clipIndex to 0, shows a spinner, and encodes clip 0 with a
	 * MergeProgressListener.
	 */
	public class MergeProgressTask extends AsyncTask<String, Void, String> {
		public String[] clipCommands;
		public final MergeVideoActivity activity = MergeVideoActivity.this;

		@Override
		public String doInBackground(String... params) {

			String clip = mergeState.clipPaths.get(clipIndex);
			String start = "" + mergeState.startTimes.get(clipIndex);
			String duration = "" + mergeState.durations.get(clipIndex);

			// Build commands
			clipCommands = FFmpegCommands.buildClipCommands(clip, start, duration, outputSize, AppPaths.outputPath);

			return null;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);

			clipIndex++;
			new FFmpegCmd(AppPaths.duration);
			FFmpegCmd.exec(clipCommands, new MergeProgressListener(this));

		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			// Reset here because each earlier encode in this activity leaves clipIndex above 0.
			clipIndex = 0;
			


			progressDialog = new ProgressDialog(MergeVideoActivity.this);

			progressDialog.setTitle("Merge Videos...");
			progressDialog.setMessage("Sit back and relax. This may take Min while, depending on file size.");
			progressDialog.setIndeterminate(true);
			// Not cancelable, so the user cannot dismiss it while encoding runs; it stays open
			// until code holding progressDialog closes it.
			progressDialog.setCancelable(false);
			progressDialog.getWindow().setGravity(Gravity.CENTER);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();

			

			AppPaths.outputPath = AppPaths.storageRoot + "/Video Editor/temp/Vid_" + clipIndex + ".mp4";
			mergeState.encodedPaths.add(AppPaths.outputPath);

		}

	}
	
	/**
	 * Deletion runs off the UI thread, and the folder is recreated afterwards on the UI thread;
	 * mkdir creates only the last level of the path.
	 */
	public class CreateTempDirTask extends AsyncTask<String, Void, String> {

		@Override
		public String doInBackground(String... params) {
			String tempDir = StringUtils.concat(new StringBuilder().append(AppPaths.storageRoot).append("/"), "Video Editor", "/temp/");
			AppPaths.deleteRecursively(new File(tempDir));
			
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			super.onPostExecute(result);
			String tempDir = StringUtils.concat(new StringBuilder().append(AppPaths.storageRoot).append("/"), "Video Editor", "/temp/");
			if (!new File(tempDir).exists()) {
				new File(tempDir).mkdir();
			}
		}

	}



}
