// Stand-in for the unserved com.umeng.socialize share SDK: only the members this app calls.
package com.umeng.socialize.bean;

/** The share / sign-in platforms the app names. */
public enum SHARE_MEDIA {
    /**
     * Umeng's enum has many more platforms; only these five exist in this stub.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
