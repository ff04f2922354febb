/*
 * Wires ModifyNameActivity to its layout. The constructor finds the title, toolbar, name field,
 * button and root layout under a source view, assigns them to the activity's fields, and gives the
 * button a debounced listener that calls the no-argument onClick. unbind nulls those fields and
 * removes the listener, and it may run only once.
 */
package com.britezo.moviemanager.activity.user;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  /**
   * A null target tells unbind that the bindings are already gone.
   */
  private ModifyNameActivity target;

  /**
   * Kept so unbind can detach the button's listener after the activity's btnLogin field is nulled.
   */
  private View btnLoginView;

  @UiThread
  public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNameActivity_ViewBinding(final ModifyNameActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not the given type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tiName = Utils.findRequiredViewAsType(source, R.id.tiName, "field 'tiName'", TextInputEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Calls onClick without the view, which matches the activity's no-argument handler.
        target.onClick();
      }
    });
    target.activityModifyName = Utils.findRequiredViewAsType(source, R.id.activity_modify_name, "field 'activityModifyName'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNameActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tiName = null;
    target.btnLogin = null;
    target.activityModifyName = null;

    // Detaching the listener drops the anonymous class that references target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
