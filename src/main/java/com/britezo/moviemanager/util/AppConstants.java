/*
 * Collects string keys, a page size of 10 and two arrays of Android permission names as static
 * members, so other code reads one shared value instead of repeating the literal; the class holds
 * no logic or instance state.
 */
package com.britezo.moviemanager.util;

import android.Manifest;

/**
 * APP常量
 */
public class AppConstants {

    public static final String STAR_KEY = "star";

    public static final String IS_STAR_KEY = "is_star";
    public static final String URL_KEY = "url";
    public static final String USER_PROTOCOL_URL = "https://api.service.example/index.php?r=page/userProtocol";
    public static final String FIRST_INSTALL_KEY = "is_first_install";
    public static final String IS_PUSH_KEY = "is_push";
    public static final String AUTO_INSTALL_KEY = "autoInstall";
    public static final String IS_UPDATE_KEY = "isUpdate";
    public static final String DEVICE_TOKEN_KEY = "device_token";
    public static final String ID_KEY = "id";
    public static final String DOUBAN_ID_KEY = "douban_id";
    public static final String POSITION_KEY = "position";
    public static final String TYPE_CATEGORY_KEY = "type_category";
    public static final String TYPE_AREA_KEY = "type_area";
    public static final String IMG_LIST_KEY = "img_list";
    public static final String IMG_KEY = "img";
    /**
     * Each array holds Manifest.permission names, and its elements stay mutable even where the
     * array reference is final.
     */
    public static final String[] READ_SMS_PERMISSIONS = {Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS};
    public static final int PAGE_SIZE = 10;
    public static final String FIRST_CLICK_KEY = "is_first_click";
    /**
     * Unlike the other members, this array reference is not final, so code elsewhere can reassign
     * it.
     */
    public static String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};
    public static final String EXTRA_BUNDLE_KEY = "extra_bundle";
}
