package com;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlatra.videoeditor.R;

import java.io.File;
import java.util.List;

/**
 * Rows of files, each with a thumbnail and the file name: a video gets a Glide frame, an audio
 * file the music icon. The album's Video and Audio tabs and the video gallery use it.
 */
public class PathListAdapter extends ArrayAdapter<String> {
    public final boolean audio;

    public PathListAdapter(Context context, List<String> paths, boolean audio) {
        super(context, R.layout.album_row, R.id.album_name, paths);
        this.audio = audio;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        String path = getItem(position);
        ((TextView) row.findViewById(R.id.album_name)).setText(new File(path).getName());
        ImageView thumb = (ImageView) row.findViewById(R.id.album_thumb);
        if (audio) {
            thumb.setImageResource(R.drawable.ic_music);
        } else {
            Glide.with(getContext()).load(path).placeholder(R.drawable.album_ph_video).into(thumb);
        }
        return row;
    }
}
