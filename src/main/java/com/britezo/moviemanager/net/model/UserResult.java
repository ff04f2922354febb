/*
 * Token and username returned after login or registration.
 */
package com.britezo.moviemanager.net.model;

/**
 * 登录、注册成功后返回的结果
 */
public class UserResult {

    public String token;
    public String username;

}
