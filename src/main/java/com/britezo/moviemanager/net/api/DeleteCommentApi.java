/*
 * Posts the params map as form fields to the user deleteMyComment action and reads the reply as an
 * untyped BaseModel.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DeleteCommentApi {
    @FormUrlEncoded
    @POST(UrlConstants.userUrl + "deleteMyComment")
    Call<BaseModel> deleteComment(@FieldMap Map<String, String> params);
}
