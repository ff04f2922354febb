/*
 * Account and user-activity endpoints built on BaseApi. Every method except uploadAvatar follows
 * one path: sign the caller's params with time and access_token, create a Call from a Retrofit
 * interface, pass it to enqueue and return the Call so it can be cancelled. uploadAvatar instead
 * builds a multipart request signed through buildSignedParts. The class is a lazily created
 * singleton. Each BaseApi instance builds its own client in its constructor, so its OkHttpClient
 * and Retrofit are separate from MovieApi's.
 */
package com.britezo.moviemanager.net;

import android.content.Context;

import com.britezo.moviemanager.net.api.CollectListApi;
import com.britezo.moviemanager.net.api.CommentApi;
import com.britezo.moviemanager.net.api.CommentLikeApi;
import com.britezo.moviemanager.net.api.ChangeMobileApi;
import com.britezo.moviemanager.net.api.DeleteCommentApi;
import com.britezo.moviemanager.net.api.EditPasswordApi;
import com.britezo.moviemanager.net.api.EditUserInfoApi;
import com.britezo.moviemanager.net.api.EditUserInfoMultipartApi;
import com.britezo.moviemanager.net.api.FeedbackApi;
import com.britezo.moviemanager.net.api.ForgetPasswordApi;
import com.britezo.moviemanager.net.api.LoginApi;
import com.britezo.moviemanager.net.api.MyCommentListApi;
import com.britezo.moviemanager.net.api.RegisterApi;
import com.britezo.moviemanager.net.api.StarMovieApi;
import com.britezo.moviemanager.net.api.SubscribeApi;
import com.britezo.moviemanager.net.api.ThirdLoginApi;
import com.britezo.moviemanager.net.api.UserInfoApi;
import com.britezo.moviemanager.net.api.VerifyMobileApi;
import com.britezo.moviemanager.net.api.WishListApi;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.CollectList;
import com.britezo.moviemanager.net.model.MyCommentList;
import com.britezo.moviemanager.net.model.Subscribe;
import com.britezo.moviemanager.net.model.UserInfo;
import com.britezo.moviemanager.net.model.UserResult;
import com.britezo.moviemanager.net.model.WishList;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Extends the raw BaseApi, so Calls of any model type can be passed to enqueue, where each body is
 * cast to BaseResponse.
 */
public class UserApi extends BaseApi {

  /**
   * When the server's status is "-30010", enqueue parses it to this value and passes it to
   * onError. DefaultCallback.onError then logs the user out and opens LoginActivity.
   */
  public static final int TOKEN_INVALID_CODE = -30010;
  private static UserApi instance;

  private static final String TAG = UserApi.class.getSimpleName();

  private UserApi() {
  }

  /**
   * Created on first call and reused afterwards. The private constructor keeps outside code from
   * making another instance.
   */
  public static UserApi getInstance() {
    if (instance == null) {
      instance = new UserApi();
    }

    return instance;
  }

