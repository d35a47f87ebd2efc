/*
 * Lets the user pick an editing tool for one video file, which it previews with a seek bar and
 * lists in a horizontal menu. Setup runs only once the storage permissions are held, either at
 * once or after the permission result. Setup creates the output folders, stores their paths in
 * static AppPaths fields, resolves the video path from a launch extra or a share intent, and
 * starts copying the ffmpeg binary in the background. Menu positions open a format or split
 * dialog, save a snapshot of the current frame, or start another activity. The two conversion
 * tasks share the output path through AppPaths: onPreExecute sets it, and doInBackground then
 * reads it into the ffmpeg arguments.
 */
package com.lorlatra.videoeditor.Activity;

import Jni.FFmpegCmd;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.AppPaths;
import com.LoadingListener;
import com.SlideUpDialog;
import com.StringListAdapter;
import com.StringUtils;
import com.ActionDispatcher;
import com.ConvertExecListener;
import com.DismissDialogRunnable;
import com.FormatDoneClickListener;
import com.FormatItemClickListener;
import com.MenuAdapter;
import com.PlayClickListener;
import com.SplitDoneClickListener;
import com.SplitExecListener;
import com.SplitItemClickListener;
import com.VideoTouchListener;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.Views.CustomAdMobBanner;
import com.lorlatra.videoeditor.Views.HorizontalListView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own listener for the seek bar and for the tool menu; initializeEditor registers
 * both.
 */
public class VideoEditorActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener {

