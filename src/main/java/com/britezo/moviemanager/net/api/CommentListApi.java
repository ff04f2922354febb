/*
 * Posts the params map as form fields to the data GetCommentList action and parses a BaseModelList
 * of the CommentsBean type nested in MovieDetail.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.MovieDetail;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentListApi {
    @FormUrlEncoded
    @POST(UrlConstants.dataUrl + "GetCommentList")
    Call<BaseModelList<MovieDetail.CommentsBean>> commentList(@FieldMap Map<String, String> params);
}
