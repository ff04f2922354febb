/*
 * requests one page of in-theaters movies for a city through MovieApi. City and page are always
 * sent, the session token only when non-empty, and the returned call replaces whatever the
 * inherited call field held.
 */
package com.britezo.moviemanager.api;

import android.content.Context;
import android.text.TextUtils;

import com.britezo.moviemanager.base.ApiCallHolder;
import com.britezo.moviemanager.net.MovieApi;
import com.britezo.moviemanager.net.NetCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.InTheaters;
import com.britezo.moviemanager.util.UserSession;

import java.util.HashMap;

/**
 * api of looking for in theaters movies.
 *
 *
 */

public class InTheatersApi extends ApiCallHolder {


    public void loadInTheaters(Context context, String city, String page, NetCallback<BaseModel<InTheaters>> callback) {
        HashMap<String, String> params = new HashMap<>();
        // city and page go into the map even when null or empty; only the token is filtered.
        params.put("city", city);
        params.put("page", page);
        String token = UserSession.INSTANCE.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        this.call = MovieApi.getInstance().getInTheaters(context, params, callback);
    }
}
