/*
 * Sends a GET to the data GetInTheaters action, appending each params entry as a query parameter,
 * and parses an InTheaters-wrapped BaseModel.
 */
package com.britezo.moviemanager.net.api;

import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.InTheaters;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface InTheatersApi {

    @GET(UrlConstants.dataUrl + "GetInTheaters")
    Call<BaseModel<InTheaters>> inTheaters(@QueryMap Map<String, String> params);
}
