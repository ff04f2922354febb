/*
 * Declares one no-argument callback that returns nothing, for code to run later.
 */
package com.britezo.moviemanager.util;

/**
 * 回调实体接口
 */
public interface Callback2 {
    void execute();
}
