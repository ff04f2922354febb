/*
 * Gives the Umeng auth listener default handling: errors and cancellations are only logged, and
 * this abstract class leaves the other callbacks to its subclasses.
 */
package com.britezo.moviemanager.util;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟登录
 */
public abstract class AuthListenerAdapter implements UMAuthListener {
    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        com.orhanobut.logger.Logger.e("onError");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        com.orhanobut.logger.Logger.d("onCancel");
    }
}
