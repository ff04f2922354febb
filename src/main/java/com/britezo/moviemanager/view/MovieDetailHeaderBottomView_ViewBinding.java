/*
 * Looks up the top text, poster list and bottom text by id in the inflated layout and stores them
 * on a MovieDetailHeaderBottomView. It throws if any view is missing or of the wrong type, and
 * unbind nulls the three fields.
 */
package com.britezo.moviemanager.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class MovieDetailHeaderBottomView_ViewBinding implements Unbinder {
  private MovieDetailHeaderBottomView target;

  @UiThread
  public MovieDetailHeaderBottomView_ViewBinding(MovieDetailHeaderBottomView target,
      View source) {
    this.target = target;

    target.textViewTop = Utils.findRequiredViewAsType(source, R.id.textViewTop, "field 'textViewTop'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textViewBottom = Utils.findRequiredViewAsType(source, R.id.textViewBottom, "field 'textViewBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailHeaderBottomView target = this.target;
    // Throws on a second unbind, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTop = null;
    target.recyclerView = null;
    target.textViewBottom = null;
  }
}
