/*
 * Pager adapter that creates one WallpaperListFragment per title. Each fragment gets the shared
 * type and a page number that starts at 1, so position 0 requests page 1.
 */
package com.zennelor.videowallpaper.adapter.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zennelor.videowallpaper.fragment.WallpaperListFragment;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles;
    private String type;

    public TabPagerAdapter(FragmentManager fm, ArrayList<String> titles, String type) {
        super(fm);
        this.titles = titles;
        this.type = type;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // getCount equals titles.size(), so positions stay in range and the modulo returns the
        // same index.
        return titles.get(position % titles.size());
    }

    @Override
    public Fragment getItem(int position) {
        return WallpaperListFragment.newInstance(position + 1, type);
    }
}
