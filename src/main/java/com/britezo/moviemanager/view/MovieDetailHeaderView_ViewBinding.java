/*
 * Looks up the three header containers under the given root, assigns them to the fields of
 * MovieDetailHeaderView, and clears them on unbind. ButterKnife.bind(this, view) runs this
 * constructor from createViewInGroup, before onViewCreated uses the containers.
 */
package com.britezo.moviemanager.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class MovieDetailHeaderView_ViewBinding implements Unbinder {
  private MovieDetailHeaderView target;

  @UiThread
  public MovieDetailHeaderView_ViewBinding(MovieDetailHeaderView target, View source) {
    this.target = target;

    // Each id is required. A missing or wrongly typed view stops construction with an error that
    // names the field.
    target.laoutContainerTop = Utils.findRequiredViewAsType(source, R.id.laoutContainerTop, "field 'laoutContainerTop'", FrameLayout.class);
    target.laoutContainerMiddle = Utils.findRequiredViewAsType(source, R.id.laoutContainerMiddle, "field 'laoutContainerMiddle'", FrameLayout.class);
    target.laoutContainerBottom = Utils.findRequiredViewAsType(source, R.id.laoutContainerBottom, "field 'laoutContainerBottom'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailHeaderView target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.laoutContainerTop = null;
    target.laoutContainerMiddle = null;
    target.laoutContainerBottom = null;
  }
}
