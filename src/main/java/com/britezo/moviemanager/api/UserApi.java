/*
 * wraps the account requests of the net-layer UserApi. Each method packs its arguments into a
 * string map, adds the session token or device details it needs, and starts a request whose call
 * is stored in the inherited call field. Sign-in, sign-up, profile, avatar and mobile changes
 * chain more work in their callbacks: the login token is saved to UserSession, and fetchUserInfo
 * reloads the profile and saves it as JSON before the caller hears of success. The wrapping
 * callbacks check the caller's callback for null before forwarding each event.
 */
package com.britezo.moviemanager.api;

import android.content.Context;
import android.text.TextUtils;

import com.britezo.moviemanager.base.ApiCallHolder;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.NetCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.CollectList;
import com.britezo.moviemanager.net.model.MyCommentList;
import com.britezo.moviemanager.net.model.Subscribe;
import com.britezo.moviemanager.net.model.UserInfo;
import com.britezo.moviemanager.net.model.UserResult;
import com.britezo.moviemanager.net.model.WishList;
import com.britezo.moviemanager.util.PreferenceUtil;
import com.britezo.moviemanager.util.UserSession;

import java.util.HashMap;

/**
 * api of user operation.
 *
 *
 */

public class UserApi extends ApiCallHolder {
    /**
     * key name for the fixed device value android that the login, sign-up and password-reset
     * requests send.
     */
    public static final String loginDevice = "login_device";

