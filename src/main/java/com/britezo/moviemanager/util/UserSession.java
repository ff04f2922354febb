/*
 * Keeps login state in the user_data preferences file through PreferenceUtil: a non-empty token
 * counts as logged in, and the user profile is stored as JSON text and parsed with Gson on each
 * read. The enum's one constant is the shared instance.
 */
package com.britezo.moviemanager.util;

import android.content.Context;
import android.text.TextUtils;

import com.britezo.moviemanager.net.model.UserInfo;
import com.google.gson.Gson;

/**
 * 用户模块
 */
public enum  UserSession {

    INSTANCE;
    public  void logout(Context context) {
        // Writes an empty user-info string rather than removing the key, which getUserInfo then
        // reads as null.
        saveUserInfo(context, "");
        PreferenceUtil.removeValue(context, PreferenceUtil.USER_DATA_NAME, LoginKeys.TOKEN_KEY);
    }

    public  boolean isLoggedIn(Context context) {
        String token = (String) PreferenceUtil.getValue(context, PreferenceUtil.USER_DATA_NAME, LoginKeys.TOKEN_KEY, "");
        return !TextUtils.isEmpty(token);
    }

    public  UserInfo getUserInfo(Context context) {
        String json = (String) PreferenceUtil.getValue(context, PreferenceUtil.USER_DATA_NAME, LoginKeys.USER_INFO_KEY, "");
        return !TextUtils.isEmpty(json) ? new Gson().fromJson(json, UserInfo.class) : null;
    }

    public  void saveUserInfo(Context context, String json) {
        PreferenceUtil.putValue(context, PreferenceUtil.USER_DATA_NAME, LoginKeys.USER_INFO_KEY, json);
    }

    public String getToken(Context context) {
        return (String) PreferenceUtil.getValue(context, PreferenceUtil.USER_DATA_NAME, LoginKeys.TOKEN_KEY, "");
    }

    /**
     * A null token makes PreferenceUtil.putValue throw NullPointerException.
     */
    public  void saveToken(Context context, String token) {
        PreferenceUtil.putValue(context, PreferenceUtil.USER_DATA_NAME, LoginKeys.TOKEN_KEY, token);
    }
}
