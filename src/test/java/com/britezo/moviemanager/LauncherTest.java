/*
 * Launches MainActivity once and checks that the labels of all three pages and their entries are
 * present in the view tree. It then checks that the startup update check has stored its isUpdate
 * flag as true.
 */
package com.britezo.moviemanager;

import static org.junit.Assert.assertTrue;

import com.britezo.moviemanager.activity.MainActivity;
import com.britezo.moviemanager.util.PreferenceUtil;

import org.junit.Test;

public class LauncherTest extends AppTestBase {

    /** The launcher shows its three pages' entries and checks for an update. */
    @Test
    public void launcherShowsThreePagesAndChecksUpdate() throws Exception {
        MainActivity activity = launch();
        android.view.View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, "首页") && shows(root, "我的电影") && shows(root, "我"));
        assertTrue(shows(root, "近期热映") && shows(root, "即将上映"));
        assertTrue(shows(root, "想看") && shows(root, "看过"));
        assertTrue(shows(root, "我的消息") && shows(root, "关于我们"));
        // Waiting for the key first matters: the check answers asynchronously, and getValue's
        // default false would otherwise fail the test on timing rather than on the result.
        waitFor(() -> PreferenceUtil.containsKey(activity, PreferenceUtil.SHARE_DATA_NAME, "isUpdate"));
        assertTrue((Boolean) PreferenceUtil.getValue(activity, PreferenceUtil.SHARE_DATA_NAME, "isUpdate", false));
    }
}
