/*
 * Implements the view binding for UmengSocialUtil: the constructor copies six TextViews found by
 * id in the given view into the target's fields, and unbind sets those fields and its own target
 * reference to null. ButterKnife.bind in UmengSocialUtil creates it, and showShareDialog calls
 * unbind once for each bind.
 */
package com.britezo.moviemanager.util;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.britezo.moviemanager.R;
import butterknife.internal.Utils;

public class UmengSocialUtil_ViewBinding implements Unbinder {
  private UmengSocialUtil target;

  @UiThread
  public UmengSocialUtil_ViewBinding(UmengSocialUtil target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from the source view or the view is not a
    // TextView, so the layout must contain all six.
    target.textViewWechat = Utils.findRequiredViewAsType(source, R.id.textView_wechat, "field 'textViewWechat'", TextView.class);
    target.textViewFriend = Utils.findRequiredViewAsType(source, R.id.textView_friend, "field 'textViewFriend'", TextView.class);
    target.textViewQq = Utils.findRequiredViewAsType(source, R.id.textView_qq, "field 'textViewQq'", TextView.class);
    target.textViewQzone = Utils.findRequiredViewAsType(source, R.id.textView_qzone, "field 'textViewQzone'", TextView.class);
    target.textViewWeibo = Utils.findRequiredViewAsType(source, R.id.textView_weibo, "field 'textViewWeibo'", TextView.class);
    target.textViewCancle = Utils.findRequiredViewAsType(source, R.id.textView_cancle, "field 'textViewCancle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UmengSocialUtil target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.textViewWechat = null;
    target.textViewFriend = null;
    target.textViewQq = null;
    target.textViewQzone = null;
    target.textViewWeibo = null;
    target.textViewCancle = null;
  }
}
