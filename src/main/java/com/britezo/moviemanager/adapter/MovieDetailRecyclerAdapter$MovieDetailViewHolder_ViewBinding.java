/*
 * Connects the five views of a MovieDetailRecyclerAdapter comment row to its holder's fields, and
 * later disconnects them. The constructor finds each view by id in the row view; unbind nulls
 * them. The holder in target is the only state kept, so a second unbind throws
 * IllegalStateException.
 */
package com.britezo.moviemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.britezo.moviemanager.R;

public class MovieDetailRecyclerAdapter$MovieDetailViewHolder_ViewBinding implements Unbinder {
  private MovieDetailRecyclerAdapter.MovieDetailViewHolder target;

  @UiThread
  public MovieDetailRecyclerAdapter$MovieDetailViewHolder_ViewBinding(
      MovieDetailRecyclerAdapter.MovieDetailViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view has
    // another type.
    target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLike = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvLike, "field 'tvLike'", TextView.class);
    target.tvComment = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailRecyclerAdapter.MovieDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvName = null;
    target.tvLike = null;
    target.tvComment = null;
    target.tvTime = null;
  }
}
