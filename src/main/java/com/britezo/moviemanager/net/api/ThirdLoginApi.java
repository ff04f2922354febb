/*
 * Posts the params map as form fields to the user loginThird action and parses a
 * UserResult-wrapped BaseModel, the same shape login returns.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.UserResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ThirdLoginApi {
    @FormUrlEncoded
    @POST(UrlConstants.userUrl + "loginThird")
    Call<BaseModel<UserResult>> thirdLogin(@FieldMap Map<String, String> params);
}