    /**
     * signs in through a third-party account. On success the returned token is saved first, then
     * fetchUserInfo runs with it, and the caller's onSuccess receives the user-info response, not
     * the login result.
     */
    public void loginWithThirdParty(final Context context, String username, String third_source, String third_id, String third_img_url, final NetCallback<BaseModel> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("third_source", third_source);
        params.put("third_id", third_id);
        params.put("third_img_url", third_img_url);
        // the device token is read from the share_data preferences with an empty default and is
        // added only when non-empty.
        String device_token = (String) PreferenceUtil.getValue(context, "share_data", "device_token", "");
        if (!TextUtils.isEmpty(device_token)) {
            params.put("device_token", device_token);
        }
        params.put(loginDevice, "android");
        // the inner callback is typed BaseModel<UserResult>, while the caller's is the raw
        // BaseModel type, which lets the later user-info response be passed to it.
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().thirdLogin(context, params, new NetCallback<BaseModel<UserResult>>() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(BaseModel<UserResult> data) {
                // saving before fetchUserInfo means the session already holds the new token while
                // the profile request runs; if that request fails, the token stays saved and the
                // caller gets onError.
                UserSession.INSTANCE.saveToken(context, data.data.token);
                // this DefaultCallback overrides only onSuccess and onError, so the caller's
                // onStart and onFinish are fed by the login request alone.
                UserApi.this.fetchUserInfo(context, data.data.token, new DefaultCallback<BaseModel<UserInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<UserInfo> data) {
                        if (null != callback) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (null != callback) {
                            callback.onError(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * sends the device details and the feedback text as given; the token is added only when
     * non-empty, so a signed-out session omits the key.
     */
    public void sendFeedback(final Context context, String mobile_model, String sys_version, String app_version, String network, String content, final NetCallback<BaseModel> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("mobile_model", mobile_model);
        params.put("sys_version", sys_version);
        params.put("app_version", app_version);
        params.put("network", network);
        params.put("content", content);
        String token = UserSession.INSTANCE.getToken(context);
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().feedback(context, params, callback);
    }

    /**
     * the session token is put unconditionally, whatever getToken returns, as in the other
     * signed-in requests below.
     */
    public void deleteComment(Context context, String comment_id, final NetCallback<BaseModel> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("comment_id", comment_id);
        params.put("token", UserSession.INSTANCE.getToken(context));
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().deleteComment(context, params, callback);
    }

    /**
     * page goes in as given; HashMap accepts a null value, so a null page is put into the map as
     * is.
     */
    public void loadMyComments(Context context, String page, final NetCallback<BaseModelList<MyCommentList>> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("token", UserSession.INSTANCE.getToken(context));
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().getMyComments(context, params, callback);
    }

    /**
     * content is not checked here, so an empty comment is still passed to addComment.
     */
    public void postComment(Context context, String movie_detail_id, String content, final NetCallback<BaseModel> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("movie_detail_id", movie_detail_id);
        params.put("content", content);
        params.put("token", UserSession.INSTANCE.getToken(context));
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().addComment(context, params, callback);
    }

    public void likeComment(Context context, String comment_id, final NetCallback<BaseModel> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("comment_id", comment_id);
        params.put("token", UserSession.INSTANCE.getToken(context));
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().likeComment(context, params, callback);
    }

    /**
     * star is passed through as text; no range is checked here, so any string reaches starMovie.
     */
    public void rateMovie(Context context, String movie_detail_id, String star, final NetCallback<BaseModel> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("movie_detail_id", movie_detail_id);
        params.put("star", star);
        params.put("token", UserSession.INSTANCE.getToken(context));
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().starMovie(context, params, callback);
    }

    /**
     * same shape as loadMyComments: page and token are put unchecked before getCollections runs.
     */
    public void loadCollections(Context context, String page, final NetCallback<BaseModelList<CollectList>> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("token", UserSession.INSTANCE.getToken(context));
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().getCollections(context, params, callback);
    }

    /**
     * the only request here whose callback carries a Subscribe payload; type is sent without a
     * check.
     */
    public void subscribeMovie(Context context, String movie_detail_id, String type, final NetCallback<BaseModel<Subscribe>> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("movie_detail_id", movie_detail_id);
        params.put("type", type);
        params.put("token", UserSession.INSTANCE.getToken(context));
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().subscribe(context, params, callback);
    }

    /**
     * page and token are put unchecked before getWishList runs.
     */
    public void loadWishList(Context context, String page, final NetCallback<BaseModelList<WishList>> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("token", UserSession.INSTANCE.getToken(context));
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().getWishList(context, params, callback);
    }

    /**
     * needs no session: only pwd, mobile, code and the device value are sent, and nothing is saved
     * or reloaded on success.
     */
    public void resetPasswordByMobile(Context context, String pwd, String mobile, String code, final NetCallback<BaseModel> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("pwd", pwd);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put(loginDevice, "android");
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().forgetPassword(context, params, callback);
    }

    /**
     * the token read before the request is reused for fetchUserInfo after success, so the profile
     * reload uses the session token that existed when the call started; no new token is saved
     * here.
     */
    public void loginByMobile(final Context context, String mobile, String code, final NetCallback<BaseModel> callback) {
        final String token = UserSession.INSTANCE.getToken(context);
        final HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put(loginDevice, "android");
        params.put("token", token);
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().changeMobile(context, params, new NetCallback<BaseModel>() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(BaseModel data) {
                // this chained request overwrites call, so after success call refers to the
                // profile request, not to changeMobile's.
                UserApi.this.fetchUserInfo(context, token, new DefaultCallback<BaseModel<UserInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<UserInfo> data) {
                        if (null != callback) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (null != callback) {
                            callback.onError(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * the number is sent under the key mobile, together with the current
     * token.
     */
    public void sendSmsCode(Context context, String mobile, final NetCallback<BaseModel> callback) {
        final String token = UserSession.INSTANCE.getToken(context);
        final HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("token", token);
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().verifyMobile(context, params, callback);
    }

    /**
     * uploads the file at file_path with the session token, then reloads the profile so the saved
     * user info is refreshed before the caller's onSuccess runs.
     */
    public void updateAvatar(final Context context, String file_path, final NetCallback<BaseModel> callback) {
        final String token = UserSession.INSTANCE.getToken(context);
        // uploadAvatar takes the path and token directly rather than a parameter map.
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().uploadAvatar(context, file_path, token, new NetCallback<BaseModel>() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(BaseModel data) {
                UserApi.this.fetchUserInfo(context, token, new DefaultCallback<BaseModel<UserInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<UserInfo> data) {
                        if (null != callback) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (null != callback) {
                            callback.onError(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * changes the password with the current token. On success UserSession.logout runs before the
     * caller is told, and no profile reload follows.
     */
    public void changePassword(final Context context, String pwd, String pwd_new, final NetCallback<BaseModel> callback) {
        final String token = UserSession.INSTANCE.getToken(context);
        final HashMap<String, String> params = new HashMap<>();
        params.put("pwd", pwd);
        params.put("pwd_new", pwd_new);
        params.put("token", token);
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().updatePassword(context, params, new NetCallback<BaseModel>() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(BaseModel data) {
                UserSession.INSTANCE.logout(context);
                // logout runs before the null check, so the session is cleared even when no
                // callback was given.
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * each of these three sends one field, because the other arguments are "" and are dropped by
     * updateUserInfo's empty checks; for example updateSex(ctx, "1", cb) sends only sex=1 and the
     * token.
     */
    public void updateBirth(Context context, String birth, final NetCallback<BaseModel> callback) {
        updateUserInfo(context, "", "", "", birth, callback);
    }

    public void updateSex(Context context, String sex, final NetCallback<BaseModel> callback) {
        updateUserInfo(context, "", "", sex, "", callback);
    }

    public void updateUsername(Context context, String userName, final NetCallback<BaseModel> callback) {
        updateUserInfo(context, "", userName, "", "", callback);
    }

    /**
     * only non-empty profile fields are sent, and the token always is. On success the profile is
     * fetched again with that same token, so the saved user info is refreshed before onSuccess
     * reaches the caller.
     */
    public void updateUserInfo(final Context context, String user_img, String username, String sex, String birth, final NetCallback<BaseModel> callback) {
        final HashMap<String, String> params = new HashMap<>();
        final String token = UserSession.INSTANCE.getToken(context);
        if (!TextUtils.isEmpty(user_img)) {
            params.put("user_img", user_img);
        }
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(birth)) {
            params.put("birth", birth);
        }
        params.put("token", token);
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().updateProfile(context, params, new NetCallback<BaseModel>() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(BaseModel data) {
                UserApi.this.fetchUserInfo(context, token, new DefaultCallback<BaseModel<UserInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<UserInfo> data) {
                        if (null != callback) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (null != callback) {
                            callback.onError(code, msg);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * logs in by password, reloads the profile, and reports only the user-info response's msg text
     * to the caller as a String.
     */
    public void loginByPasswordForMessage(final Context context, final String username, final String pwd, final NetCallback<String> callback) {
        loginByPassword(context, username, pwd, new NetCallback<BaseModel<UserResult>>() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(BaseModel<UserResult> data) {
                // the token comes straight from the login response, which loginByPassword has
                // already saved before this callback runs.
                UserApi.this.fetchUserInfo(context, data.data.token, new DefaultCallback<BaseModel<UserInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<UserInfo> data) {
                        if (null != callback) {
                            callback.onSuccess(data.msg);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (null != callback) {
                            callback.onError(code, msg);
                        }
                    }

                    // unlike the other chains, this inner callback forwards onFinish too, so the
                    // caller's onFinish is called from both the login request and the profile
                    // request.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (null != callback) {
                            callback.onFinish();
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * loads the profile for the given token and caches it before forwarding: data.data is
     * serialized to JSON with Gson and saved through UserSession.saveUserInfo. Each call replaces
     * the stored call with this request, which is why chained flows end with call pointing at the
     * profile request.
     */
    public void fetchUserInfo(Context context, String token, final NetCallback<BaseModel<UserInfo>> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().getUserInfo(context, params, new NetCallback<BaseModel<UserInfo>>() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(BaseModel<UserInfo> data) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // if data.data is null, Gson writes the JSON text null, and that text is what gets
                // saved.
                String userInfo = gson.toJson(data.data);
                UserSession.INSTANCE.saveUserInfo(context, userInfo);
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * sends the username, password, device value and any saved device token. On success the token
     * is saved before the caller's onSuccess runs, but the profile is not fetched here.
     */
    public void loginByPassword(final Context context, String username, String pwd, final NetCallback<BaseModel<UserResult>> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("pwd", pwd);
        params.put(loginDevice, "android");
        String device_token = (String) PreferenceUtil.getValue(context, "share_data", "device_token", "");
        if (!TextUtils.isEmpty(device_token)) {
            params.put("device_token", device_token);
        }
        // when signUpByMobile chains here, this assignment replaces the register call held in
        // call.
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().login(context, params, new NetCallback<BaseModel<UserResult>>() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(BaseModel<UserResult> data) {
                // data.data is read without a null check, so a success response has to carry a
                // result object.
                UserSession.INSTANCE.saveToken(context, data.data.token);
                if (null != callback) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * registers with mobile, code and password. On success the caller's callback is handed
     * straight to loginByPassword, so the caller's onSuccess receives the login response and the
     * token is saved there.
     */
    public void signUpByMobile(final Context context, String mobile, String code, final String pwd, final NetCallback<BaseModel<UserResult>> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("pwd", pwd);
        params.put(loginDevice, "android");
        String device_token = (String) PreferenceUtil.getValue(context, "share_data", "device_token", "");
        if (!TextUtils.isEmpty(device_token)) {
            params.put("device_token", device_token);
        }
        this.call = com.britezo.moviemanager.net.UserApi.getInstance().register(context, params, new NetCallback<BaseModel<UserResult>>() {
            @Override
            public void onStart() {
                if (null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onSuccess(BaseModel<UserResult> data) {
                // after sign-up, log in with the returned username and the chosen password
                UserApi.this.loginByPassword(context, data.data.username, pwd, callback);
            }

            @Override
            public void onError(int code, String msg) {
                if (null != callback) {
                    callback.onError(code, msg);
                }
            }

            // the register request's onFinish is forwarded too, and the chained login passes the
            // same callback on, so its onStart and onFinish can be called once per request.
            @Override
            public void onFinish() {
                if (null != callback) {
                    callback.onFinish();
                }
            }
        });
    }
}
