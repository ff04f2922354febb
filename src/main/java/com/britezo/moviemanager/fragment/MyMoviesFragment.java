/*
 * "My movies" page: a ViewPager with the "want to see" and "seen" lists, linked to a TabLayout.
 */
package com.britezo.moviemanager.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.adapter.WantAndWatchedPagerAdapter;
import com.britezo.moviemanager.base.BaseFragment;

import java.util.ArrayList;

/**
 * 我的电影：想看、看过两页
 */
public class MyMoviesFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_movies, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(MovieListWantToSeeFragment.newInstance());
        fragments.add(MovieListSawFragment.newInstance());
        // The child fragment manager keeps the two list fragments scoped to this fragment.
        WantAndWatchedPagerAdapter adapter = new WantAndWatchedPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page, titled from the adapter's
        // getPageTitle, and keeps tab selection and swiping in step.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
