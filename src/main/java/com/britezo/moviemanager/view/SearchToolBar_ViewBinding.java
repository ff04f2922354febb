/*
 * Binds the cancel and search views of SearchToolBar and sends cancel clicks to its onClick. It
 * keeps the cancel view in its own field, so unbind can still remove the listener after the
 * target's fields are cleared.
 */
package com.britezo.moviemanager.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class SearchToolBar_ViewBinding implements Unbinder {
  private SearchToolBar target;

  private View cancelView;

  @UiThread
  public SearchToolBar_ViewBinding(SearchToolBar target) {
    this(target, target);
  }

  @UiThread
  public SearchToolBar_ViewBinding(final SearchToolBar target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, and castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tvCancle, "field 'tvCancle' and method 'onClick'");
    target.tvCancle = Utils.castView(view, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    cancelView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchToolBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.tvSearch = null;

    // Removing the listener ends the view's hold on the anonymous class, which refers to the
    // target.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
