/*
 * Finds the six child views of WishItemView by id under a root, assigns them to its fields, and
 * sets them all to null on unbind. The one-argument constructor uses the view itself as the root
 * to search.
 */
package com.britezo.moviemanager.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class WishItemView_ViewBinding implements Unbinder {
  private WishItemView target;

  @UiThread
  public WishItemView_ViewBinding(WishItemView target) {
    this(target, target);
  }

  @UiThread
  public WishItemView_ViewBinding(WishItemView target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a wrong type stops binding with an error that names
    // the field.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvSaw = Utils.findRequiredViewAsType(source, R.id.tvSaw, "field 'tvSaw'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvActors = Utils.findRequiredViewAsType(source, R.id.tvActors, "field 'tvActors'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WishItemView target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvSaw = null;
    target.tvType = null;
    target.tvActors = null;
  }
}
