/*
 * builds request parameters for a movie's details and its comment pages and hands them to
 * MovieApi, storing each returned call in the inherited call field, so a later load on the same
 * instance replaces the earlier call reference. Detail requests carry the session token when one
 * exists; the comments request never does.
 */
package com.britezo.moviemanager.api;

import android.content.Context;
import android.text.TextUtils;

import com.britezo.moviemanager.base.ApiCallHolder;
import com.britezo.moviemanager.net.MovieApi;
import com.britezo.moviemanager.net.NetCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.MovieDetail;
import com.britezo.moviemanager.util.UserSession;

import java.util.HashMap;

/**
 * api of getting movie details.
 *
 *
 */

public class MovieDetailApi extends ApiCallHolder {


    /**
     * comments are paged by the movie id; id and page are sent as given, with no empty check.
     */
    public void loadComments(Context context, String id, String page, NetCallback<BaseModelList<MovieDetail.CommentsBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("page", page);
        this.call = MovieApi.getInstance().getMovieComments(context, params, callback);
    }

    public void loadMovieDetailByDoubanId(Context context, String douban_id, NetCallback<BaseModel<MovieDetail>> callback) {

        HashMap<String, String> params = new HashMap<>();
        params.put("douban_id", douban_id);
        String token = UserSession.INSTANCE.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        this.call = MovieApi.getInstance().getMovieDetail(context, params, callback);
    }

    /**
     * either identifier may be blank and only non-empty ones are sent: an id with an empty
     * douban_id sends just id plus any token, and both blank sends only the token.
     */
    public void loadMovieDetail(Context context, String id, String douban_id, NetCallback<BaseModel<MovieDetail>> callback) {

        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(id))
            params.put("id", id);
        if (!TextUtils.isEmpty(douban_id))
            params.put("douban_id", douban_id);
        String token = UserSession.INSTANCE.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        this.call = MovieApi.getInstance().getMovieDetail(context, params, callback);
    }
}
