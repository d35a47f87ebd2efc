/*
 * Routes taps from the first screen of choices: the gallery button opens VideoGalleryActivity to
 * choose a video, and the album button opens SavedItemActivity for saved results. Neither passes
 * any extras. Each tap starts a new activity on top of this one, so Back returns here.
 */
package com.lorlatra.videoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlatra.videoeditor.R;

/**
 * Start screen after the splash: one button picks a video to edit, one opens the album.
 */
public class AlphaStartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphastart);
        findViewById(R.id.alpha_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AlphaStartActivity.this, VideoGalleryActivity.class));
            }
        });
        findViewById(R.id.alpha_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AlphaStartActivity.this, SavedItemActivity.class));
            }
        });
    }
}
