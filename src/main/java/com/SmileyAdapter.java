/*
 * Supplies a fixed set of sticker drawables to a list or grid. Each item is the drawable's
 * resource id as an Integer, and each cell is an ImageView showing that drawable, so a tap handler
 * can decode the item straight into a bitmap.
 */
package com;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorlatra.videoeditor.R;

/**
 * The stickers of the sticker dialog; each item is the sticker's drawable id.
 */
public class SmileyAdapter extends BaseAdapter {
    /**
     * The order here is the order shown, because positions index straight into this array.
     */
    private static final int[] STICKERS = {R.drawable.watermark_sticker_red_circle,
            R.drawable.watermark_sticker_green_tri, R.drawable.watermark_sticker_blue_square,
            R.drawable.watermark_sticker_yellow_circle};

    private final Context context;

    public SmileyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return STICKERS.length;
    }

    @Override
    public Object getItem(int position) {
        return STICKERS[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, which stay stable because the array never changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when one is given; the cast holds because every cell this
        // adapter makes is an ImageView.
        ImageView view = convertView == null ? new ImageView(context) : (ImageView) convertView;
        view.setImageResource(STICKERS[position]);
        return view;
    }
}
