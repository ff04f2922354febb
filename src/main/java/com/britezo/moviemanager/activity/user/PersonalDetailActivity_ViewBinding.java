/*
 * Connects the profile activity's fields to views under a root view and sends clicks on its six
 * editable rows to the activity's single onClick(View) handler, which branches on the view id.
 * Each clickable row is stored both in the activity and in a private field here. That lets its
 * listener be removed even after unbind has nulled the activity's fields. unbind may run once; it
 * clears every field it set and detaches all six listeners.
 */
package com.britezo.moviemanager.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class PersonalDetailActivity_ViewBinding implements Unbinder {
  private PersonalDetailActivity target;

  /**
   * Private copies of the six clickable rows, used only to detach their listeners in unbind.
   */
  private View layoutImgView;
  private View layoutNameView;
  private View layoutSexView;
  private View layoutBirthdayView;
  private View layoutPhoneView;
  private View layoutPwdView;

  @UiThread
  public PersonalDetailActivity_ViewBinding(PersonalDetailActivity target) {
    // Searches from the window's decor view, so any id in the activity's content view is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDetailActivity_ViewBinding(final PersonalDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or the view has another type;
    // the quoted text names the field in that failure.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // For each clickable row, one lookup serves both the field and the listener. The debouncing
    // listener drops rapid repeated clicks and passes the clicked view through, which is how the
    // activity tells the rows apart.
    view = Utils.findRequiredView(source, R.id.layoutImg, "field 'layoutImg' and method 'onClick'");
    target.layoutImg = Utils.castView(view, R.id.layoutImg, "field 'layoutImg'", RelativeLayout.class);
    layoutImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutName, "field 'layoutName' and method 'onClick'");
    target.layoutName = Utils.castView(view, R.id.layoutName, "field 'layoutName'", RelativeLayout.class);
    layoutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutSex, "field 'layoutSex' and method 'onClick'");
    target.layoutSex = Utils.castView(view, R.id.layoutSex, "field 'layoutSex'", RelativeLayout.class);
    layoutSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutBirthday, "field 'layoutBirthday' and method 'onClick'");
    target.layoutBirthday = Utils.castView(view, R.id.layoutBirthday, "field 'layoutBirthday'", RelativeLayout.class);
    layoutBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutPhone, "field 'layoutPhone' and method 'onClick'");
    target.layoutPhone = Utils.castView(view, R.id.layoutPhone, "field 'layoutPhone'", RelativeLayout.class);
    layoutPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tvPwd, "field 'tvPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutPwd, "field 'layoutPwd' and method 'onClick'");
    target.layoutPwd = Utils.castView(view, R.id.layoutPwd, "field 'layoutPwd'", RelativeLayout.class);
    layoutPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The root layout is bound like the other fields and has no listener.
    target.activityPersonalDetail = Utils.findRequiredViewAsType(source, R.id.activity_personal_detail, "field 'activityPersonalDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDetailActivity target = this.target;
    // Throws on a second call, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared through the local copy of target first; the listeners are detached
    // afterwards using this class's own view references.
    target.tvTitle = null;
    target.toolbar = null;
    target.imageView = null;
    target.layoutImg = null;
    target.tvName = null;
    target.layoutName = null;
    target.tvSex = null;
    target.layoutSex = null;
    target.tvBirthday = null;
    target.layoutBirthday = null;
    target.tvPhone = null;
    target.layoutPhone = null;
    target.tvPwd = null;
    target.layoutPwd = null;
    target.activityPersonalDetail = null;

    // Each listener captures the activity, so detaching them stops the views from keeping it
    // reachable.
    layoutImgView.setOnClickListener(null);
    layoutImgView = null;
    layoutNameView.setOnClickListener(null);
    layoutNameView = null;
    layoutSexView.setOnClickListener(null);
    layoutSexView = null;
    layoutBirthdayView.setOnClickListener(null);
    layoutBirthdayView = null;
    layoutPhoneView.setOnClickListener(null);
    layoutPhoneView = null;
    layoutPwdView.setOnClickListener(null);
    layoutPwdView = null;
  }
}
