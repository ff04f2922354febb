/*
 * Sends a GET to the data GetComingSoon action, appending each params entry as a query parameter,
 * and parses a ComingSoon-wrapped BaseModel.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.ComingSoon;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ComingSoonApi {

    @GET(UrlConstants.dataUrl + "GetComingSoon")
    Call<BaseModel<ComingSoon>> comingSoon(@QueryMap Map<String, String> params);
}