  /**
   * Returns a UserResult on success. register and thirdLogin use the same response model.
   */
  public Call<BaseModel<UserResult>> login(Context context,
      HashMap<String, String> params, NetCallback<BaseModel<UserResult>> callback) {
    // Signing writes into the caller's map, so the map must not be null, and any time or
    // access_token keys the caller put there are replaced.
    params = addTokenParams(params);

    Call<BaseModel<UserResult>> call =
        retrofit.create(LoginApi.class).login(params);

    // enqueue's checked exception is caught and printed, so the caller always gets the Call back.
    // Cancelling it later makes the callback silent, with no onError and no onFinish.
    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * Declared with the raw BaseModel type, as are the other endpoints that need no typed payload.
   * onSuccess therefore receives the response wrapper alone.
   */
  public Call<BaseModel> addComment(Context context,
      HashMap<String, String> params, NetCallback<BaseModel> callback) {
    params = addTokenParams(params);

    Call<BaseModel> call =
        retrofit.create(CommentApi.class).comment(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  public Call<BaseModel> deleteComment(Context context,
      HashMap<String, String> params, NetCallback<BaseModel> callback) {
    params = addTokenParams(params);

    Call<BaseModel> call =
        retrofit.create(DeleteCommentApi.class).deleteComment(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * Unlike getCollections and getWishList further down, which use BaseModelList directly, this
   * wraps the MyCommentList model in BaseModelList.
   */
  public Call<BaseModelList<MyCommentList>> getMyComments(Context context,
      HashMap<String, String> params, NetCallback<BaseModelList<MyCommentList>> callback) {
    params = addTokenParams(params);

    Call<BaseModelList<MyCommentList>> call =
        retrofit.create(MyCommentListApi.class).myCommentList(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  public Call<BaseModel> feedback(Context context,
      HashMap<String, String> params, NetCallback<BaseModel> callback) {
    params = addTokenParams(params);

    Call<BaseModel> call =
        retrofit.create(FeedbackApi.class).feedback(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * Same flow as addComment. Which comment is liked is decided entirely by the caller's params.
   */
  public Call<BaseModel> likeComment(Context context,
      HashMap<String, String> params, NetCallback<BaseModel> callback) {
    params = addTokenParams(params);

    Call<BaseModel> call =
        retrofit.create(CommentLikeApi.class).commentLike(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  public Call<BaseModel> starMovie(Context context,
      HashMap<String, String> params, NetCallback<BaseModel> callback) {
    params = addTokenParams(params);

    Call<BaseModel> call =
        retrofit.create(StarMovieApi.class).starMovie(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * List endpoint. onSuccess receives a BaseModelList of CollectList items.
   */
  public Call<BaseModelList<CollectList>> getCollections(Context context,
      HashMap<String, String> params, NetCallback<BaseModelList<CollectList>> callback) {
    params = addTokenParams(params);

    Call<BaseModelList<CollectList>> call =
        retrofit.create(CollectListApi.class).collectList(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * Returns a single Subscribe payload rather than a list.
   */
  public Call<BaseModel<Subscribe>> subscribe(Context context,
      HashMap<String, String> params, NetCallback<BaseModel<Subscribe>> callback) {
    params = addTokenParams(params);

    Call<BaseModel<Subscribe>> call =
        retrofit.create(SubscribeApi.class).subscribe(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  public Call<BaseModelList<WishList>> getWishList(Context context,
      HashMap<String, String> params, NetCallback<BaseModelList<WishList>> callback) {
    params = addTokenParams(params);

    Call<BaseModelList<WishList>> call =
        retrofit.create(WishListApi.class).wishList(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * Signed the same way as every other request, so it can be sent before anyone has logged in.
   */
  public Call<BaseModel> forgetPassword(Context context,
      HashMap<String, String> params, NetCallback<BaseModel> callback) {
    params = addTokenParams(params);

    Call<BaseModel> call =
        retrofit.create(ForgetPasswordApi.class).forgetPassword(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  public Call<BaseModel> changeMobile(Context context,
      HashMap<String, String> params, NetCallback<BaseModel> callback) {
    params = addTokenParams(params);

    Call<BaseModel> call =
        retrofit.create(ChangeMobileApi.class).changeMobile(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  public Call<BaseModel> verifyMobile(Context context,
      HashMap<String, String> params, NetCallback<BaseModel> callback) {
    params = addTokenParams(params);

    Call<BaseModel> call =
        retrofit.create(VerifyMobileApi.class).verifyMobile(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * Multipart upload. The form-encoded token map cannot be used here, so each field travels as a
   * separate request part.
   */
  public Call<BaseModel> uploadAvatar(Context context, String avatarPath, String token, NetCallback<BaseModel> callback) {
    // The path is not checked here. The file is read only when OkHttp writes the request body, so
    // a missing file shows up later through onFailure as onError with NO_NETWORK_CODE.
    File file = new File(avatarPath);

    // time and access_token come from buildSignedParts as text/plain parts. Each of these two
    // calls builds a new map.
    RequestBody time_body = (RequestBody) buildSignedParts().get("time");
    RequestBody access_token_body = (RequestBody) buildSignedParts().get("access_token");
    // The user's session token travels as its own text part, alongside the signature parts.
    RequestBody token_body = RequestBody.create(MediaType.parse("text/plain"), token);

    RequestBody file_body =
        RequestBody.create(MediaType.parse("image/png"), file);
    // The form field user_img carries the file under its file name, sent with media type
    // image/png.
    MultipartBody.Part body = MultipartBody.Part.createFormData("user_img", file.getName(), file_body);

    Call<BaseModel> call =
        retrofit.create(EditUserInfoMultipartApi.class).editUserInfo(body, token_body, time_body, access_token_body);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * Like the other write endpoints, this succeeds only when the business status is "0". Other
   * statuses reach onError as parsed ints.
   */
  public Call<BaseModel> updatePassword(Context context,
      HashMap<String, String> params, NetCallback<BaseModel> callback) {
    params = addTokenParams(params);

    Call<BaseModel> call =
        retrofit.create(EditPasswordApi.class).editPassword(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * Sends plain fields through EditUserInfoApi. The avatar goes separately through uploadAvatar's
   * multipart endpoint.
   */
  public Call<BaseModel> updateProfile(Context context,
      HashMap<String, String> params, NetCallback<BaseModel> callback) {
    params = addTokenParams(params);

    Call<BaseModel> call =
        retrofit.create(EditUserInfoApi.class).editUserInfo(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * Returns a single UserInfo payload, built by the same signing and enqueue path.
   */
  public Call<BaseModel<UserInfo>> getUserInfo(Context context,
      HashMap<String, String> params, NetCallback<BaseModel<UserInfo>> callback) {
    params = addTokenParams(params);

    Call<BaseModel<UserInfo>> call =
        retrofit.create(UserInfoApi.class).userInfo(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  public Call<BaseModel<UserResult>> register(Context context,
      HashMap<String, String> params, NetCallback<BaseModel<UserResult>> callback) {
    params = addTokenParams(params);

    Call<BaseModel<UserResult>> call =
        retrofit.create(RegisterApi.class).register(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * Same response model as login. How the third party is identified is left entirely to the
   * caller's params.
   */
  public Call<BaseModel<UserResult>> thirdLogin(Context context,
      HashMap<String, String> params, NetCallback<BaseModel<UserResult>> callback) {
    params = addTokenParams(params);

    Call<BaseModel<UserResult>> call =
        retrofit.create(ThirdLoginApi.class).thirdLogin(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }
}
