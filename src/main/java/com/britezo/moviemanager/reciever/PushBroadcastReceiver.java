/*
 * Broadcast receiver that turns any received broadcast into a single onPush callback on the
 * listener it holds. It ignores the intent's contents and does nothing until setPushListener has
 * supplied a non-null listener.
 */
package com.britezo.moviemanager.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH = "com.mop.moviemanager.action.push";

    private PushListener pushListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before a listener is set, or after it is cleared with null, are
        // dropped silently.
        if (pushListener != null) {
            pushListener.onPush();
        }
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }

    public interface PushListener {
        void onPush();
    }
}
