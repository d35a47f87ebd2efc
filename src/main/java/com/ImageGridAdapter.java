package com;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorlatra.videoeditor.R;

import java.io.File;

/**
 * Grid cells of AppPaths.imagePaths as Glide thumbnails. The constructor re-reads the snapshot
 * folder into imagePaths, so a new adapter shows the folder as it is.
 */
public class ImageGridAdapter extends BaseAdapter {
    public final Context context;

    public ImageGridAdapter(Context context) {
        this.context = context;
        AppPaths.createFolder(new File(Environment.getExternalStorageDirectory(), "Video Editor/" + AppPaths.snapshotFolderName));
    }

    @Override
    public int getCount() {
        return AppPaths.imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return AppPaths.imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            // Square-ish cells of 100dp, the column width GridImageFragment plans with.
            cell = new ImageView(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (100 * context.getResources().getDisplayMetrics().density)));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(context).load(AppPaths.imagePaths.get(position)).placeholder(R.drawable.album_ph_image).into(cell);
        return cell;
    }
}
