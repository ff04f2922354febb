/*
 * Feeds fragments from a held list to a pager: getItem returns the fragment at a position, and
 * getCount reports the list size, or 0 until a list is set.
 */
package com.britezo.moviemanager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public FragmentListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private ArrayList<Fragment> fragments;

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        this.notifyDataSetChanged();
    }


    /**
     * setFragments must have been called first, since this appends to the existing list.
     */
    public void addFragments(ArrayList<Fragment> fragments) {
        this.fragments.addAll(fragments);
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
