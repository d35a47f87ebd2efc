package com.lorlatra.videoeditor.VideoTrim;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.AppPaths;

import java.util.Locale;

/**
 * Trim timeline: shows the video and lets the user pick a start and an end (end after start)
 * within the maximum duration, in steps of a tenth of a second. The range goes to
 * AppPaths.startTime, endTime and duration, in seconds.
 */
public class VideoLibTrim extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    /** Tenths of a second per second: the bars' unit. */
    private static final int STEPS = 10;

    public static VideoView player;
    public final SeekBar startBar;
    public final SeekBar endBar;
    public final TextView startText;
    public final TextView endText;
    public final TextView durationText;

    public VideoLibTrim(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        player = new VideoView(context);
        column.addView(player, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        startBar = new SeekBar(context);
        endBar = new SeekBar(context);
        startText = new TextView(context);
        endText = new TextView(context);
        durationText = new TextView(context);
        for (View view : new View[]{startText, startBar, endText, endBar, durationText}) {
            column.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
    }

    public void setMaxDuration(int seconds) {
        startBar.setMax(seconds * STEPS);
        endBar.setMax(seconds * STEPS);
    }

    /** Shows the video and selects the whole of it (up to the maximum duration). */
    public void setVideoURI(Uri uri) {
        player.setVideoURI(uri);
        startBar.setProgress(0);
        endBar.setProgress(endBar.getMax());
        update();
    }

    public void setVideoInformationVisibility(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        startText.setVisibility(visibility);
        endText.setVisibility(visibility);
        durationText.setVisibility(visibility);
    }

    public void pausePlayback() {
        player.pause();
    }

    /** Keeps the end at least one step after the start by holding back the bar the user moved. */
    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (bar == startBar && progress >= endBar.getProgress()) {
            startBar.setProgress(endBar.getProgress() - 1);
            return;
        }
        if (bar == endBar && progress <= startBar.getProgress()) {
            endBar.setProgress(startBar.getProgress() + 1);
            return;
        }
        update();
        if (bar == startBar) {
            player.seekTo(progress * 1000 / STEPS);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    private void update() {
        AppPaths.startTime = (float) startBar.getProgress() / STEPS;
        AppPaths.endTime = (float) endBar.getProgress() / STEPS;
        AppPaths.duration = (float) (endBar.getProgress() - startBar.getProgress()) / STEPS;
        startText.setText(String.format(Locale.US, "Start %.1f s", AppPaths.startTime));
        endText.setText(String.format(Locale.US, "End %.1f s", AppPaths.endTime));
        durationText.setText(String.format(Locale.US, "Duration %.1f s", AppPaths.duration));
    }
}
