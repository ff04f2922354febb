/*
 * Connects the eight views of a ComingSoonRecyclerViewAdapter card, including the brief text, to
 * its holder's fields, and later disconnects them. The constructor finds each view by id inside
 * the row view and stores it directly in the holder's package-private field. unbind nulls the same
 * fields. The holder in target is the only state kept, so a binding can be released just once: a
 * second unbind finds target already null and throws IllegalStateException.
 */
package com.britezo.moviemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.britezo.moviemanager.R;

public class ComingSoonRecyclerViewAdapter$ComingSoonHolder_ViewBinding implements Unbinder {
  private ComingSoonRecyclerViewAdapter.ComingSoonHolder target;

  @UiThread
  public ComingSoonRecyclerViewAdapter$ComingSoonHolder_ViewBinding(
      ComingSoonRecyclerViewAdapter.ComingSoonHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view has
    // another type, so item_main_comingsoon must contain all eight ids.
    target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvMarks = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvMarks, "field 'tvMarks'", TextView.class);
    target.tvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvBrief = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvBrief, "field 'tvBrief'", TextView.class);
    target.tvType = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvTime = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvActors = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvActors, "field 'tvActors'", TextView.class);
    target.tvWatch = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvWatch, "field 'tvWatch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComingSoonRecyclerViewAdapter.ComingSoonHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvMarks = null;
    target.tvTitle = null;
    target.tvBrief = null;
    target.tvType = null;
    target.tvTime = null;
    target.tvActors = null;
    target.tvWatch = null;
  }
}