    /**
     * Length of the current video in seconds, read from metadata in initializeEditor. It is
     * static, so it is shared with any other instance, and the split dialog shows it truncated to
     * whole seconds.
     */
    public static float videoDuration = 0.0f;
    /**
     * Set true only at the end of a successful initializeEditor; nothing in this class sets it
     * back to false.
     */
    public static boolean isReady;
    /**
     * Either the launch extra "videofilename" or a path resolved from a shared content URI. If it
     * stays null, setup stops and the activity finishes.
     */
    public String videoFileName;
    public View rootView;
    /**
     * Number of split parts; it is reset to 2, the first list entry, each time the split dialog
     * opens.
     */
    public int splitCount;
    /**
     * Segment length in seconds, passed to ffmpeg's -segment_time by SplitVideoTask.
     */
    public int splitSeconds;
    /**
     * Includes the leading dot, such as ".avi", and is appended directly to the output name in
     * ConvertVideoTask.
     */
    public String outputExtension;
    /**
     * Playback position in milliseconds at the moment of a snapshot.
     */
    public int currentPosition;
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult only handles
     * results that carry this code.
     */
    public int permissionRequestCode = 201;
    public int pendingAction = 0;
    public VideoView videoView;
    /**
     * Supplies the duration and the snapshot frames for the same file the VideoView plays.
     */
    public MediaMetadataRetriever metadataRetriever;
    public ImageButton playButton;
    public SeekBar seekBar;
    public TextView durationText;
    public TextView currentTimeText;
    public ImageView thumbnailView;
    public HorizontalListView gridMenu;
    public Uri videoUri;
    /**
     * Its single element is both the asset name that is copied and the file name under the app's
     * data directory.
     */
    public String[] ffmpegBinaryName = {"ffmpeg"};
    public ProgressDialog progressDialog;
    /**
     * Created with the activity, so the runnables posted to it run on the UI thread, where views
     * may be touched.
     */
    public Handler handler = new Handler();
    /**
     * Re-posts itself every 100 ms, so it keeps running until removeCallbacks is called, as the
     * seek bar handlers and onDestroy do.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            seekBar.setProgress(videoView.getCurrentPosition());
            seekBar.setMax(videoView.getDuration());
            handler.postDelayed(this, 100);
            durationText.setText("" + AppPaths.formatDuration(videoView.getDuration()));
            currentTimeText.setText("" + AppPaths.formatDuration(videoView.getCurrentPosition()));
        }
    };

    /**
     * Checks for null and for showing first, so calling it before any dialog exists, or calling it
     * twice, does nothing.
     */
    public static void dismissProgressDialog(VideoEditorActivity videoEditorActivity) {
        if (videoEditorActivity.progressDialog != null && videoEditorActivity.progressDialog.isShowing()) {
            videoEditorActivity.progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editormenu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit Video Tools");
        // Kept as the anchor view for the Snackbar shown when permissions are refused.
        this.rootView = findViewById(R.id.editor_activity);
        // Below API 23, storage permissions are granted at install time, so setup can run at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initializeEditor();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            initializeEditor();
        } else {
            // The answer arrives in onRequestPermissionsResult, which runs initializeEditor if the
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, this.permissionRequestCode);
        }
        // The banner is set up whatever the permission outcome. Its loading callbacks show and
        // hide the dLoading view.
        final CustomAdMobBanner adMobBanner = (CustomAdMobBanner) findViewById(R.id.dAdLoadContent);
        adMobBanner.setLoading(new LoadingListener() {
            @Override
            public void onLoadingFinished() {
                VideoEditorActivity.this.findViewById(R.id.dLoading).setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted() {
                VideoEditorActivity.this.findViewById(R.id.dLoading).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismisses the progress dialog so it is not left attached to a window that is going away.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Stops the position updater so it does not keep touching this activity's views after
        // destruction.
        this.handler.removeCallbacks(this.progressUpdater);
        if (this.metadataRetriever != null) {
            try {
                // On newer API levels release is declared to throw IOException; any failure here
                // is ignored during teardown.
                this.metadataRetriever.release();
            } catch (IOException e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // Copied into a final local so that the anonymous dispatch callback below can read it.
        final int i = position;
        // Playback is paused before any dialog or activity opens on top of the preview.
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.pause();
        }
        SlideUpDialog slideUpDialog;
        View inflate;
        // Position 5 opens the output-format picker.
        if (i == 5) {
            slideUpDialog = new SlideUpDialog(this);
            slideUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            slideUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((ViewGroup) slideUpDialog.getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_slide_up));
            inflate = getLayoutInflater().inflate(R.layout.dialog_convertformate, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_formatevalue);
            final String[] strArr = new String[]{"avi", "mp4", "mkv", "vob"};
            HorizontalListView horizontalListView = (HorizontalListView) inflate.findViewById(R.id.hlist_convert);
            horizontalListView.setAdapter(new StringListAdapter(this, strArr));
            // The default matches the first entry, "avi", so pressing Done without picking a
            // format still gives a valid extension.
            this.outputExtension = ".avi";
            horizontalListView.setOnItemClickListener(new FormatItemClickListener(this, strArr, textView));
            ((Button) inflate.findViewById(R.id.btnDone)).setOnClickListener(new FormatDoneClickListener(this, slideUpDialog));
            slideUpDialog.setContentView(inflate);
            slideUpDialog.show();
        } else if (i == 6) {
            this.currentPosition = this.videoView.getCurrentPosition();
            Log.e("currentPosition", "" + this.currentPosition);
            // getFrameAtTime takes microseconds and the position is in milliseconds. For example,
            // 2500 ms becomes 2,500,000 µs; the product is taken in long, as past about 36 minutes
            // it no longer fits an int.
            Bitmap frameAtTime = this.metadataRetriever.getFrameAtTime((long) this.currentPosition * 1000);
            if (frameAtTime == null) {
                Toast.makeText(this, R.string.error_something_goes_wrong, Toast.LENGTH_LONG).show();
                return;
            }
            // Plays a shutter sound and releases the player when it finishes, so each snapshot
            // creates a new player.
            MediaPlayer shutter = MediaPlayer.create(this, R.raw.screen);
            shutter.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            shutter.start();
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_capturesnap);
            dialog.setCancelable(true);
            ((ImageView) dialog.findViewById(R.id.imgSnapshot)).setImageBitmap(frameAtTime);
            dialog.show();
            // Time-stamped to the second, for example 14-05-09_03-Mar, so two snapshots taken in
            // the same second get the same name.
            String format = new SimpleDateFormat("HH-mm-ss_dd-MMM").format(new Date());
            // Builds the snapshot folder from the external storage root, "Video Editor" and the
            // snapshot folder name, and creates it if it is missing.
            File file = new File(StringUtils.concat(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().toString())).append("/").append("Video Editor").append("/"), AppPaths.snapshotFolderName, "/"));
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, StringUtils.concat("SnapShot_", format, ".jpg"));
            // If a file with the same name already exists, it is deleted first, so the newer
            // capture replaces it.
            if (file.exists()) {
                file.delete();
            }
            try (OutputStream fileOutputStream = new FileOutputStream(file)) {
                // JPEG at quality 80. A write failure closes the preview and says so.
                frameAtTime.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
                Toast.makeText(this, R.string.error_something_goes_wrong, Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(this, R.string.toast_capture_snapshot, Toast.LENGTH_SHORT).show();
            // The preview closes itself 2000 ms after a successful save.
            new Handler().postDelayed(new DismissDialogRunnable(this, dialog), 2000);
        } else if (i == 8) {
            slideUpDialog = new SlideUpDialog(this);
            slideUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            slideUpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((ViewGroup) slideUpDialog.getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_slide_up));
            inflate = getLayoutInflater().inflate(R.layout.dialog_split, null);
            // Choices run from 2 to 10, and SplitItemClickListener maps them onto the label and
            // the split state.
            String[] splitValues = new String[]{"2", "3", "4", "5", "6", "7", "8", "9", "10"};
            Button doneButton = (Button) inflate.findViewById(R.id.btnokk2);
            ((TextView) inflate.findViewById(R.id.txtTimetotal)).setText(new StringBuilder("Total Time in(dVideoCurrentTime) : ").append((int) videoDuration).toString());
            TextView textView2 = (TextView) inflate.findViewById(R.id.tv_value);
            HorizontalListView horizontalListView2 = (HorizontalListView) inflate.findViewById(R.id.hlist_split);
            horizontalListView2.setAdapter(new StringListAdapter(this, splitValues));
            // Resets to 2, matching the first choice, so Done works without a pick.
            this.splitCount = 2;
            horizontalListView2.setOnItemClickListener(new SplitItemClickListener(this, textView2, splitValues));
            doneButton.setOnClickListener(new SplitDoneClickListener(this, slideUpDialog));
            slideUpDialog.setContentView(inflate);
            slideUpDialog.show();
        } else {
            // Every other position builds its Intent inside the callback given to
            // ActionDispatcher.dispatch.
            ActionDispatcher.getInstance().dispatch(new ActionDispatcher.Callback() {
                @Override
                public void onDispatch() {
                    Intent intent;
                    // Positions 0, 1, 4, 7 and 15 open ExtractMusicActivity, and positions 2, 3,
                    // 12 and 13 open VideoMotionActivity. Both groups reach the shared tail below,
                    // which adds the file name and the position so the target can tell the tools
                    // apart.
                    if (i == 0) {
                        intent = new Intent(VideoEditorActivity.this, ExtractMusicActivity.class);
                    } else if (i == 1) {
                        intent = new Intent(VideoEditorActivity.this, ExtractMusicActivity.class);
                    } else if (i == 2) {
                        intent = new Intent(VideoEditorActivity.this, VideoMotionActivity.class);
                    } else if (i == 3) {
                        intent = new Intent(VideoEditorActivity.this, VideoMotionActivity.class);
                    } else if (i == 4) {
                        intent = new Intent(VideoEditorActivity.this, ExtractMusicActivity.class);
                    } else if (i == 7) {
                        intent = new Intent(VideoEditorActivity.this, ExtractMusicActivity.class);
                    } else if (i == 9) {
                        intent = new Intent(VideoEditorActivity.this, WaterMarkVideoActivity.class);
                        intent.putExtra("position", i);
                        intent.putExtra("videofilename", VideoEditorActivity.this.videoFileName);
                        VideoEditorActivity.this.startActivity(intent);
                        return;
                    } else if (i == 10) {
                        intent = new Intent(VideoEditorActivity.this, WaterMarkVideoActivity.class);
                        intent.putExtra("position", i);
                        intent.putExtra("videofilename", VideoEditorActivity.this.videoFileName);
                        VideoEditorActivity.this.startActivity(intent);
                        return;
                    } else if (i == 11) {
                        intent = new Intent(VideoEditorActivity.this, MergeVideoActivity.class);
                        intent.putExtra("videofilename", VideoEditorActivity.this.videoFileName);
                        VideoEditorActivity.this.startActivity(intent);
                        return;
                    } else if (i == 12) {
                        intent = new Intent(VideoEditorActivity.this, VideoMotionActivity.class);
                    } else if (i == 13) {
                        intent = new Intent(VideoEditorActivity.this, VideoMotionActivity.class);
                    } else if (i == 14) {
                        intent = new Intent(VideoEditorActivity.this, AddMusicActivity.class);
                        intent.putExtra("videofilename", VideoEditorActivity.this.videoFileName);
                        VideoEditorActivity.this.startActivity(intent);
                        return;
                    } else if (i != 15) {
                        return;
                    } else {
                        intent = new Intent(VideoEditorActivity.this, ExtractMusicActivity.class);
                    }
                    intent.putExtra("videofilename", VideoEditorActivity.this.videoFileName);
                    intent.putExtra("position", i);
                    VideoEditorActivity.this.startActivity(intent);
                }
            });
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes go to the superclass.
        if (requestCode != this.permissionRequestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initializeEditor();
        } else {
            // When permission is refused, initializeEditor is not run, so the preview and menu
            // stay unset and only the Snackbar explains why.
            View view = this.rootView;
            CharSequence text = this.rootView.getResources().getText(R.string.permissions_not_granted);
            Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Left empty because progressUpdater already moves the bar and the time labels.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the updater while the user drags, so it does not pull the thumb back to the
        // playing position.
        this.handler.removeCallbacks(this.progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar1) {
        this.handler.removeCallbacks(this.progressUpdater);
        // Progress is in milliseconds, because the updater sets the maximum to the video's
        // duration, so the value can go straight to seekTo.
        this.videoView.seekTo(this.seekBar.getProgress());
        // Resumes the periodic updates after the seek.
        this.handler.postDelayed(this.progressUpdater, 100);
    }

    /**
     * Runs only once storage permission is held. Folders and directory paths come first, then the
     * input path, whose absence ends the activity, then the views, metadata, listeners, the ffmpeg
     * copy and the thumbnail.
     */
    public void initializeEditor() {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // storageRoot must be set first, because every absolute directory below is built from it.
        AppPaths.storageRoot = new File(absolutePath).toString();
        // createFolder receives paths that start at "/Video Editor", while the absolute directory
        // strings are assembled separately below.
        AppPaths.createFolder(new StringBuilder("/").append("Video Editor").append("/").append(AppPaths.editorFolderName).toString());
        AppPaths.createFolder("/Video Editor/" + AppPaths.snapshotFolderName);
        AppPaths.createFolder("/Video Editor/" + AppPaths.convertFolderName);
        AppPaths.createFolder("/Video Editor/" + AppPaths.audioFolderName);
        // Each directory string ends in "/", so file names can be appended directly, as
        // ConvertVideoTask does with convertDir.
        AppPaths.convertDir = StringUtils.concat(new StringBuilder(String.valueOf(AppPaths.storageRoot)).append("/").append("Video Editor").append("/"), AppPaths.convertFolderName, "/");
        AppPaths.editorDir = StringUtils.concat(new StringBuilder(String.valueOf(AppPaths.storageRoot)).append("/").append("Video Editor").append("/"), AppPaths.editorFolderName, "/");
        AppPaths.snapshotDir = StringUtils.concat(new StringBuilder(String.valueOf(AppPaths.storageRoot)).append("/").append("Video Editor").append("/"), AppPaths.snapshotFolderName, "/");
        AppPaths.audioFolder = StringUtils.concat(AppPaths.storageRoot, "/Video Editor/", AppPaths.audioFolderName, "/");
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String action = intent.getAction();
        // Only a share intent (ACTION_SEND) reads EXTRA_STREAM. Any other launch takes the
        // "videofilename" extra.
        if (!"android.intent.action.SEND".equals(action)) {
            this.videoFileName = intent.getStringExtra("videofilename");
        } else if (extras.containsKey("android.intent.extra.STREAM")) {
            Uri uri = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
            if (uri != null) {
                // Resolves the shared URI to a file path through the "_data" column. A null cursor
                // falls back to the URI's own path, and an empty cursor leaves the name null, so
                // the check below ends the activity.
                Cursor query = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (query == null) {
                    this.videoFileName = uri.getPath();
                } else {
                    if (query.moveToFirst()) {
                        this.videoFileName = query.getString(query.getColumnIndex("_data"));
                    }
                    query.close();
                }
            }
        }
        if (this.videoFileName == null) {
            // Nothing to edit: a share with no readable path, or a launch without the extra.
            Toast.makeText(this, R.string.error_something_goes_wrong, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        this.videoView = (VideoView) findViewById(R.id.ivPreview);
        this.playButton = (ImageButton) findViewById(R.id.btnPlay);
        this.seekBar = (SeekBar) findViewById(R.id.seekBarVideo);
        this.currentTimeText = (TextView) findViewById(R.id.txtTime);
        this.durationText = (TextView) findViewById(R.id.txtDuration);
        this.thumbnailView = (ImageView) findViewById(R.id.tempImage);
        // The same string is parsed as a URI for both the VideoView and the metadata retriever.
        this.videoUri = Uri.parse(this.videoFileName);
        this.videoView.setVideoURI(this.videoUri);
        this.gridMenu = (HorizontalListView) findViewById(R.id.grid_menu);
        this.gridMenu.setAdapter(new MenuAdapter(this));
        this.gridMenu.setOnItemClickListener(this);
        // Runtime errors from setting the data source are swallowed, so the editor still opens
        // even when metadata cannot be read.
        try {
            this.metadataRetriever = new MediaMetadataRetriever();
            this.metadataRetriever.setDataSource(getApplicationContext(), Uri.parse(this.videoFileName));
        } catch (RuntimeException e) {
        }
        try {
            // The duration is in milliseconds, converted to seconds. For example, "83450"
            // gives 83.45 s, and the split dialog shows 83. A null result makes parseLong throw
            // NumberFormatException, which is caught here.
            videoDuration = ((float) Long.parseLong(this.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))) / 1000.0f;
        } catch (NumberFormatException ee) {
            // No duration could be read: the previous video's length is not shown as this one's.
            videoDuration = 0.0f;
            ee.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Converts back to milliseconds for formatting, for example 83.45 s gives 83450 ms. If no
        // duration could be read, the value is 0.
        this.durationText.setText("" + AppPaths.formatDuration((long) (videoDuration * 1000.0f)));
        this.seekBar.setOnSeekBarChangeListener(this);
        // The touch and play handlers receive the activity and can use its fields.
        this.videoView.setOnTouchListener(new VideoTouchListener(this));
        this.playButton.setOnClickListener(new PlayClickListener(this));
        // Clears static values from any earlier editing session before a new one starts.
        AppPaths.offsetY = 0.0f;
        AppPaths.offsetX = 0.0f;
        AppPaths.ffmpegDuration = 0.0f;
        // Copies and marks the ffmpeg binary off the UI thread. Setup does not wait for it to
        // finish.
        new CopyFfmpegTask().execute(new String[0]);
        // Glide loads the video path into the placeholder image, showing a transparent drawable
        // until it is ready.
        Glide.with(getApplicationContext()).load(this.videoFileName).placeholder(R.drawable.ic_transparent).into(this.thumbnailView);
        isReady = true;
        // Resets the shared pending-input string to empty for this session.
        AppPaths.pendingInput = "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's up button. Every item reports itself as handled.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Runs a format conversion. onPreExecute runs on the UI thread, shows a spinner and sets
     * AppPaths.outputPath. doInBackground then reads that path into the ffmpeg argument list, and
     * onPostExecute runs the command on the UI thread.
     */
    public class ConvertVideoTask extends AsyncTask<String, Integer, String> {
        public String[] commandArgs;
        /**
         * Exposes the outer activity to ConvertExecListener through this task.
         */
        public final VideoEditorActivity activity = VideoEditorActivity.this;

        @Override
        public String doInBackground(String... strings) {
            // -y overwrites an existing output. Video is re-encoded with libx264 at the ultrafast
            // preset, and the container comes from the output file's extension.
            this.commandArgs = new String[]{"ffmpeg", "-y", "-i", VideoEditorActivity.this.videoFileName, "-c:v", "libx264", "-preset", "ultrafast", AppPaths.outputPath};
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // A new FFmpegCmd is built with the stored duration but not kept, and exec is called
            // statically with this task's arguments.
            new FFmpegCmd(AppPaths.ffmpegDuration);
            FFmpegCmd.exec(this.commandArgs, new ConvertExecListener(this));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            VideoEditorActivity.this.progressDialog = new ProgressDialog(VideoEditorActivity.this);
            VideoEditorActivity.this.progressDialog.setMessage("Converting...");
            VideoEditorActivity.this.progressDialog.setIndeterminate(true);
            // The dialog cannot be cancelled by the user; it stays up until code dismisses it, for
            // example in onDestroy.
            VideoEditorActivity.this.progressDialog.setCancelable(false);
            VideoEditorActivity.this.progressDialog.getWindow().setGravity(Gravity.CENTER);
            VideoEditorActivity.this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            VideoEditorActivity.this.progressDialog.show();
            // The output name has minute resolution: clip.mp4 converted at 14:05 on 3 March gives
            // Format_clip_14-05_03-Mar plus the chosen extension.
            String timestamp = new SimpleDateFormat("HH-mm_dd-MMM").format(new Date());
            String fileName = "Vid";
            try {
                // Only trailing, lower-case .mp4, .mkv, .3gp, .avi and .vob are removed, so
                // CLIP.MP4 keeps its extension. If this throws, for example on a null name, the
                // name "Vid" is used.
                fileName = new File(VideoEditorActivity.this.videoFileName).getName().replaceAll("\\.mp4$", "").replaceAll("\\.mkv$", "").replaceAll("\\.3gp$", "").replaceAll("\\.avi$", "").replaceAll("\\.vob$", "");
            } catch (Exception e) {
            }
            AppPaths.outputName = "Format_" + fileName + "_" + timestamp;
            AppPaths.outputPath = AppPaths.convertDir + AppPaths.outputName + VideoEditorActivity.this.outputExtension;
        }
    }

    /**
     * Copies the ffmpeg asset into the app's data directory and then sets the executable bit.
     */
    public class CopyFfmpegTask extends AsyncTask<String, Integer, String> {

        @Override
        public String doInBackground(String... strings) {
            // Since the binary name is "ffmpeg", targetPath is the same file whose existence is
            // checked, so the copy runs only when that file is missing.
            if (!new File("/data/data/com.lorlatra.videoeditor/ffmpeg").exists()) {
                String targetPath = "/data/data/com.lorlatra.videoeditor/" + VideoEditorActivity.this.ffmpegBinaryName[0];
                try (InputStream inputStream = VideoEditorActivity.this.getAssets().open(VideoEditorActivity.this.ffmpegBinaryName[0]);
                     OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(new File(targetPath)))) {
                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    byte[] buf = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buf);
                        if (read < 0) {
                            break;
                        }
                        outputStream.write(buf, 0, read);
                    }
                    outputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Runs every time, even when the file already existed. Mode 755 lets the owner
                // write and lets everyone read and execute the file.
                Process process = new ProcessBuilder("/system/bin/chmod", "755", "/data/data/com.lorlatra.videoeditor/ffmpeg").start();
                try {
                    // Waits for chmod to finish before destroying the process handle.
                    process.waitFor();
                } catch (InterruptedException e2) {
                    e2.printStackTrace();
                }
                process.destroy();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Splits the video into equal-length parts. It follows the same three-step order as
     * ConvertVideoTask: the output path is set in onPreExecute and read in doInBackground.
     */
    public class SplitVideoTask extends AsyncTask<String, Integer, String> {
        public String[] commandArgs;
        public final VideoEditorActivity activity = VideoEditorActivity.this;

        @Override
        public String doInBackground(String... strings) {
            // Uses ffmpeg's segment muxer, cutting every splitSeconds seconds. -c copy copies
            // streams without re-encoding, and -map 0 keeps every input stream.
            this.commandArgs = new String[]{"ffmpeg", "-y", "-i", VideoEditorActivity.this.videoFileName, "-f", "segment", "-segment_time", StringUtils.concat("", VideoEditorActivity.this.splitSeconds), "-c", "copy", "-map", "0", AppPaths.outputPath};
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            new FFmpegCmd(AppPaths.ffmpegDuration);
            FFmpegCmd.exec(this.commandArgs, new SplitExecListener(this));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            VideoEditorActivity.this.progressDialog = new ProgressDialog(VideoEditorActivity.this);
            VideoEditorActivity.this.progressDialog.setMessage("Creating Videos...");
            VideoEditorActivity.this.progressDialog.setIndeterminate(true);
            VideoEditorActivity.this.progressDialog.setCancelable(false);
            VideoEditorActivity.this.progressDialog.getWindow().setGravity(Gravity.CENTER);
            VideoEditorActivity.this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            VideoEditorActivity.this.progressDialog.show();
            String timestamp = new SimpleDateFormat("HH-mm_dd-MMM").format(new Date());
            String fileName = "Vid";
            try {
                fileName = new File(VideoEditorActivity.this.videoFileName).getName().replaceAll("\\.mp4$", "").replaceAll("\\.mkv$", "").replaceAll("\\.3gp$", "").replaceAll("\\.avi$", "").replaceAll("\\.vob$", "");
            } catch (Exception e) {
            }
            // The literal %d is left in the name for the segment muxer, which replaces it with
            // each part's number starting at 0, such as Series_0_clip_14-05_03-Mar.mp4.
            AppPaths.outputName = "Series_%d_" + fileName + "_" + timestamp;
            // Parts are always written as .mp4, whatever outputExtension holds.
            AppPaths.outputPath = StringUtils.concat(new StringBuilder().append(AppPaths.convertDir), AppPaths.outputName, ".mp4");
        }
    }
}
