/*
 * Creates an ImageView for each page on demand and lets Glide fill it from the path at that
 * position. It removes the view when the pager drops the page; the view itself is the key object
 * the pager tracks.
 */
package com;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One page per image path, each showing the whole image.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public final Context context;
    public final ArrayList<String> paths;

    public ImagePagerAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's view, so a match is a check of identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        Glide.with(context).load(paths.get(position)).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
