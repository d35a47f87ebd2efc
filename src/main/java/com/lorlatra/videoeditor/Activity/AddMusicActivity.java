/*
 * Lets the user pick an audio file and, on Done, builds an ffmpeg command that copies part of the
 * video stream and pairs it with that audio. The video path arrives in the "videofilename" extra,
 * and onActivityResult stores the picked file's path in audioPath. Start, duration, output name
 * and output path are shared statics in AppPaths; when start and end are both zero, the whole
 * video is used. AddMusicTask shows a spinner, builds the arguments in the background and runs
 * them back on the main thread, with AddMusicCallback reporting the end.
 */
package com.lorlatra.videoeditor.Activity;

import Jni.FFmpegCmd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.AddMusicCallback;
import com.AppPaths;
import com.LoadingListener;
import com.StringUtils;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.VideoTrim.VideoLibTrim;
import com.lorlatra.videoeditor.Views.CustomAdMobBanner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Replaces a video's sound with an audio file the user picks; the result goes to the edited-video
 * folder.
 */
public class AddMusicActivity extends AppCompatActivity {

    public String videoFileName;
    public String audioPath;
    public VideoLibTrim videoTimeLine;
    public TextView audioLabel;
    /**
     * Read from VideoEditorActivity's static duration when this activity is constructed. It caps
     * the timeline and stands for the whole video when no range is picked.
     */
    public float maxDuration = VideoEditorActivity.videoDuration;
    public ProgressDialog progressDialog;

    @Override
    public void onBackPressed() {
        // Sets the editor's static ready flag before leaving; the Home button also comes through
        // here.
        VideoEditorActivity.isReady = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_addmusic);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_add_music);

        // The extra holds the video's location. It is parsed as a Uri for the timeline and passed
        // unchanged to ffmpeg as the first input.
        videoFileName = getIntent().getStringExtra("videofilename");
        videoTimeLine = (VideoLibTrim) findViewById(R.id.timeLine);
        // The timeline's limit is the video's duration truncated to an int.
        videoTimeLine.setMaxDuration((int) maxDuration);
        videoTimeLine.setVideoURI(Uri.parse(videoFileName));
        videoTimeLine.setVideoInformationVisibility(true);

        audioLabel = (TextView) findViewById(R.id.txtAudioName);
        findViewById(R.id.btnPickAudio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("audio/*");
                // Request code 1 is the one onActivityResult checks.
                startActivityForResult(intent, 1);
            }
        });

        CustomAdMobBanner dLoadAd = (CustomAdMobBanner) findViewById(R.id.dAdLoadContent);
        dLoadAd.setLoading(new LoadingListener() {

            @Override
            public void onLoadingFinished() {
                // Hides the loading view when the banner reports that loading has finished, and
                // shows it again when loading starts.
                findViewById(R.id.dLoading).setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted() {
                findViewById(R.id.dLoading).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Reads the picked audio's file path from the "_data" column, else from the Uri's path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancel, or a result without data is ignored, leaving an earlier
        // pick in place.
        if (requestCode != 1 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Asks the content provider for the "_data" column. A null cursor falls back to the Uri's
        // own path, which for a file Uri is the file path.
        Cursor query = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (query == null) {
            audioPath = uri.getPath();
        } else {
            // An empty cursor leaves audioPath as it was, possibly null, and the label is then
            // left unchanged.
            if (query.moveToFirst()) {
                audioPath = query.getString(query.getColumnIndex("_data"));
            }
            query.close();
        }
        if (audioPath != null) {
            audioLabel.setText(new File(audioPath).getName());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.done) {
            // Done needs a picked audio file; without one, nothing runs.
            if (audioPath == null) {
                Toast.makeText(getApplicationContext(), "Pick an audio file first..", Toast.LENGTH_SHORT).show();
            } else {
                // no range selected: use the whole video
                if (AppPaths.startTime == 0.0f && AppPaths.endTime == 0.0f) {
                    // Duration and end both become the full length. A range that starts at zero
                    // but has a nonzero end keeps its own duration.
                    AppPaths.duration = AppPaths.endTime = maxDuration;
                }
                new AddMusicTask().execute();
            }
        }
        return true;
    }

    /**
     * Copies the chosen part of the video stream and takes the picked audio as its only sound,
     * padded or cut to that part's length.
     */
    public class AddMusicTask extends AsyncTask<String, Void, String> {
        /**
         * Gives the callback a way to reach the activity through the task.
         */
        public final AddMusicActivity activity = AddMusicActivity.this;
        /**
         * Built in doInBackground and read in onPostExecute, so it is null until the background
         * step has run.
         */
        public String[] ffmpegArgs;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AddMusicActivity.this);
            progressDialog.setMessage("Adding Music...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            // The pattern gives the hour, minute, day and abbreviated month name in the default
            // locale.
            AppPaths.outputName = "Music_" + new SimpleDateFormat("HH-mm_dd-MMM").format(new Date());
            // The parts are joined with nothing between them, so editorDir must end with a
            // separator for the file to land inside it.
            AppPaths.outputPath = StringUtils.concat(AppPaths.editorDir, AppPaths.outputName, ".mp4");
        }

        @Override
        public String doInBackground(String... strings) {
            // Start and duration come before the first -i, so they seek and cut only the video
            // input, while the audio is read from its beginning. The maps take the video's first
            // video stream and the audio file's first audio stream. The video is copied without
            // re-encoding and the audio is encoded to AAC. apad pads the audio with silence, so
            // -shortest ends the output with the video part. -y overwrites an existing file.
            ffmpegArgs = new String[]{
                    "ffmpeg", "-y", "-ss", String.valueOf(AppPaths.startTime), "-t", String.valueOf(AppPaths.duration),
                    "-i", videoFileName, "-i", audioPath,
                    "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac",
                    "-af", "apad", "-shortest",
                    AppPaths.outputPath
            };
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread once the arguments exist; AddMusicCallback receives this
            // task, whose activity field leads it to the activity.
            FFmpegCmd.exec(ffmpegArgs, new AddMusicCallback(this));
        }
    }
}
