/*
 * Returns tab titles for a two-page fragment pager; getPageTitle indexes the array directly, so
 * positions other than 0 or 1 throw.
 */
package com.britezo.moviemanager.adapter;

import android.support.v4.app.FragmentManager;

public class WantAndWatchedPagerAdapter extends FragmentListPagerAdapter {
    private String[] titles = {"想看", "看过"};

    public WantAndWatchedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
