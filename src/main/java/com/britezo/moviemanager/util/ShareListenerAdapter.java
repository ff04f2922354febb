/*
 * Lets share listeners ignore errors and cancellations: both callbacks do nothing, and subclasses
 * supply the remaining UMShareListener callbacks.
 */
package com.britezo.moviemanager.util;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享
 */

public abstract class ShareListenerAdapter implements UMShareListener {
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
