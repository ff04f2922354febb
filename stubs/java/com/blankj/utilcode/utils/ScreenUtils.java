// Stand-in for the unserved com.blankj.utilcode.utils 1.x library: only the members this app calls.
package com.blankj.utilcode.utils;

import android.content.Context;

public class ScreenUtils {
    private ScreenUtils() {
    }

    /** Screen width in px. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
