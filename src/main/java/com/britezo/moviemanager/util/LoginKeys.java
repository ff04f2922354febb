/*
 * Names the preference keys for login data; UserSession stores the token and the user-info JSON
 * under TOKEN_KEY and USER_INFO_KEY.
 */
package com.britezo.moviemanager.util;

/**
 * 登录相关key
 */
public class LoginKeys {
    public static final String ACCOUNT_KEY = "account";
    public static final String PASSWORD_KEY = "password";
    public static final String TOKEN_KEY = "token";
    public static final String USER_INFO_KEY = "user_info";
    public static final String CODE_KEY = "code";
    public static final String TYPE_KEY = "type";
}
