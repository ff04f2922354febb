/*
 * Returns tab titles for a two-page fragment pager; getPageTitle indexes the array directly, so
 * positions other than 0 or 1 throw.
 */
package com.britezo.moviemanager.adapter;

import android.support.v4.app.FragmentManager;

public class ComingAndHotPagerAdapter extends FragmentListPagerAdapter {
    private String[] titles = {"近期热映", "即将上映"};

    public ComingAndHotPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
