/*
 * Wires ModifyPhoneActivity to its layout. It finds the title, toolbar, input field, button and
 * input layout under a source view and assigns them to the activity. The button gets a debounced
 * listener that forwards the tapped view to onClick(View). unbind nulls the fields and removes
 * that listener, and a second call throws.
 */
package com.britezo.moviemanager.activity.user;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value means the bindings have already been released.
   */
  private ModifyPhoneActivity target;

  /**
   * Held so the button's listener can still be removed after the activity's field is set to null.
   */
  private View btnLoginView;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // The decor view is the lookup root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tiName = Utils.findRequiredViewAsType(source, R.id.tiName, "field 'tiName'", TextInputEditText.class);
    View view;
    // Fetched as a plain View first so the reference can be stored before it is cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    // Debouncing drops rapid repeat taps, which keeps one double tap from sending two SMS
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tiLayoutName = Utils.findRequiredViewAsType(source, R.id.tiLayoutName, "field 'tiLayoutName'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tiName = null;
    target.btnLogin = null;
    target.tiLayoutName = null;

    // Clearing the listener releases the anonymous class's hold on the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
