/*
 * Shows a result screen for one saved media file, reading its path and title from the static
 * fields AppPaths.currentPath and AppPaths.currentTitle, which must be set before this activity
 * starts. onCreate fills in a thumbnail, duration and size from the file. It then wires the taps:
 * the card opens the file in a viewer app, and four buttons send it with ACTION_SEND, either to
 * one fixed app package or through a system chooser. Each outgoing URI is built by FileProvider
 * under the authority packageName plus ".provider", not from the raw path. The options menu either
 * goes back or returns to SavedItemActivity.
 */
package com.lorlatra.videoeditor.Activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.AppPaths;
import com.LoadingListener;
import com.bumptech.glide.Glide;
import com.lorlatra.videoeditor.R;
import com.lorlatra.videoeditor.Views.CustomRectangleAdMobBanner;

import java.io.File;

public class ShareVideoActvity extends AppCompatActivity {

    public ImageView thumbnailView;
    /**
     * Created once per activity instance and released only after the duration has been read
     * successfully.
     */
    public MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
    public LinearLayout facebookButton,whatsappButton,instagramButton,moreButton;
    public String videoPath;
    /**
     * Whole kibibytes from the file length, truncated by integer division; used only to pick the
     * size label.
     */
    public int fileSizeKb;
    public TextView titleView,durationView,sizeView;

