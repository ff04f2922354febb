/*
 * Posts the params map as form fields to the user wishList action and deserializes the reply as a
 * BaseModelList of WishList entries.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.WishList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WishListApi {
    @FormUrlEncoded
    @POST(UrlConstants.userUrl + "wishList")
    Call<BaseModelList<WishList>> wishList(@FieldMap Map<String, String> params);
}
