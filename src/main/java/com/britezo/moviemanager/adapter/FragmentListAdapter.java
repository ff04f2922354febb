/*
 * Pages through a list of fragments supplied by the caller, and FragmentStatePagerAdapter creates
 * and discards their saved state as pages scroll. setFragments installs the list and addFragments
 * appends to it, and both then tell the pager to refresh.
 */
package com.britezo.moviemanager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list stored by setFragments, so setFragments must have run first.
     */
    public void addFragments(ArrayList<Fragment> fragments) {
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    // Returns the fragment shown at the given page
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
