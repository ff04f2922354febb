/*
 * Home page: a MainToolbar above a ViewPager holding the in-theaters and coming-soon lists.
 * Swiping selects the matching toolbar tab, and clicking a toolbar tab switches the page, so both
 * stay in step. onResume refreshes the toolbar title with the current city.
 */
package com.britezo.moviemanager.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.activity.CityActivity;
import com.britezo.moviemanager.adapter.ComingAndHotPagerAdapter;
import com.britezo.moviemanager.base.BaseFragment;
import com.britezo.moviemanager.view.MainToolbar;

import java.util.ArrayList;

/**
 * 首页：MainToolbar 之下是近期热映和即将上映两页，标签与滑动保持一致
 */
public class HomeFragment extends BaseFragment {

    private MainToolbar mainToolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mainToolbar = view.findViewById(R.id.mainToolbar);
        final ViewPager viewPager = view.findViewById(R.id.viewPager);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new InTheatersFragment());
        fragments.add(new ComingSoonFragment());
        // Child fragment manager because the pages are nested inside this fragment.
        ComingAndHotPagerAdapter adapter = new ComingAndHotPagerAdapter(getChildFragmentManager());
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page indexes match tab indexes: 0 is in theaters, 1 is coming soon.
                mainToolbar.setSelectTab(position);
            }
        });
        mainToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener gets the clicked view, and its id tells which tab was tapped.
                // Other ids are ignored.
                if (v.getId() == R.id.tvTab1) {
                    viewPager.setCurrentItem(0);
                } else if (v.getId() == R.id.tvTab2) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
        // The listener above only fires on a page change, so the first tab is selected by hand for
        // the initial page 0.
        mainToolbar.setSelectTab(0);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so a city chosen in CityActivity shows up when the user returns.
        mainToolbar.setTvTitle(CityActivity.getCity(getActivity()));
    }
}
