package com.lorlatra.videoeditor.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.BaseActivity;
import com.lorlatra.videoeditor.R;

/**
 * Start screen after the splash: one button picks a video to edit, one opens the album.
 */
public class AlphaStartActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alphastart);
        findViewById(R.id.alpha_gallery).setOnClickListener(v -> startActivity(new Intent(this, VideoGalleryActivity.class)));
        findViewById(R.id.alpha_album).setOnClickListener(v -> startActivity(new Intent(this, SavedItemActivity.class)));
    }
}
