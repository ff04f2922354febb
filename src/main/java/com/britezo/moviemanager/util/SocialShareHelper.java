/*
 * Opens the Umeng share board for an activity with a title, text and target link, offering the
 * three platforms given to setDisplayList and reporting results to the listener; the single enum
 * constant is the shared instance.
 */
package com.britezo.moviemanager.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 友盟分享
 */
public enum SocialShareHelper {

    INSTANCE;

    public void share(final Activity activity, String title, String content, String targetUrl, UMShareListener listener) {

        new ShareAction(activity)
                .withTitle(title)
                .withText(content)
                .withTargetUrl(targetUrl)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN)
                .setCallback(listener)
                .open();
    }
}
