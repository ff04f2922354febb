/*
 * Plain profile fields of a user, filled field by field from JSON.
 */
package com.britezo.moviemanager.net.model;

/**
 * 用户资料，以 json 形式保存在 UserSession 中
 */
public class UserInfo {

    public String username;
    public String user_img_url;
    public String sex;
    public String birth;
    public String mobile;

}
