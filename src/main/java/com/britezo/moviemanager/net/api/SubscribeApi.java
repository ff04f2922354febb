/*
 * Posts the params map as form fields to the user subscribe action and parses the reply as a
 * BaseModel wrapping a Subscribe payload.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.Subscribe;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SubscribeApi {
    @FormUrlEncoded
    @POST(UrlConstants.userUrl + "subscribe")
    Call<BaseModel<Subscribe>> subscribe(@FieldMap Map<String, String> params);
}
