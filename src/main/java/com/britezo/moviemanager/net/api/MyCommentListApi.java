/*
 * Posts the params map as form fields to the user getMyCommentList action and deserializes the
 * reply as a BaseModelList of MyCommentList entries.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.MyCommentList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MyCommentListApi {
    @FormUrlEncoded
    @POST(UrlConstants.userUrl + "getMyCommentList")
    Call<BaseModelList<MyCommentList>> myCommentList(@FieldMap Map<String, String> params);
}
