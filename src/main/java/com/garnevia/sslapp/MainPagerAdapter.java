package com.garnevia.sslapp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Shows a fixed list of fragments, one per page: the main pager and the guide pages.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> list;

    public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
