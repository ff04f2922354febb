/*
 * Movie endpoints built on BaseApi. Each request method signs the caller's params with time and
 * access_token, creates a Call from a Retrofit interface, hands it to enqueue and returns the Call
 * so the caller can cancel it. Results arrive only through the NetCallback. The class is a lazily
 * created singleton, so all its requests share the OkHttpClient and Retrofit built by BaseApi's
 * constructor. downloadApk works apart from this flow: it uses RxDownload and reports progress to
 * an Rx Observer.
 */
package com.britezo.moviemanager.net;

import android.content.Context;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.net.api.AppUpdateApi;
import com.britezo.moviemanager.net.api.CommentListApi;
import com.britezo.moviemanager.net.api.ComingSoonApi;
import com.britezo.moviemanager.net.api.InTheatersApi;
import com.britezo.moviemanager.net.api.MovieDetailApi;
import com.britezo.moviemanager.net.api.SearchApi;
import com.britezo.moviemanager.net.api.SysMessageListApi;
import com.britezo.moviemanager.net.model.AppUpdate;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.ComingSoon;
import com.britezo.moviemanager.net.model.InTheaters;
import com.britezo.moviemanager.net.model.MovieDetail;
import com.britezo.moviemanager.net.model.Search;
import com.britezo.moviemanager.net.model.SysMessage;
import com.britezo.moviemanager.util.StorageUtil;

import rx.Observer;

import java.util.HashMap;

import retrofit2.Call;

import zlc.season.rxdownload.entity.DownloadStatus;

/**
 * Extends the raw BaseApi, so enqueue accepts Calls of any response type here. Inside enqueue each
 * body is still cast to BaseResponse.
 */
public class MovieApi extends BaseApi {
  private static MovieApi instance;

  private static final String TAG = MovieApi.class.getSimpleName();

  private MovieApi() {
  }

  /**
   * Created on first use and reused afterwards. The private constructor keeps outside code from
   * making another instance.
   */
  public static MovieApi getInstance() {
    if (instance == null) {
      instance = new MovieApi();
    }

    return instance;
  }

  public Call<BaseModelList<SysMessage>> getSysMessages(Context context,
      HashMap<String, String> params, NetCallback<BaseModelList<SysMessage>> callback) {
    // The caller's map is modified in place. Reusing it for a later request overwrites the old
    // time and access_token with fresh ones.
    params = addTokenParams(params);

    Call<BaseModelList<SysMessage>> call =
        retrofit.create(SysMessageListApi.class).sysMessageList(params);

    // enqueue declares a checked exception, which is caught and printed here. The Call is returned
    // either way.
    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * Skips enqueue, so there is no connectivity check, no signing and no NetCallback. Up to three
   * threads save the file in StorageUtil.getUpdateDir() under the English app name, an underscore,
   * the version and ".apk", so version "2.1" gives "<name>_2.1.apk".
   */
  public void downloadApk(Context context, String url, String versionName, Observer<DownloadStatus> observer) {
    zlc.season.rxdownload.RxDownload.getInstance().context(context).maxThread(3).download(url, context.getString(R.string.app_name_en) + "_" + versionName + ".apk", StorageUtil.getUpdateDir()).subscribe(observer);
  }

  public Call<BaseModel<AppUpdate>> checkUpdate(Context context, HashMap<String, String> params, NetCallback<BaseModel<AppUpdate>> callback) {
    params = addTokenParams(params);

    Call<BaseModel<AppUpdate>> call =
        retrofit.create(AppUpdateApi.class).appUpdate(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  public Call<BaseModelList<Search>> searchMovies(Context context,
      HashMap<String, String> params, NetCallback<BaseModelList<Search>> callback) {
    params = addTokenParams(params);

    Call<BaseModelList<Search>> call =
        retrofit.create(SearchApi.class).search(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * The list items use MovieDetail's nested CommentsBean type, not a separate comment model.
   */
  public Call<BaseModelList<MovieDetail.CommentsBean>> getMovieComments(Context context,
      HashMap<String, String> params, NetCallback<BaseModelList<MovieDetail.CommentsBean>> callback) {
    params = addTokenParams(params);

    Call<BaseModelList<MovieDetail.CommentsBean>> call =
        retrofit.create(CommentListApi.class).commentList(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  public Call<BaseModel<MovieDetail>> getMovieDetail(Context context,
      HashMap<String, String> params, NetCallback<BaseModel<MovieDetail>> callback) {
    params = addTokenParams(params);

    Call<BaseModel<MovieDetail>> call =
        retrofit.create(MovieDetailApi.class).movieDetail(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  /**
   * This method and getInTheaters return a single BaseModel wrapper, unlike the BaseModelList list
   * endpoints above.
   */
  public Call<BaseModel<ComingSoon>> getComingSoon(Context context,
      HashMap<String, String> params, NetCallback<BaseModel<ComingSoon>> callback) {
    params = addTokenParams(params);

    Call<BaseModel<ComingSoon>> call =
        retrofit.create(ComingSoonApi.class).comingSoon(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }

  public Call<BaseModel<InTheaters>> getInTheaters(Context context,
      HashMap<String, String> params, NetCallback<BaseModel<InTheaters>> callback) {
    params = addTokenParams(params);

    Call<BaseModel<InTheaters>> call =
        retrofit.create(InTheatersApi.class).inTheaters(params);

    try {
      enqueue(context, call, callback);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return call;
  }
}
