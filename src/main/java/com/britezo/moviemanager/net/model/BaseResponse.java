/*
 * Carries the msg and status strings that both generic wrapper classes inherit.
 */
package com.britezo.moviemanager.net.model;

public class BaseResponse {

    public String msg;
    public String status;

}
