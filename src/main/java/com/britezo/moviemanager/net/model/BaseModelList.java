/*
 * Like BaseModel, except that the payload under data is a list of T.
 */
package com.britezo.moviemanager.net.model;

import java.util.List;

public class BaseModelList<T> extends BaseResponse {

    public List<T> data;

}
