/*
 * Binds the fragment's four view fields, the list, refresh layout, ViewSwitcher and noLoginView,
 * to views found by id in the inflated layout, and unbind sets each back to null. ButterKnife.bind
 * in onCreateView returns this object as the fragment's unbinder. Callbacks in the fragment test
 * viewSwitcher or refreshLayout for null to tell whether unbind has run.
 */
package com.britezo.moviemanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.view.NoLoginView;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;

public class MovieListWantToSeeFragment_ViewBinding implements Unbinder {
  private MovieListWantToSeeFragment target;

  @UiThread
  public MovieListWantToSeeFragment_ViewBinding(MovieListWantToSeeFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", FloatingGroupExpandableListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.noLoginView = Utils.findRequiredViewAsType(source, R.id.noLoginView, "field 'noLoginView'", NoLoginView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieListWantToSeeFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
    target.viewSwitcher = null;
    target.noLoginView = null;
  }
}
