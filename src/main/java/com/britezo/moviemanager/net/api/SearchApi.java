/*
 * Posts the params map as form fields to the data search action, which differs from the user
 * actions, and parses a BaseModelList of Search entries.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.Search;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SearchApi {
    @FormUrlEncoded
    @POST(UrlConstants.dataUrl + "search")
    Call<BaseModelList<Search>> search(@FieldMap Map<String, String> params);
}
