/*
 * Sends a GET to the user getUserInfo action, appending each params entry as a query parameter,
 * and parses a UserInfo-wrapped BaseModel.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.UserInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface UserInfoApi {

    @GET(UrlConstants.userUrl + "getUserInfo")
    Call<BaseModel<UserInfo>> userInfo(@QueryMap Map<String, String> params);
}
