/*
 * Sends a GET to the user login action with each params entry as a query parameter, parsing a
 * UserResult-wrapped BaseModel.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.UserResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface LoginApi {

    @GET(UrlConstants.userUrl + "login")
    Call<BaseModel<UserResult>> login(@QueryMap Map<String, String> params);
}
