/*
 * Finds the title, comment and time views of a MyCommentAdapter.MyCommentHolder by resource id and
 * stores them in the matching fields, throwing if any required view is missing or of the wrong
 * type. unbind nulls the fields and throws on a second call.
 */
package com.britezo.moviemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class MyCommentAdapter$MyCommentHolder_ViewBinding implements Unbinder {
  private MyCommentAdapter.MyCommentHolder target;

  @UiThread
  public MyCommentAdapter$MyCommentHolder_ViewBinding(MyCommentAdapter.MyCommentHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentAdapter.MyCommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvComment = null;
    target.tvTime = null;
  }
}
