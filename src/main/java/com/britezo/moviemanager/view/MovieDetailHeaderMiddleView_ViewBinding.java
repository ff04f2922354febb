/*
 * Stores the summary, director and artist text views and the check box from the inflated layout on
 * a MovieDetailHeaderMiddleView. It throws if any id is missing or its view has the wrong type,
 * and unbind nulls them again.
 */
package com.britezo.moviemanager.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class MovieDetailHeaderMiddleView_ViewBinding implements Unbinder {
  private MovieDetailHeaderMiddleView target;

  @UiThread
  public MovieDetailHeaderMiddleView_ViewBinding(MovieDetailHeaderMiddleView target,
      View source) {
    this.target = target;

    // The description string is what the exception message shows when tvSummary cannot be found or
    // cast.
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.tvDirector, "field 'tvDirector'", TextView.class);
    target.tvArtist = Utils.findRequiredViewAsType(source, R.id.tvArtist, "field 'tvArtist'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailHeaderMiddleView target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSummary = null;
    target.tvDirector = null;
    target.tvArtist = null;
    target.tvMore = null;
  }
}
