/*
 * Pairs the inherited msg and status strings with a single payload of type T.
 */
package com.britezo.moviemanager.net.model;

public class BaseModel<T> extends BaseResponse {

    public T data;

}
