/*
 * Holds the most recent Retrofit call so that execute() can cancel it.
 */
package com.britezo.moviemanager.base;

import com.britezo.moviemanager.util.Callback2;

import retrofit2.Call;

/**
 * 持有最近一次请求，execute() 取消它
 */
public class ApiCallHolder implements Callback2 {

    protected Call call;

    @Override
    public void execute() {
        // Nothing is cancelled if no request has been made yet.
        if (call != null) {
            call.cancel();
        }
    }
}
