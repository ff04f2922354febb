/*
 * Finds the icon, tip and button of NoLoginView by id under a root, stores them in its fields, and
 * clears them on unbind. The one-argument constructor, which ButterKnife.bind(this) matches,
 * searches the view itself as the root.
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

public class NoLoginView_ViewBinding implements Unbinder {
  private NoLoginView target;

  @UiThread
  public NoLoginView_ViewBinding(NoLoginView target) {
    this(target, target);
  }

  @UiThread
  public NoLoginView_ViewBinding(NoLoginView target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a wrong type stops binding with an error that names
    // the field.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoLoginView target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvTips = null;
    target.btnLogin = null;
  }
}
