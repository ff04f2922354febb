/*
 * Wires LoginActivity to its layout. It looks up each annotated view under a source view, stores
 * it in the activity's field, and attaches debounced click listeners to the six clickable views,
 * each forwarding to target.onClick(View). The target and those six views are kept as state so
 * that unbind can null every field and detach every listener. Unbind may run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what later calls check to detect that the bindings
   * were already cleared.
   */
  private LoginActivity target;

  /**
   * The clickable views are kept separately from the target's fields so unbind can still reach
   * them after those fields are nulled.
   */
  private View btnLoginView;

  private View tvForgetView;

  private View tvRegisterView;

  private View imgWeChatView;

  private View imgQQView;

  private View imgWeiboView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted description names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tiAccount = Utils.findRequiredViewAsType(source, R.id.tiAccount, "field 'tiAccount'", TextInputEditText.class);
    target.tiPwd = Utils.findRequiredViewAsType(source, R.id.tiPwd, "field 'tiPwd'", TextInputEditText.class);
    View view;
    // Clickable views are fetched as plain Views first so the raw reference can be saved for
    // unbind and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops taps that come in rapid succession, so one double tap cannot
    // start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForget, "field 'tvForget' and method 'onClick'");
    target.tvForget = Utils.castView(view, R.id.tvForget, "field 'tvForget'", TextView.class);
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWeChat, "field 'imgWeChat' and method 'onClick'");
    target.imgWeChat = Utils.castView(view, R.id.imgWeChat, "field 'imgWeChat'", TextView.class);
    imgWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgQQ, "field 'imgQQ' and method 'onClick'");
    target.imgQQ = Utils.castView(view, R.id.imgQQ, "field 'imgQQ'", TextView.class);
    imgQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWeibo, "field 'imgWeibo' and method 'onClick'");
    target.imgWeibo = Utils.castView(view, R.id.imgWeibo, "field 'imgWeibo'", TextView.class);
    imgWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tiLayoutAccount = Utils.findRequiredViewAsType(source, R.id.tiLayoutAccount, "field 'tiLayoutAccount'", TextInputLayout.class);
    target.tiLayoutPwd = Utils.findRequiredViewAsType(source, R.id.tiLayoutPwd, "field 'tiLayoutPwd'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field nulling, so even a partial failure leaves this binder
    // marked as unbound.
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tiAccount = null;
    target.tiPwd = null;
    target.btnLogin = null;
    target.tvForget = null;
    target.tvRegister = null;
    target.imgWeChat = null;
    target.imgQQ = null;
    target.imgWeibo = null;
    target.tiLayoutAccount = null;
    target.tiLayoutPwd = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reference the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    imgWeChatView.setOnClickListener(null);
    imgWeChatView = null;
    imgQQView.setOnClickListener(null);
    imgQQView = null;
    imgWeiboView.setOnClickListener(null);
    imgWeiboView = null;
  }
}
