/*
 * Declares a Retrofit call that posts the params map as form-encoded fields to the data appUpdate
 * action and parses the reply as an AppUpdate-wrapped BaseModel.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.AppUpdate;
import com.britezo.moviemanager.net.model.BaseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AppUpdateApi {
    @FormUrlEncoded
    @POST(UrlConstants.dataUrl + "appUpdate")
    Call<BaseModel<AppUpdate>> appUpdate(@FieldMap Map<String, String> params);
}
