// Stand-in for the unserved APK channel reader (com.meituan.android.walle): only the members this app calls.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    private WalleChannelReader() {
    }

    /** No channel is written into any APK built here, so there is none to read. */
    public static String getChannel(Context context) {
        // Walle itself reads the channel from the APK's signing block, but this stub never looks
        // and always gives null.
        return null;
    }
}
