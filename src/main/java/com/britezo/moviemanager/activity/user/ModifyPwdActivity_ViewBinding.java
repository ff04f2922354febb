/*
 * Connects the password activity's fields to views in its layout and routes the finish button's
 * clicks to the activity's onClick method, and undoes both on unbind. The constructor looks up
 * each view by id under a root view and writes it into the activity's package-visible fields.
 * unbind nulls those fields and detaches the click listener, and an instance can be unbound only
 * once.
 */
package com.britezo.moviemanager.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  /**
   * Kept apart from the activity's btnFinish field so that unbind can still detach the listener
   * after that field has been set to null.
   */
  private View btnFinishView;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's content view
    // can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(final ModifyPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or the view has another type;
    // the quoted text names the field in that failure.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tiOldPwd = Utils.findRequiredViewAsType(source, R.id.tiOldPwd, "field 'tiOldPwd'", TextInputEditText.class);
    target.tiPwd = Utils.findRequiredViewAsType(source, R.id.tiPwd, "field 'tiPwd'", TextInputEditText.class);
    target.tiPwdConfirm = Utils.findRequiredViewAsType(source, R.id.tiPwdConfirm, "field 'tiPwdConfirm'", TextInputEditText.class);
    // One lookup serves both the field and the listener. The debouncing listener drops clicks that
    // arrive in quick succession, so rapid repeated taps do not each call onClick.
    view = Utils.findRequiredView(source, R.id.btnFinish, "field 'btnFinish' and method 'onClick'");
    target.btnFinish = Utils.castView(view, R.id.btnFinish, "field 'btnFinish'", TextView.class);
    btnFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    target.tiLayoutOldPwd = Utils.findRequiredViewAsType(source, R.id.tiLayoutOldPwd, "field 'tiLayoutOldPwd'", TextInputLayout.class);
    target.tiLayoutNewPwd = Utils.findRequiredViewAsType(source, R.id.tiLayoutNewPwd, "field 'tiLayoutNewPwd'", TextInputLayout.class);
    target.tiLayoutConfirmPwd = Utils.findRequiredViewAsType(source, R.id.tiLayoutConfirmPwd, "field 'tiLayoutConfirmPwd'", TextInputLayout.class);
    target.activityModifyPwd = Utils.findRequiredViewAsType(source, R.id.activity_modify_pwd, "field 'activityModifyPwd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.toolbar = null;
    target.tiOldPwd = null;
    target.tiPwd = null;
    target.tiPwdConfirm = null;
    target.btnFinish = null;
    target.tiLayoutOldPwd = null;
    target.tiLayoutNewPwd = null;
    target.tiLayoutConfirmPwd = null;
    target.activityModifyPwd = null;

    btnFinishView.setOnClickListener(null);
    btnFinishView = null;
  }
}
