/*
 * Sends a GET to the data GetMovieDetail action, appending each params entry as a query parameter,
 * and parses a MovieDetail-wrapped BaseModel.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.MovieDetail;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MovieDetailApi {

    @GET(UrlConstants.dataUrl + "GetMovieDetail")
    Call<BaseModel<MovieDetail>> movieDetail(@QueryMap Map<String, String> params);
}
