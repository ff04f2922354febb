/*
 * Connects MovieTypeSearchActivity's four view fields to the views with matching ids, and sets
 * them back to null on unbind. The one-argument constructor searches the activity window's decor
 * view. findRequiredViewAsType fails when a view is missing or of the wrong type.
 */
package com.britezo.moviemanager.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MovieTypeSearchActivity_ViewBinding implements Unbinder {
  private MovieTypeSearchActivity target;

  @UiThread
  public MovieTypeSearchActivity_ViewBinding(MovieTypeSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieTypeSearchActivity_ViewBinding(MovieTypeSearchActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SuperRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieTypeSearchActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, which is why its request callbacks check
    // recyclerView before using it.
    target.tvTitle = null;
    target.toolbar = null;
    target.layoutContainer = null;
    target.recyclerView = null;
  }
}
