/*
 * Lets the user pick one speed, size or angle option for a video and turns it into an FFmpeg
 * command that writes a new MP4 into the editor directory. onCreate reads the video path and a
 * mode from the intent (2 fast motion, 3 slow motion, 12 resize, 13 rotate), then fills the option
 * strip and the trim timeline. The done menu item starts the task for that mode. Each task reads
 * the shared selectedIndex and the trim range in AppPaths, shows a spinner, and stores the output
 * name and path back in AppPaths. It then builds the argument array and hands it to
 * FFmpegCmd.exec, with a callback that holds the task.
 */
package com.lorlatra.videoeditor.Activity;

import Jni.FFmpegCmd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.AppPaths;
import com.FastMotionCallback;
import com.LoadingListener;
import com.OptionAdapter;
import com.OptionClickListener;
import com.ResizeCallback;
import com.RotateCallback;
import com.SlowMotionCallback;
import com.StringUtils;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.VideoTrim.VideoLibTrim;
import com.lorlatra.videoeditor.Views.CustomAdMobBanner;
import com.lorlatra.videoeditor.Views.HorizontalListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoMotionActivity extends AppCompatActivity {
    public TextView label;
    public String[] options;
    public HorizontalListView optionList;
    /**
     * Set in a task's onPreExecute from selectedIndex and read in its doInBackground, so the
     * chosen filter must be stored before the command is built.
     */
    public String rotateFilter;
    /**
     * Set when done is tapped and appended to every output name. The pattern gives hour-minute
     * then day-month, so two runs in the same minute produce the same name, and the -y flag makes
     * FFmpeg overwrite the earlier file.
     */
    public String timestamp;
    public VideoLibTrim trimView;
    public Uri videoUri;
    public String videoPath;
    /**
     * Copied from VideoEditorActivity.videoDuration when the activity object is created. It is
     * used as the timeline limit and as the end time when no trim range was set.
     */
    public float maxDuration = VideoEditorActivity.videoDuration;
    /**
     * Read from the intent's "position" extra. It selects the title, the option list, and which
     * task the done action starts.
     */
    public int mode;
    public TextView sizeText;
    public String tempPath;
    /**
     * Shared by all tasks: each onPreExecute replaces it with a new spinner, and nothing in this
     * class dismisses it.
     */
    public ProgressDialog progressDialog;
    /**
     * Index into options that the tasks map to a filter. It starts at 0, which matches the
     * options[0] text shown in sizeText, and nothing in this class changes it.
     */
    public int selectedIndex;
    /**
     * Screen size in pixels, read in onCreate and used only by the resize option at index 8
     * ("DisplayFIT").
     */
    public int screenWidth;
    public int screenHeight;
    public String speedFilter;
    public String scaleFilter;
    @Override
    public void onBackPressed() {
        // Sets the static isReady flag on VideoEditorActivity before the normal back handling
        // finishes this screen.
        VideoEditorActivity.isReady = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motionvideo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.title_fastmotion));
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("videofilename");
        // A missing extra gives 0, which matches no branch below. That leaves options null, and
        // the done action then starts no task.
        mode = intent.getIntExtra("position", 0);
        videoUri = Uri.parse(videoPath);
        label = (TextView)findViewById(R.id.txtlable);
        sizeText= (TextView)findViewById(R.id.tv_size);
        if(mode ==2){
            getSupportActionBar().setTitle(getResources().getString(R.string.title_fastmotion));
            label.setText("Speed is : ");
            // Fast mode sets the literal "1.5x", which equals options[0], just as the other modes
            // show options[0].
            sizeText.setText("1.5x");
            options=new String[]{"1.5x","2x","3x","4x","5x","6x"};
        }else if(mode ==3){
            getSupportActionBar().setTitle(getResources().getString(R.string.title_slowmotion));
            label.setText("Speed is : ");
            options=new String[]{"1/2x","1/3x","1/4x","1/5x","1/6x"};
            sizeText.setText(options[0]);

        }else if(mode==12){
            getSupportActionBar().setTitle(getResources().getString(R.string.title_resize_video));
            label.setText("Size is : ");
            options=new String[]{"240x120","480x320","840x420","1080x720","120x240","320x480","420x840","720x1080","DisplayFIT"};
            sizeText.setText(options[0]);


        }else if(mode==13){
            getSupportActionBar().setTitle(getResources().getString(R.string.title_rotate_video));
            label.setText("Angle is : ");
            options=new String[]{"90","180","270","Mirror"};
            sizeText.setText(options[0]);

        }

        this.trimView = (VideoLibTrim) findViewById(R.id.timeLine);
        if (this.trimView != null) {
            // The float duration is truncated to whole units for the timeline; for example, 30.9
            // becomes 30.
            this.trimView.setMaxDuration((int) maxDuration);
            this.trimView.setVideoURI(videoUri);
            this.trimView.setVideoInformationVisibility(true);
        }
        Display display = getWindowManager().getDefaultDisplay();

        // Display.getWidth and getHeight return the current display size in pixels, which the
        // resize task turns into a scale filter.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        this.optionList = (HorizontalListView) findViewById(R.id.hlist_motion);
        this.optionList.setAdapter(new OptionAdapter(this, this.options));
        // The listener gets the activity itself, so it has access to the public fields such as
        // selectedIndex and sizeText.
        this.optionList.setOnItemClickListener(new OptionClickListener(this));


        CustomAdMobBanner adLoadContent = (CustomAdMobBanner) findViewById(R.id.dAdLoadContent);
        adLoadContent.setLoading(new LoadingListener() {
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }else  if (item.getItemId() == R.id.done) {

            // Nothing trimmed yet: use the whole video
            if (AppPaths.startTime == 0.0f && AppPaths.endTime == 0.0f) {
                AppPaths.startTime = 0.0f;
                // Chained assignment: with a 30.5 s video, startTime stays 0, and both endTime and
                // duration become 30.5. Every task passes startTime and duration to FFmpeg as -ss
                // and -t.
                AppPaths.duration = AppPaths.endTime = maxDuration;
            }

            timestamp = new SimpleDateFormat("HH-mm_dd-MMM").format(new Date());

            // Each mode gets its own task. A mode outside 2, 3, 12 and 13 does nothing here,
            // although the menu still returns true.
            if(mode ==2){
                // The empty array only satisfies execute's varargs; doInBackground ignores its
                // parameters.
                new FastMotionTask().execute(new String[0]);

            }else if(mode ==3){
                new SlowMotionTask().execute(new String[0]);
            }else  if(mode==12){
                new ResizeTask().execute(new String[0]);
            }else  if(mode==13) {
                new RotateTask().execute(new String[0]);
            }
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public class FastMotionTask extends AsyncTask<String, Void, String> {
        public String[] command;
        /**
         * Public reference to the enclosing activity, kept on the task object that is passed to
         * the callback.
         */
        public final VideoMotionActivity activity = VideoMotionActivity.this;

        public FastMotionTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VideoMotionActivity.this);
            progressDialog.setMessage("Speed Video Loading...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            // Each factor is 1 divided by the chosen speed: 1.5x gives 0.667 and 6x gives 0.1667.
            // A 12 s selection at 1.5x therefore lasts about 8 s. An index outside 0 to 5 leaves
            // the previous speedFilter in place.
            if (selectedIndex == 0) {
                speedFilter = "setpts=0.667*PTS";
            } else if (selectedIndex == 1) {
                speedFilter = "setpts=0.5*PTS";
            } else if (selectedIndex == 2) {
                speedFilter = "setpts=0.333*PTS";
            } else if (selectedIndex == 3) {
                speedFilter = "setpts=0.25*PTS";
            } else if (selectedIndex == 4) {
                speedFilter = "setpts=0.2*PTS";
            } else if (selectedIndex == 5) {
                speedFilter = "setpts=0.1667*PTS";
            }
            String fileName="Vid";
            try {
                File file = new File(videoPath);
                // Removes one trailing extension from the listed five: "clip.mkv" becomes "clip",
                // while "clip.mov" keeps its extension. If anything throws, the name stays "Vid".
                fileName=file.getName().replaceAll("\\.mp4$","").replaceAll("\\.mkv$","").replaceAll("\\.3gp$","").replaceAll("\\.avi$","").replaceAll("\\.vob$","");
            }catch (Exception ex){}

            // The prefix marks the operation, and editorDir plus this name give the shared
            // outputPath that the command writes to.
            AppPaths.outputName = "Fast_"+fileName+"_"+timestamp;
            AppPaths.outputPath = StringUtils.concat(new StringBuilder().append(AppPaths.editorDir), AppPaths.outputName, ".mp4");
        }

        @Override
        public String doInBackground(String... paStrings) {
            // Placing -ss and -t before -i seeks in the input and reads only the selected
            // duration. -r 12 sets the output frame rate, -an drops the audio, and -y overwrites
            // an existing file.
            this.command = new String[]{"ffmpeg", "-y", "-ss", new StringBuilder("").append(AppPaths.startTime).toString(), "-t", new StringBuilder("").append(AppPaths.duration).toString(), "-i", videoPath, "-r", "12", "-vf", speedFilter, "-an", AppPaths.outputPath};
            // Only the argument array is built off the UI thread. The null result is ignored, and
            // onPostExecute runs the command.
            return null;
        }

        @Override
        public void onPostExecute(String paString) {
            super.onPostExecute(paString);
            // The constructor receives the selected input duration, and the created instance is
            // not kept.
            new FFmpegCmd(AppPaths.duration);
            // The callback is built from this task, which gives it the task's command and activity
            // fields.
            FFmpegCmd.exec(this.command, new FastMotionCallback(this));
        }
    }

    public class RotateTask extends AsyncTask<String, Void, String> {
        public String[] command;
        public final VideoMotionActivity activity = VideoMotionActivity.this;

        public RotateTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VideoMotionActivity.this);
            progressDialog.setMessage("Rotating Video...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // transpose=1 turns the frame 90 degrees clockwise, two of them give 180, and
            // transpose=2 turns it 90 degrees counterclockwise, which is 270 clockwise. For
            // "Mirror", transpose=0 swaps x and y, and the clockwise turn then maps x to
            // width-1-x, so the result is a left-right mirror at the original size.
            if (selectedIndex == 0) {
                rotateFilter = "transpose=1";
            } else if (selectedIndex == 1) {
                rotateFilter = "transpose=1,transpose=1";
            } else if (selectedIndex == 2) {
                rotateFilter = "transpose=2";
            } else if (selectedIndex == 3) {
                rotateFilter = "transpose=0,transpose=1";
            }
            String fileName="Vid";
            try {
                File file = new File(videoPath);
                fileName=file.getName().replaceAll("\\.mp4$","").replaceAll("\\.mkv$","").replaceAll("\\.3gp$","").replaceAll("\\.avi$","").replaceAll("\\.vob$","");
            }catch (Exception ex){}

            AppPaths.outputName = "Rotate_"+fileName+"_"+timestamp;
            AppPaths.outputPath = StringUtils.concat(new StringBuilder().append(AppPaths.editorDir), AppPaths.outputName, ".mp4");
        }

        @Override
        public String doInBackground(String... paStrings) {
            // Unlike the speed commands, this keeps the audio. It re-encodes the video with
            // libx264 at the ultrafast preset and sets a 25 fps output rate.
            this.command = new String[]{"ffmpeg", "-y", "-ss", new StringBuilder("").append(AppPaths.startTime).toString(), "-t", new StringBuilder("").append(AppPaths.duration).toString(), "-i", videoPath, "-r", "25", "-vf", rotateFilter, "-c:v", "libx264", "-preset", "ultrafast", AppPaths.outputPath};
            return null;
        }

        @Override
        public void onPostExecute(String paString) {
            super.onPostExecute(paString);
            new FFmpegCmd(AppPaths.duration);
            FFmpegCmd.exec(this.command, new RotateCallback(this));
        }
    }

    public class ResizeTask extends AsyncTask<String, Void, String> {
        public String[] command;
        public final VideoMotionActivity activity = VideoMotionActivity.this;

        public ResizeTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VideoMotionActivity.this);
            progressDialog.setMessage("Resizing Video...Sit back and relax.This may take Min while, depending on file size.");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
            // Indices 0 to 3 are the landscape sizes and 4 to 7 the same sizes with width and
            // height swapped, in the order of options. Index 8 uses the screen size; for example,
            // a 1080 by 2340 display gives "scale=1080:2340".
            if (selectedIndex == 0) {
                scaleFilter = "scale=240:120";
            } else if (selectedIndex == 1) {
                scaleFilter = "scale=480:320";
            } else if (selectedIndex == 2) {
                scaleFilter = "scale=840:420";
            } else if (selectedIndex == 3) {
                scaleFilter = "scale=1080:720";
            }else if (selectedIndex == 4) {
                scaleFilter = "scale=120:240";
            } else if (selectedIndex == 5) {
                scaleFilter = "scale=320:480";
            } else if (selectedIndex == 6) {
                scaleFilter = "scale=420:840";
            } else if (selectedIndex == 7) {
                scaleFilter = "scale=720:1080";
            }else if (selectedIndex == 8) {
                scaleFilter = new StringBuilder("scale=").append(screenWidth).append(":").append(screenHeight).toString();
            }


            String fileName="Vid";
            try {
                File file = new File(videoPath);
                fileName=file.getName().replaceAll("\\.mp4$","").replaceAll("\\.mkv$","").replaceAll("\\.3gp$","").replaceAll("\\.avi$","").replaceAll("\\.vob$","");
            }catch (Exception ex){}

            AppPaths.outputName = "Resize_"+fileName+"_"+timestamp;
            AppPaths.outputPath = StringUtils.concat(new StringBuilder().append(AppPaths.editorDir), AppPaths.outputName, ".mp4");
        }

        @Override
        public String doInBackground(String... paStrings) {
            // No -r or -an here, so the frame rate follows FFmpeg's default and the audio is kept.
            // "-strict experimental" lets FFmpeg use encoders it marks as experimental.
            this.command = new String[]{"ffmpeg", "-y", "-ss", new StringBuilder("").append(AppPaths.startTime).toString(), "-t", new StringBuilder("").append(AppPaths.duration).toString(), "-i", videoPath, "-vf", scaleFilter,"-strict","experimental", AppPaths.outputPath};
            return null;
        }

        @Override
        public void onPostExecute(String paString) {
            super.onPostExecute(paString);
            new FFmpegCmd(AppPaths.duration);
            FFmpegCmd.exec(this.command, new ResizeCallback(this));
        }
    }

    public class SlowMotionTask extends AsyncTask<String, Void, String> {
        public String[] command;
        public final VideoMotionActivity activity = VideoMotionActivity.this;

        public SlowMotionTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(VideoMotionActivity.this);
            progressDialog.setMessage("Slowing Video...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            String fileName="Vid";
            try {
                File file = new File(videoPath);
                fileName=file.getName().replaceAll("\\.mp4$","").replaceAll("\\.mkv$","").replaceAll("\\.3gp$","").replaceAll("\\.avi$","").replaceAll("\\.vob$","");
            }catch (Exception ex){}

            AppPaths.outputName ="Slow_"+fileName+"_"+timestamp;
            AppPaths.outputPath = StringUtils.concat(new StringBuilder().append(AppPaths.editorDir), AppPaths.outputName, ".mp4");

            // Slow motion uses factors above 1, the labels' denominators. At 2 ("1/2x"), a 10 s
            // selection plays for 20 s, and outputDuration records that 20 s. The command below
            // reads only the selected duration (-t before -i), which the filter stretches to
            // outputDuration.
            if (VideoMotionActivity.this.selectedIndex == 0) {
                speedFilter = "setpts=2.0*PTS";
                AppPaths.outputDuration = (float) (AppPaths.duration * 2.0);
            } else if (VideoMotionActivity.this.selectedIndex == 1) {
                speedFilter = "setpts=3.0*PTS";
                AppPaths.outputDuration = (float) (AppPaths.duration * 3.0);
            } else if (VideoMotionActivity.this.selectedIndex == 2) {
                speedFilter = "setpts=4.0*PTS";
                AppPaths.outputDuration = (float) (AppPaths.duration * 4.0);
            } else if (VideoMotionActivity.this.selectedIndex == 3) {
                speedFilter = "setpts=5.0*PTS";
                AppPaths.outputDuration = (float) (AppPaths.duration * 5.0);
            } else if (VideoMotionActivity.this.selectedIndex == 4) {
                speedFilter = "setpts=6.0*PTS";
                AppPaths.outputDuration = (float) (AppPaths.duration * 6.0);
            } else if (VideoMotionActivity.this.selectedIndex == 5) {
                // Index 5 has no matching entry in the five slow-motion options, so the listed
                // choices reach only indices 0 to 4.
                speedFilter = "setpts=4.0*PTS";
                AppPaths.outputDuration = (float) (AppPaths.duration * 4.0);
            }
        }

        @Override
        public String doInBackground(String... paStrings) {
            // This matches the fast-motion command: 12 fps output with audio dropped.
            this.command = new String[]{"ffmpeg", "-y", "-ss", new StringBuilder("").append(AppPaths.startTime).toString(), "-t", new StringBuilder("").append(AppPaths.duration).toString(), "-i", videoPath, "-r", "12",  "-vf", speedFilter, "-an", AppPaths.outputPath};
            return null;
        }

        @Override
        public void onPostExecute(String paString) {
            super.onPostExecute(paString);
            // FFmpegCmd gets the selected input duration, not the stretched outputDuration
            // computed in onPreExecute.
            new FFmpegCmd(AppPaths.duration);
            FFmpegCmd.exec(this.command, new SlowMotionCallback(this));
        }
    }
}
