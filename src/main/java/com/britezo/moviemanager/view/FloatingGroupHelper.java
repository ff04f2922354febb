/*
 * Pins the current group header at the top of a FloatingGroupExpandableListView and blocks group
 * collapsing.
 */
package com.britezo.moviemanager.view;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

/**
 * 让分组头悬浮在列表顶部；分组始终展开，点击分组头不折叠
 */
public class FloatingGroupHelper {

    public FloatingGroupHelper(Activity activity, FloatingGroupExpandableListView listView) {
        listView.setFloatingGroupEnabled(true);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list never expands or collapses a
                // group on tap.
                return true;
            }
        });
    }
}
