/*
 * Posts the params map as form fields to the user collectList action and deserializes the reply as
 * a BaseModelList of CollectList entries.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.CollectList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CollectListApi {
    @FormUrlEncoded
    @POST(UrlConstants.userUrl + "collectList")
    Call<BaseModelList<CollectList>> collectList(@FieldMap Map<String, String> params);
}
