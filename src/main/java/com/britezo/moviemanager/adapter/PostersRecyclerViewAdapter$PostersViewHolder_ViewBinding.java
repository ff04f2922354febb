/*
 * Finds the single ImageView of a PostersRecyclerViewAdapter.PostersViewHolder by resource id and
 * stores it, throwing if the view is missing or is not an ImageView; unbind nulls it.
 */
package com.britezo.moviemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class PostersRecyclerViewAdapter$PostersViewHolder_ViewBinding implements Unbinder {
  private PostersRecyclerViewAdapter.PostersViewHolder target;

  @UiThread
  public PostersRecyclerViewAdapter$PostersViewHolder_ViewBinding(PostersRecyclerViewAdapter.PostersViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostersRecyclerViewAdapter.PostersViewHolder target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
