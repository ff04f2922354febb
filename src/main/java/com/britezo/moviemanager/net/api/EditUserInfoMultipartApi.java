/*
 * Sends editUserInfo as multipart form data, pairing one file part, which must carry its own name
 * and headers, with token, time and access_token text parts.
 */
package com.britezo.moviemanager.net.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.britezo.moviemanager.net.model.BaseModel;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface EditUserInfoMultipartApi {
    @Multipart
    @POST(UrlConstants.userUrl + "editUserInfo")
    Call<BaseModel> editUserInfo(@Part MultipartBody.Part file, @Part("token") RequestBody token,
                                 @Part("time") RequestBody time, @Part("access_token") RequestBody access_token);
}
