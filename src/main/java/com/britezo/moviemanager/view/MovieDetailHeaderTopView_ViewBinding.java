/*
 * Connects the annotated fields of MovieDetailHeaderTopView to the views inside a given root, and
 * clears them again. ButterKnife.bind(this, view) in createViewInGroup runs the constructor, which
 * looks up each id under source and assigns the view cast to the field's type. unbind sets every
 * field and the stored target to null, so it can run only once.
 */
package com.britezo.moviemanager.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class MovieDetailHeaderTopView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings are already cleared.
   */
  private MovieDetailHeaderTopView target;

  @UiThread
  public MovieDetailHeaderTopView_ViewBinding(MovieDetailHeaderTopView target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, stops binding with an
    // error that uses the quoted field description.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    target.tvMarks = Utils.findRequiredViewAsType(source, R.id.tvMarks, "field 'tvMarks'", TextView.class);
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", LinearLayout.class);
    target.btnWant = Utils.findRequiredViewAsType(source, R.id.btnWant, "field 'btnWant'", TextView.class);
    target.btnMark = Utils.findRequiredViewAsType(source, R.id.btnMark, "field 'btnMark'", TextView.class);
    target.layoutWant = Utils.findRequiredViewAsType(source, R.id.layoutWant, "field 'layoutWant'", FrameLayout.class);
    target.layoutMark = Utils.findRequiredViewAsType(source, R.id.layoutMark, "field 'layoutMark'", FrameLayout.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tvShow, "field 'tvShow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailHeaderTopView target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer refers to the view object.
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvTime = null;
    target.imgBackground = null;
    target.tvMarks = null;
    target.layoutContainer = null;
    target.btnWant = null;
    target.btnMark = null;
    target.layoutWant = null;
    target.layoutMark = null;
    target.tvShow = null;
  }
}
