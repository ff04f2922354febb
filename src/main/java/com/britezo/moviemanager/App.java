/*
 * Keeps the running Application in a static field once onCreate has run, so code without a Context
 * can reach one.
 */
package com.britezo.moviemanager;

import android.app.Application;

/**
 * 应用入口，保存全局可用的 Context
 */
public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
