/*
 * Fills a GuideDialogView's title and confirm fields from the inflated layout, and throws if
 * either id is missing or its view is not a TextView. unbind clears both fields and refuses to run
 * a second time.
 */
package com.britezo.moviemanager.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class GuideDialogView_ViewBinding implements Unbinder {
  private GuideDialogView target;

  @UiThread
  public GuideDialogView_ViewBinding(GuideDialogView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.tvTitle = null;
    target.tvConfirm = null;
  }
}
