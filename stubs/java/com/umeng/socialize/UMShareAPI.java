// Stand-in for the unserved com.umeng.socialize share SDK: only the members this app calls.
// Plain stand-in: no network, no platform apps; sign-in answers with a made-up profile.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Answers at once with a made-up profile for the platform: screen_name, an empty
     * profile_image_url (no picture) and openid (WeChat, QQ) or uid (Sina); the action is 0, as
     * the callers do not read it.
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // The listener is called before this method returns and the activity is unused. Umeng
        // answers later, after the platform's own sign-in.
        String id = platform.name().toLowerCase() + "_user_0001";
        Map<String, String> data = new HashMap<>();
        data.put("screen_name", platform.name().toLowerCase() + " user");
        data.put("profile_image_url", "");
        if (platform == SHARE_MEDIA.SINA) {
            data.put("uid", id);
        } else {
            data.put("openid", id);
        }
        if (listener != null) {
            listener.onComplete(platform, 0, data);
        }
    }
}
