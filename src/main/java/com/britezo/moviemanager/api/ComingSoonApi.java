/*
 * requests one page of coming-soon movies through the shared MovieApi instance, sending the page
 * and, when the user session holds a token, that token too; the returned call is stored in the
 * inherited call field.
 */
package com.britezo.moviemanager.api;

import android.content.Context;
import android.text.TextUtils;

import com.britezo.moviemanager.base.ApiCallHolder;
import com.britezo.moviemanager.net.MovieApi;
import com.britezo.moviemanager.net.NetCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.ComingSoon;
import com.britezo.moviemanager.util.UserSession;

import java.util.HashMap;

/**
 * api of getting coming soon movies.
 *
 *
 */

public class ComingSoonApi extends ApiCallHolder {


    public void loadComingSoon(Context context, String page, NetCallback<BaseModel<ComingSoon>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        String token = UserSession.INSTANCE.getToken(context);
        // isEmpty treats both null and "" as empty, so a signed-out session sends no token key at
        // all.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        this.call = MovieApi.getInstance().getComingSoon(context, params, callback);
    }
}
