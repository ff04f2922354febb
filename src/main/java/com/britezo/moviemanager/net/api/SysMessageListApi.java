/*
 * Posts the params map as form fields to the data sysMessageList action, not a user action, and
 * parses a BaseModelList of SysMessage entries.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.SysMessage;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SysMessageListApi {
    @FormUrlEncoded
    @POST(UrlConstants.dataUrl + "sysMessageList")
    Call<BaseModelList<SysMessage>> sysMessageList(@FieldMap Map<String, String> params);
}
