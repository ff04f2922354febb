/*
 * Binds PersonalFragment's views and click handlers with ButterKnife. The constructor looks up ten
 * views under a source view, stores them in the fragment's fields, and gives six of them a
 * debouncing click listener that calls the fragment's single onClick. unbind undoes this: it nulls
 * the fragment's fields and detaches the listeners. The constructor has to run before unbind, and
 * unbind may run only once per binding. The fragment's field and method names must match what this
 * code assigns and calls.
 */
package com.britezo.moviemanager.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value means the binding has already been cleared.
   */
  private PersonalFragment target;

  /**
   * Each clickable view is also kept here, apart from the fragment's field, so unbind can still
   * remove its listener after the fragment's references are nulled.
   */
  private View layoutUserView;

  private View tvMessageView;

  private View tvCommentView;

  private View tvSettingView;

  private View tvFeedbackView;

  private View tvAboutView;

  /**
   * Must be called on the UI thread. Each required lookup throws if source has no view with that
   * id or the view is not of the requested class, so a layout that drops one of these ids fails
   * here rather than later.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    View view;
    // The description string names both the field and the click method. It only appears in the
    // exception message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.layoutUser, "field 'layoutUser' and method 'onClick'");
    target.layoutUser = Utils.castView(view, R.id.layoutUser, "field 'layoutUser'", RelativeLayout.class);
    layoutUserView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one. All six views forward to the same target.onClick, which must tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMessage, "field 'tvMessage' and method 'onClick'");
    target.tvMessage = Utils.castView(view, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    tvMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tvComment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = Utils.castView(view, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFeedback, "field 'tvFeedback' and method 'onClick'");
    target.tvFeedback = Utils.castView(view, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAbout, "field 'tvAbout' and method 'onClick'");
    target.tvAbout = Utils.castView(view, R.id.tvAbout, "field 'tvAbout'", TextView.class);
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Clears everything the constructor set. A second call throws IllegalStateException, because the
   * first call nulls target before it touches anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvUserName = null;
    target.layoutUser = null;
    target.tvMessage = null;
    target.tvComment = null;
    target.tvSetting = null;
    target.tvFeedback = null;
    target.tvAbout = null;
    target.tvTitle = null;
    target.toolbar = null;

    // Removing each listener drops the anonymous listener's hold on the fragment. Without this,
    // the fragment would stay reachable through views that outlive it.
    layoutUserView.setOnClickListener(null);
    layoutUserView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
  }
}
