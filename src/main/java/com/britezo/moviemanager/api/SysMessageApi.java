/*
 * requests one page of system messages through MovieApi, sending the page, the session token when
 * present and a fixed login_device value of android; the call is kept in the inherited call field.
 */
package com.britezo.moviemanager.api;

import android.content.Context;
import android.text.TextUtils;

import com.britezo.moviemanager.base.ApiCallHolder;
import com.britezo.moviemanager.net.MovieApi;
import com.britezo.moviemanager.net.NetCallback;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.SysMessage;
import com.britezo.moviemanager.util.UserSession;

import java.util.HashMap;

/**
 * api of system messages.
 *
 *
 */

public class SysMessageApi extends ApiCallHolder {


    public void loadSysMessages(Context context, String page, NetCallback<BaseModelList<SysMessage>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        String token = UserSession.INSTANCE.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // the key is written literally here; UserApi.loginDevice holds the same text.
        params.put("login_device","android");
        this.call = MovieApi.getInstance().getSysMessages(context, params, callback);
    }
}
