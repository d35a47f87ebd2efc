/*
 * Runs one ffmpeg edit on a single video: extract its audio, trim it, reverse it, mute it or turn
 * it into a GIF, chosen by the integer mode passed in the launching intent. onCreate reads the
 * video path and mode, sets the matching title and feeds the path and the maximum duration to the
 * timeline view. When the done menu item is chosen, a timestamp and a time range are settled and
 * the task for the mode is started. Each task builds its output path and shows the shared progress
 * dialog on the UI thread, builds the ffmpeg arguments in doInBackground, then hands them to
 * FFmpegCmd with a callback that receives the task. The range comes from the static
 * AppPaths.startTime, duration and endTime, and the output location goes back into
 * AppPaths.outputName and outputPath, so the callbacks can read them there.
 */
package com.lorlatra.videoeditor.Activity;

import Jni.FFmpegCmd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.StringUtils;
import com.ExtractMp3Callback;
import com.GifCallback;
import com.MuteVideoCallback;
import com.ReverseVideoCallback;
import com.TrimVideoCallback;
import com.LoadingListener;
import com.AppPaths;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.VideoTrim.VideoLibTrim;
import com.lorlatra.videoeditor.Views.CustomAdMobBanner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExtractMusicActivity extends AppCompatActivity {

    public String videoFileName;
    public Uri videoUri;
    public VideoLibTrim videoTimeLine;
    /**
     * Read once when the activity object is built, so it holds whatever
     * VideoEditorActivity.videoDuration was at that moment; it caps the timeline and is the
     * fallback range length.
     */
    public float maxDuration = VideoEditorActivity.videoDuration;
    /**
     * Matches the titles and tasks below: 0 extract audio, 1 trim, 4 reverse, 7 mute, 15 GIF; any
     * other value gets no title and starts nothing.
     */
    public int mode;
    /**
     * Set on each press of done and used by every task to make output names unique to the minute.
     */
    public String timeStamp;
    /**
     * Shared by all five tasks: each onPreExecute replaces it, so only the dialog of the latest
     * task stays reachable from here.
     */
    public ProgressDialog progressDialog;


    @Override
    public void onBackPressed() {
        // Sets the editor's static flag before the activity is finished; the up arrow also comes
        // through here.
        VideoEditorActivity.isReady = true;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_extractmusic);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // The same string is parsed as a Uri for the timeline and used directly as the ffmpeg
        // input path, so it must work as both.
        videoFileName = intent.getStringExtra("videofilename");
        mode = intent.getIntExtra("position", 0);

        videoUri = Uri.parse(videoFileName);
        System.out.println(new StringBuilder("VIDEOFILE->").append(videoUri.toString()).toString());

        if (mode == 0) {
            getSupportActionBar().setTitle(R.string.title_extract_mp3);
        } else if (mode == 1) {
            getSupportActionBar().setTitle(R.string.title_trim_video);
        } else if (mode == 4) {
            getSupportActionBar().setTitle(R.string.title_reverse_video);
        } else if (mode == 7) {
            getSupportActionBar().setTitle(R.string.title_mute_video);
        } else if (mode == 15) {
            getSupportActionBar().setTitle(R.string.title_gif);
        }
        // The timeline is optional in the layout; when it is present it is limited to maxDuration,
        // truncated to int, so a 12.9 duration gives 12.
        videoTimeLine = (VideoLibTrim) findViewById(R.id.timeLine);
        if (videoTimeLine != null) {
            videoTimeLine.setMaxDuration((int) maxDuration);
            videoTimeLine.setVideoURI(videoUri);
            videoTimeLine.setVideoInformationVisibility(true);
        }


        // Toggles the dLoading view while the banner loads; unlike the timeline, a missing banner
        // view is not checked for null.
        CustomAdMobBanner dLoadAd = (CustomAdMobBanner) findViewById(R.id.dAdLoadContent);
        dLoadAd.setLoading(new LoadingListener() {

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

        getMenuInflater().inflate(com.lorlatra.videoeditor.R.menu.menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        switch (menuitem.getItemId()) {


            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.done:
                // The pattern gives hours and minutes, day and short month name, with dashes and
                // an underscore so the result can go into file names; the month text follows the
                // default locale.
                timeStamp = new SimpleDateFormat("HH-mm_dd-MMM").format(new Date());
                // no range selected: use the whole video
                if (AppPaths.startTime == 0.0f && AppPaths.endTime == 0.0f) {

                    // When only one of start and end is nonzero the selection is kept as is, and
                    // AppPaths.duration is not recomputed here.
                    AppPaths.startTime = 0.0f;
                    AppPaths.duration = AppPaths.endTime = maxDuration;
                }
                // Each press of done starts a fresh task; nothing stops a second press from
                // starting another one while the first is still running.
                if (mode == 0) { //extract mp3
                    new ExtractMp3Task().execute();
                } else if (mode == 1) { //trim video
                    new TrimVideoTask().execute();
                } else if (mode == 4) { //reverse video
                    new ReverseVideoTask().execute();
                } else if (mode == 7) { //mute video
                    new MuteVideoTask().execute();
                } else if (mode == 15) { //GIF
                    new GifTask().execute();
                }
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Creates the "Video Editor/temp/" folder under AppPaths.storageRoot; it returns null and its
     * result is not used.
     */
    public class TempFolderTask extends AsyncTask<String, Void, String> {
        @Override
        public String doInBackground(String... strings) {
            StringBuilder builder = new StringBuilder().append(AppPaths.storageRoot).append("/");
            String tempPath = StringUtils.concat(builder, "Video Editor", "/temp/");
            AppPaths.prepareFolder(new File(tempPath));
            return null;
        }
    }

    /**
     * Extracts the audio of the selected range without re-encoding it and writes it under
     * AppPaths.audioFolder with an .aac suffix.
     */
    public class ExtractMp3Task extends AsyncTask<String, String, String> {
        /**
         * Filled in doInBackground and read in onPostExecute, so it is non-null only after the
         * background step has run.
         */
        public String[] ffmpegArgs;
        /**
         * Public handle to the activity, reachable by the callback, which is given the task rather
         * than the activity.
         */
        public final ExtractMusicActivity activity = ExtractMusicActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExtractMusicActivity.this);
            progressDialog.setMessage("Extracting Mp3...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            // The only dialog with a horizontal 0 to 100 bar, driven by onProgressUpdate below.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.show();

            // Written into the shared AppPaths fields before doInBackground runs, which then reads
            // outputPath back from there.
            AppPaths.outputName = "Audio_" + timeStamp;
            AppPaths.outputPath = StringUtils.concat(new StringBuilder().append(AppPaths.audioFolder), AppPaths.outputName, ".aac");
        }

        @Override
        public String doInBackground(String... strings) {


            String filePath = videoFileName;
            String outputPath = AppPaths.outputPath;

            // With -ss and -t before -i, ffmpeg seeks the input to startTime and reads duration
            // seconds; a float such as 2.5 becomes "2.5". -vn drops the video and -acodec copy
            // keeps the audio stream as it is.
            ffmpegArgs = new String[]{
                    "ffmpeg",
                    "-y",
                    "-ss",
                    new StringBuilder("").append(AppPaths.startTime).toString(),
                    "-t",
                    new StringBuilder("").append(AppPaths.duration).toString(),
                    "-i",
                    filePath,
                    "-y",
                    "-vn",
                    "-acodec",
                    "copy",
                    "-strict",
                    "experimental",
                    outputPath
            };
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Expects the first value to be a whole-number percentage; any other text makes
            // Integer.parseInt throw NumberFormatException.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String data) {
            super.onPostExecute(data);
            // The runner is built with the range length, and exec is started from the UI thread
            // after the argument array is ready.
            FFmpegCmd ffmpeg = new FFmpegCmd(AppPaths.duration);

            ffmpeg.exec(ffmpegArgs, new ExtractMp3Callback(this));
        }
    }

    /**
     * Converts the selected range into a GIF under AppPaths.editorDir, named with the GIF_ prefix
     * and the timestamp.
     */
    public class GifTask extends AsyncTask<String, Void, String> {
        public String[] ffmpegArgs;
        public final ExtractMusicActivity activity = ExtractMusicActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExtractMusicActivity.this);
            progressDialog.setMessage("Converting Gif...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            AppPaths.outputName = "GIF_" + timeStamp;
            AppPaths.outputPath = StringUtils.concat(new StringBuilder().append(AppPaths.editorDir), AppPaths.outputName, ".gif");

        }

        @Override
        public String doInBackground(String... sArr) {
            String filePath = videoFileName;
            String outputPath = AppPaths.outputPath;

            // scale=320:-1 sets the width to 320 pixels and works out the height from the aspect
            // ratio, and -r 10 writes ten frames per second, so a 3 second range gives about 30
            // frames.
            ffmpegArgs = new String[]{
                    "ffmpeg",
                    "-y",
                    "-ss",
                    new StringBuilder("").append(AppPaths.startTime).toString(),
                    "-t",
                    new StringBuilder("").append(AppPaths.duration).toString(),
                    "-i",
                    filePath,
                    "-vf",
                    "scale=320:-1",
                    "-r",
                    "10",
                    outputPath
            };
            return null;
        }

        @Override
        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // Starts the temp-folder task on its own; exec below does not wait for that folder to
            // exist.
            new TempFolderTask().execute(new String[0]);
            FFmpegCmd ffmpeg = new FFmpegCmd(AppPaths.duration);

            ffmpeg.exec(ffmpegArgs, new GifCallback(this));
        }
    }

    public class MuteVideoTask extends AsyncTask<String, String, String> {
        public String[] ffmpegArgs;
        public final ExtractMusicActivity activity = ExtractMusicActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExtractMusicActivity.this);
            progressDialog.setMessage("Mutting AlbumVideoFragment...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            String filename;
            try {
                // Each pattern removes its extension only at the end of the name.
                // "clip.mp4" becomes "clip", and "a_mp4.mp4" becomes "a_mp4".
                filename = new File(videoFileName).getName().replaceAll("\\.mp4$", "").replaceAll("\\.mkv$", "").replaceAll("\\.3gp$", "").replaceAll("\\.avi$", "").replaceAll("\\.vob$", "");

            } catch (Exception e) {
                // new File(null) throws NullPointerException, so a missing path gives the name Vid
                // instead of ending the task.
                filename = "Vid";
            }

            // For a path ending in clip.mp4 this gives Mute_clip_ followed by the timestamp, then
            // .mp4 in AppPaths.editorDir.
            AppPaths.outputName = "Mute_" + filename + "_" + timeStamp;
            String value = StringUtils.concat(new StringBuilder().append(AppPaths.editorDir), AppPaths.outputName, ".mp4");
            AppPaths.outputPath = value;

        }

        @Override
        public String doInBackground(String... strings) {

            String filePath = videoFileName;
            String outputPath = AppPaths.outputPath;

            // -vcodec copy keeps the video stream without re-encoding it, and -an leaves every
            // audio stream out of the output.
            ffmpegArgs = new String[]{
                    "ffmpeg",
                    "-y",
                    "-ss",
                    new StringBuilder("").append(AppPaths.startTime).toString(),
                    "-t",
                    new StringBuilder("").append(AppPaths.duration).toString(),
                    "-i",
                    filePath,
                    "-vcodec",
                    "copy",
                    "-an",
                    outputPath
            };
            return null;

        }

        @Override
        public void onPostExecute(String data) {
            super.onPostExecute(data);
            FFmpegCmd ffmpeg = new FFmpegCmd(AppPaths.duration);

            ffmpeg.exec(ffmpegArgs, new MuteVideoCallback(this));
        }
    }

    /**
     * Reverses both picture and sound of the selected range into a new .mp4 in AppPaths.editorDir,
     * named with the Reverse_ prefix.
     */
    public class ReverseVideoTask extends AsyncTask<String, String, String> {

        public String[] ffmpegArgs;

        public final ExtractMusicActivity activity = ExtractMusicActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExtractMusicActivity.this);
            progressDialog.setTitle("Reversing Video...");
            // Both filters below re-encode the whole range, which is why this dialog warns that
            // the time depends on the file size.
            progressDialog.setMessage("Sit back and relax.. This may take min while, depending on file size.");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            String filename;
            try {
                // Same suffix stripping as the mute task; here a failure also prints its stack
                // trace before falling back to Vid.
                filename = new File(videoFileName).getName().replaceAll("\\.mp4$", "").replaceAll("\\.mkv$", "").replaceAll("\\.3gp$", "").replaceAll("\\.avi$", "").replaceAll("\\.vob$", "");
            } catch (Exception e) {
                e.printStackTrace();
                filename = "Vid";
            }

            AppPaths.outputName = "Reverse_" + filename + "_" + timeStamp;
            String value = StringUtils.concat(new StringBuilder().append(AppPaths.editorDir), AppPaths.outputName, ".mp4");
            AppPaths.outputPath = value;

        }

        @Override
        public String doInBackground(String... strings) {

            String filePath = videoFileName;
            String outputPath = AppPaths.outputPath;

            // The reverse filter plays the frames backwards and areverse plays the audio samples
            // backwards, so both streams are re-encoded rather than copied.
            ffmpegArgs = new String[]{
                    "ffmpeg",
                    "-y",
                    "-ss",
                    new StringBuilder("").append(AppPaths.startTime).toString(),
                    "-t",
                    new StringBuilder("").append(AppPaths.duration).toString(),
                    "-i",
                    filePath,
                    "-vf",
                    "reverse",
                    "-af",
                    "areverse",
                    outputPath
            };
            return null;

        }

        @Override
        public void onPostExecute(String data) {
            super.onPostExecute(data);
            FFmpegCmd ffmpeg = new FFmpegCmd(AppPaths.duration);

            ffmpeg.exec(ffmpegArgs, new ReverseVideoCallback(this));
        }
    }

    /**
     * Cuts the selected range out of the video into a new .mp4 in AppPaths.editorDir, named with
     * the Trim_ prefix, the source name and the timestamp.
     */
    public class TrimVideoTask extends AsyncTask<String, String, String> {

        public String[] ffmpegArgs;

        public final ExtractMusicActivity activity = ExtractMusicActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExtractMusicActivity.this);
            progressDialog.setMessage("Cutting Video...");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            String filename;
            try {
                filename = new File(videoFileName).getName().replaceAll("\\.mp4$", "").replaceAll("\\.mkv$", "").replaceAll("\\.3gp$", "").replaceAll("\\.avi$", "").replaceAll("\\.vob$", "");
            } catch (Exception e) {
                filename = "Vid";
            }

            AppPaths.outputName = "Trim_" + filename + "_" + timeStamp;
            String value = StringUtils.concat(new StringBuilder().append(AppPaths.editorDir), AppPaths.outputName, ".mp4");
            AppPaths.outputPath = value;

        }

        @Override
        public String doInBackground(String... strings) {

            String filePath = videoFileName;
            String outputPath = AppPaths.outputPath;

            // -c copy copies every stream without re-encoding, so the only change is the range
            // given by -ss and -t.
            ffmpegArgs = new String[]{
                    "ffmpeg",
                    "-y",
                    "-ss",
                    new StringBuilder("").append(AppPaths.startTime).toString(),
                    "-t",
                    new StringBuilder("").append(AppPaths.duration).toString(),
                    "-i",
                    filePath,
                    "-c",
                    "copy",
                    "-strict",
                    "experimental",
                    outputPath
            };
            return null;

        }

        @Override
        public void onPostExecute(String data) {
            super.onPostExecute(data);
            // As in the other tasks, the runner gets AppPaths.duration, which holds maxDuration
            // when no range was chosen.
            FFmpegCmd ffmpeg = new FFmpegCmd(AppPaths.duration);

            ffmpeg.exec(ffmpegArgs, new TrimVideoCallback(this));
        }
    }
}
