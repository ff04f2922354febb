/*
 * Finds the title, time and content text views and the arrow image of a
 * SysMessageAdapter.SysMessageViewHolder by resource id, throwing if any is missing or of the
 * wrong type. unbind clears all four fields and throws if it is called again.
 */
package com.britezo.moviemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class SysMessageAdapter$SysMessageViewHolder_ViewBinding implements Unbinder {
  private SysMessageAdapter.SysMessageViewHolder target;

  @UiThread
  public SysMessageAdapter$SysMessageViewHolder_ViewBinding(SysMessageAdapter.SysMessageViewHolder target,
      View source) {
    // The target is kept so that unbind can later null the same holder's fields.
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.imgArrow, "field 'imgArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysMessageAdapter.SysMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.imgArrow = null;
  }
}
