/*
 * Posts the params map as form fields to the user comment action, and the reply parses into an
 * untyped BaseModel.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentApi {
    @FormUrlEncoded
    @POST(UrlConstants.userUrl + "comment")
    Call<BaseModel> comment(@FieldMap Map<String, String> params);
}
