// Stand-in for the unserved com.blankj.utilcode.utils 1.x library: only the members this app calls.
package com.blankj.utilcode.utils;

import android.content.Context;

public class ConvertUtils {
    private ConvertUtils() {
    }

    /** dp to px, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
