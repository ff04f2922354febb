/*
 * Binds the fragment's three view fields to views found by id in the inflated layout, and unbind
 * sets them back to null. ButterKnife.bind in onCreateView returns this object as the fragment's
 * unbinder, and the fragment's callbacks check viewSwitcher for null to tell whether unbind has
 * run.
 */
package com.britezo.moviemanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.view.NoLoginView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MovieListSawFragment_ViewBinding implements Unbinder {
  private MovieListSawFragment target;

  @UiThread
  public MovieListSawFragment_ViewBinding(MovieListSawFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.viewSwitcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.noLoginView = Utils.findRequiredViewAsType(source, R.id.noLoginView, "field 'noLoginView'", NoLoginView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieListSawFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.viewSwitcher = null;
    target.noLoginView = null;
  }
}