    @Override
    public void onBackPressed() {
        // The toolbar home button also routes here through onOptionsItemSelected.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharevideo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle("Share Video");

        // Read once here, so a path changed later in AppPaths does not affect this screen. A null
        // path would throw at the first endsWith call below.
        videoPath= AppPaths.currentPath;
        System.out.println("Path : " + videoPath);
        thumbnailView = (ImageView)findViewById(R.id.iv_thumb);
        titleView = (TextView)findViewById(R.id.dVideoTitle);
        durationView = (TextView)findViewById(R.id.dVideoDuration);
        sizeView = (TextView)findViewById(R.id.txtsize);

        facebookButton = (LinearLayout) findViewById(R.id.ll_facebook);
        whatsappButton = (LinearLayout) findViewById(R.id.ll_whatsapp);
        instagramButton = (LinearLayout) findViewById(R.id.ll_instagram);
        moreButton= (LinearLayout) findViewById(R.id.ll_more);
        // Extension checks are case-sensitive, so ".MP4" matches neither list and the launcher
        // icon is shown. For audio files the music drawable shows while Glide loads the path.
        if (videoPath.endsWith(".mp3") || videoPath.endsWith(".aac") || videoPath.endsWith(".wav") ) {
            Glide.with(this).load(videoPath).placeholder(R.drawable.ic_music).into(thumbnailView);
        } else if (videoPath.endsWith(".mp4") || videoPath.endsWith(".avi") || videoPath.endsWith(".mkv")
                || videoPath.endsWith(".vob") || videoPath.endsWith(".gif")) {
            Glide.with(this).load(videoPath).into(thumbnailView);

        } else {
            thumbnailView.setImageResource(R.mipmap.ic_launcher);
        }

        try {
            // A gif is loaded as a video thumbnail above, but it is grouped with audio here, so no
            // duration row is shown for it.
            if(videoPath.endsWith(".mp3") || videoPath.endsWith(".aac") || videoPath.endsWith(".wav")  || videoPath.endsWith(".gif")) {
                durationView.setVisibility(View.GONE);
            }else {
                metadataRetriever.setDataSource(this, Uri.parse(videoPath));
                // extractMetadata returns the length in milliseconds as a string. A missing value
                // makes parseLong throw, and the catch below hides the row instead of showing a
                // bad time.
                long duration1 = Long.parseLong(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                // The millisecond count is handed to AppPaths.formatDuration for display.
                durationView.setText(AppPaths.formatDuration(duration1));
                metadataRetriever.release();
            }

        }catch (Exception e){
            // Any failure in setting the source or reading the duration ends up here, leaving the
            // duration row hidden.
            durationView.setVisibility(View.GONE);
        }


        if(AppPaths.currentTitle!=null){
            titleView.setText(AppPaths.currentTitle);
        }else {
            // Cleared explicitly so the layout's default text never shows when no title was
            // stored.
            titleView.setText("");
        }
        File file = new File(videoPath);
        // A missing file has length 0, so it is labelled "0 KB" rather than failing.
        fileSizeKb = (int) (file.length() / 1024);
        // Only sizes strictly above 1024 KB switch to MB, truncated. For example, 1,572,864 bytes
        // gives 1536 KB and shows "1 MB", while exactly 1,048,576 bytes gives 1024 KB and stays
        // "1024 KB".
        if (fileSizeKb > 1024) {
            sizeView.setText((fileSizeKb / 1024) + " MB");
        } else {
            sizeView.setText((fileSizeKb) + " KB");
        }

        findViewById(R.id.dCardView).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View p1){
                // The tap handler picks a viewer by extension. Video-like files go to a video
                // player, the three audio types to an audio player, and any other extension does
                // nothing.
                if (videoPath.endsWith(".mp4") || videoPath.endsWith(".avi") || videoPath.endsWith(".mkv")
                        || videoPath.endsWith(".vob") || videoPath.endsWith(".gif")) {
                    Intent intent;
                    try {
                        Uri videoUri = Uri.parse(videoPath);
                        // create the intent for ACTION_VIEW using the videoUri
                        intent   = new Intent(Intent.ACTION_VIEW, videoUri);
                        // getUriForFile throws if the file lies outside the provider's configured
                        // paths or the authority is not packageName + ".provider". The catch then
                        // logs it and says so, as it does when no app can play the video.
                        File sourceFile =  new File(videoPath);
                        // retrieve the videoUri (sharable Uri)
                        videoUri =  FileProvider.getUriForFile(ShareVideoActvity.this,getPackageName() + ".provider", sourceFile);

                        // intent to start
                        intent.setDataAndType(
                                videoUri,"video/*");
                        // Lets the player start from this non-standard context flow in its own
                        // task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Without this grant the receiving app could not open the content URI that
                        // FileProvider issued to this package.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ShareVideoActvity.this, R.string.error_something_goes_wrong, Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else if (videoPath.endsWith(".mp3") || videoPath.endsWith(".aac") || videoPath.endsWith(".wav") ) {
                    try {
                        // Players read the file through the provider's content URI, as for a video;
                        // a path outside the provider or no player is told as there.
                        Uri audioUri = FileProvider.getUriForFile(ShareVideoActvity.this, getPackageName() + ".provider", new File(videoPath));
                        Intent objIntent = new Intent(Intent.ACTION_VIEW, audioUri);
                        objIntent.setDataAndType(audioUri, "audio/*");
                        objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(objIntent);
                    } catch (Exception e) {
                        Toast.makeText(ShareVideoActvity.this, R.string.error_something_goes_wrong, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The three app-specific buttons differ only in the package they set. If that
                    // app is not installed, startActivity throws and the catch shows a toast
                    // naming the app.
                    Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                    facebookIntent.setType("video/*");

                    facebookIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            ShareVideoActvity.this,
                            getPackageName() + ".provider",
                            new File(videoPath)
                    ));

                    // Setting a package skips the chooser and targets that single app.
                    facebookIntent.setPackage("com.facebook.katana");

                    startActivity(facebookIntent);

                } catch (Exception e) {
                    Toast.makeText(ShareVideoActvity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("video/*");

                    whatsappIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            ShareVideoActvity.this,
                            getPackageName() + ".provider",
                            new File(videoPath)
                    ));

                    // Same send as above, aimed at a different fixed package.
                    whatsappIntent.setPackage("com.whatsapp");

                    startActivity(whatsappIntent);

                } catch (Exception e) {
                    Toast.makeText(ShareVideoActvity.this, "Whatsapp doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                    instagramIntent.setType("video/*");

                    instagramIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            ShareVideoActvity.this,
                            getPackageName() + ".provider",
                            new File(videoPath)
                    ));

                    // Same send again, targeting the third fixed package.
                    instagramIntent.setPackage("com.instagram.android");

                    startActivity(instagramIntent);

                } catch (Exception e) {
                    Toast.makeText(ShareVideoActvity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Unlike the three buttons above, this send sets no package, so the system chooser
                // lists every app that accepts a video stream.
                Intent shareIntent= new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                // Built without a try block. A path outside the provider's configured paths would
                // make getUriForFile throw here.
                shareIntent.putExtra (Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        ShareVideoActvity.this,
                        getPackageName() + ".provider",
                        new File(videoPath)
                ));
                startActivity(Intent.createChooser(shareIntent, "Share Image using"));

            }
        });

        CustomRectangleAdMobBanner adBanner = (CustomRectangleAdMobBanner) findViewById(R.id.dAdLoadContent);
        // The banner reports its own load progress, and the listener only toggles the separate
        // dLoading indicator view.
        adBanner.setLoading(new LoadingListener() {
            @Override
            public void onLoadingFinished()
            {
                findViewById(R.id.dLoading).setVisibility(View.GONE);
            }

            @Override
            public void onLoadingStarted()
            {
                findViewById(R.id.dLoading).setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Reuses the home screen's menu, which supplies the d_home item handled below.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar up arrow enabled in onCreate arrives with this id.
            case android.R.id.home: {

                onBackPressed();
                break;
            }
            case R.id.d_home: {

                Intent intent = new Intent(ShareVideoActvity.this, SavedItemActivity.class);
                // The "HOME" extra is read by SavedItemActivity, which is not shown here.
                intent.putExtra("HOME", true);
                startActivity(intent);
                // Finishing removes this screen, so pressing back from the saved list does not
                // return to it.
                finish();
                break;
            }
        }
        // Reports every item as handled, including ids matched by neither case.
        return true;
    }

}
