/*
 * Maps the pager's positions to fragments: position 2 gets the image grid, and the others get a
 * list fragment whose audio flag is true only at position 1.
 */
package com;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The album's tabs: Video (edited videos), Audio (the audio folder) and Image (the snapshots).
 */
public class AlbumPagerAdapter extends FragmentPagerAdapter {
    public static final String[] TITLES = {"Video", "Audio", "Image"};

    public AlbumPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // getCount follows TITLES, so a title added without a case here would open as another
        // video list.
        if (position == 2) {
            return new GridImageFragment();
        }
        return AlbumListFragment.of(position == 1);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
