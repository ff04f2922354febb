/*
 * Path prefixes the API annotations concatenate with action names, usable there because interface
 * fields are compile-time constants.
 */
package com.britezo.moviemanager.net.api;

public interface UrlConstants {
    String dataUrl = "index.php?r=data/";
    String userUrl = "index.php?r=user/";
}
