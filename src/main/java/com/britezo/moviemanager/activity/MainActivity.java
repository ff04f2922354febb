/*
 * Hosts three pages in a ViewPager (home, my movies, personal) with a row of three tab labels
 * underneath. Taps on a tab move the pager, and page changes mark the matching tab as selected, so
 * both stay in step whichever one the user touches. An update check starts once the screen is
 * created.
 */
package com.britezo.moviemanager.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.adapter.FragmentListAdapter;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.fragment.HomeFragment;
import com.britezo.moviemanager.fragment.MyMoviesFragment;
import com.britezo.moviemanager.fragment.PersonalFragment;
import com.britezo.moviemanager.service.AppUpdateChecker;

import java.util.ArrayList;

/**
 * 启动页：首页、我的电影、我 三个页面，底部三个标签切换
 */
public class MainActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        // The tab order has to match the order in which fragments are added below: tab i moves the
        // pager to page i.
        tabs = new TextView[] {findViewById(R.id.tvHome),
            findViewById(R.id.tvMovies), findViewById(R.id.tvMe)};

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MyMoviesFragment());
        fragments.add(PersonalFragment.newInstance());
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        // The limit equals the page count, so all three fragments stay alive and keep their state
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // This covers swipes; tab taps reach the same place because setCurrentItem also triggers
        // onPageSelected.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of i per iteration, so each listener keeps its own index.
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
        // onPageSelected does not fire for the page shown first, so the first tab is marked by
        // hand.
        selectTab(0);

        new AppUpdateChecker().checkUpdate(this, false);
    }

    /**
     * Selects exactly one label and clears the others; an index outside 0..2 leaves every tab
     * unselected.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }
}
