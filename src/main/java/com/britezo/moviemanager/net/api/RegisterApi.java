/*
 * Sends a GET to the user register action, appending each params entry as a query parameter, and
 * parses a UserResult-wrapped BaseModel.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.UserResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RegisterApi {

    @GET(UrlConstants.userUrl + "register")
    Call<BaseModel<UserResult>> register(@QueryMap Map<String, String> params);
}
