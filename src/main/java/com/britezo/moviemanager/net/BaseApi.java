/*
 * Shared base for the app's HTTP clients. The constructor builds one OkHttpClient with 20-second
 * timeouts and a Retrofit instance that decodes JSON with Gson and posts response callbacks to the
 * main thread. Subclasses sign requests with the token helpers, create a Call from a Retrofit
 * interface and pass it to enqueue. enqueue checks connectivity, sends the request and maps the
 * result onto NetCallback's onStart, then onSuccess or onError, then onFinish.
 */
package com.britezo.moviemanager.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.britezo.moviemanager.R;
import com.britezo.moviemanager.net.model.BaseResponse;
import com.britezo.moviemanager.util.Md5Utils;
import com.britezo.moviemanager.util.NetworkUtil;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApi<T> {
  protected static final String TOKEN_SALT = "YOUR_TOKEN_SALT";

  /**
   * Taken from a system property when one is set. Retrofit rejects a base URL that does not end
   * with a slash.
   */
  protected static final String BASE_URL = System.getProperty("moviemanager.baseUrl", "https://api.cinema-service.example/");

  /**
   * 没网络的code
   */
  public static final int NO_NETWORK_CODE = -100;

  private static final String SUCCESS_STATUS = "0";

  private static final String TAG = BaseApi.class.getSimpleName();

  protected final int TIMEOUT_SECONDS = 20;

  protected Retrofit retrofit;

  protected OkHttpClient client;

  protected BaseApi() {
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    builder.readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS).writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true);
    client = builder.build();

    retrofit = new Retrofit.Builder()
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(BASE_URL)
        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
        .build();
  }

  protected HashMap<String, RequestBody> buildSignedParts() {
    HashMap<String, RequestBody> params = new HashMap<>();

    // time is whole seconds since the epoch, so 5999 ms gives "5". access_token is the MD5 of
    // TOKEN_SALT followed by that exact string, so the two values always travel together.
    String time = String.valueOf(System.currentTimeMillis() / 1000);
    RequestBody time_body =
        RequestBody.create(MediaType.parse("text/plain"), time);
    RequestBody tokenBody
        = RequestBody.create(MediaType.parse("text/plain"), Md5Utils.md5(TOKEN_SALT + time));

    params.put("time", time_body);
    params.put("access_token", tokenBody);

    return params;
  }

  protected HashMap<String, String> buildTokenParams() {
    HashMap<String, String> params = new HashMap<>();

    String time = String.valueOf(System.currentTimeMillis() / 1000);

    params.put("time", time);
    params.put("access_token", Md5Utils.md5(TOKEN_SALT + time));

    return params;
  }

  /**
   * Writes time and access_token into the caller's own map, replacing any keys of the same name,
   * and returns that same map. params must not be null.
   */
  protected HashMap<String, String> addTokenParams(HashMap<String, String> params) {
    String time = String.valueOf(System.currentTimeMillis() / 1000);

    params.put("time", time);
    params.put("access_token", Md5Utils.md5(TOKEN_SALT + time));
    return params;
  }

  protected void enqueue(Context context, Call<T> call, final NetCallback<T> callback)
      throws Exception {
    // With no connectivity nothing is sent and onStart is skipped. onError gets NO_NETWORK_CODE
    // with a localized message, then onFinish runs, both on the calling thread.
    if (NetworkUtil.isNetworkAvailable(context)) {
      if (callback != null) callback.onStart();

      call.enqueue(new Callback<T>() {
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
          // HTTP 4xx and 5xx report the HTTP code. Any other response is cast to BaseResponse, and
          // only status "0" counts as success. Any other status goes to onError as an int, so
          // "-30010" becomes -30010, which means the status must be numeric text.
          if (response.code() >= 400 && response.code() <= 599) {
            Logger.e("onFailure:" + response.message());
            if (callback != null) callback.onError(response.code(), response.message());
          } else {
            Logger.d((Object) "onSuccess");

            BaseResponse baseData = (BaseResponse) response.body();
            if (baseData.status.equals(SUCCESS_STATUS)) {
              if (callback != null) {
                callback.onSuccess(response.body());
              }
            } else {
              if (callback != null) {
                callback.onError(Integer.parseInt(baseData.status), baseData.msg);
              }
            }
          }

          if (callback != null) callback.onFinish();
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
          // A cancelled call reports nothing, not even onFinish. Other failures, such as timeouts,
          // are reported with NO_NETWORK_CODE.
          if (call.isCanceled()) return;
          Logger.e("onFailure:" + t.getMessage());
          if (callback != null) callback.onError(NO_NETWORK_CODE, t.getMessage());
          if (callback != null) callback.onFinish();
        }
      });
    } else {
      if (callback != null) {
        callback.onError(NO_NETWORK_CODE, context.getString(R.string.network_no_connect));
        callback.onFinish();
      }
    }
  }
}
