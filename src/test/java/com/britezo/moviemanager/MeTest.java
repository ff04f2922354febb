/*
 * Exercises the screens reached from the Me page. Each test launches MainActivity, taps an entry
 * through openFromMe, checks the started intent and usually starts that activity from it. It then
 * acts on lists, dialogs and the update service, reading results back from the server and shared
 * preferences. Several platform pieces are driven by hand: pull-to-refresh through
 * SwipeRefreshLayout's private listener, IntentService work through a reflective onHandleIntent
 * call, and the network type through the shadow ConnectivityManager. Order matters in the update
 * tests, because launching MainActivity itself starts a check that sets the update flag and starts
 * the service.
 */
package com.britezo.moviemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.britezo.moviemanager.activity.AboutActivity;
import com.britezo.moviemanager.activity.FeedbackActivity;
import com.britezo.moviemanager.activity.MainActivity;
import com.britezo.moviemanager.activity.MyCommentActivity;
import com.britezo.moviemanager.activity.SettingActivity;
import com.britezo.moviemanager.activity.SysMessageActivity;
import com.britezo.moviemanager.activity.WebActivity;
import com.britezo.moviemanager.adapter.MyCommentAdapter;
import com.britezo.moviemanager.net.model.MyCommentList;
import com.britezo.moviemanager.reciever.PushBroadcastReceiver;
import com.britezo.moviemanager.service.AppUpdateIntentService;
import com.britezo.moviemanager.util.AppConstants;
import com.britezo.moviemanager.util.PreferenceUtil;
import com.britezo.moviemanager.util.StorageUtil;
import com.britezo.moviemanager.util.UserSession;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The screens opened from the launcher's Me page. */
public class MeTest extends AppTestBase {

    /** The list with its second page; a refresh reloads it from page 1. */
    @Test
    public void myCommentsPageAndRefresh() throws Exception {
        signIn();
        // Twelve comments are more than one page holds, so reaching 12 rows needs the second page
        // too.
        for (int i = 0; i < 12; i++) {
            postComment("1", "mine " + i);
        }
        MyCommentActivity activity = start(MyCommentActivity.class, openFromMe(R.id.tvComment));
        SuperRecyclerView list = (SuperRecyclerView) activity.findViewById(R.id.recyclerView);
        MyCommentAdapter adapter = (MyCommentAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 12);
        assertTrue(shows(list, "mine 11"));
        // Index 11 holds mine 0, the oldest, so the list is newest first across both pages.
        assertEquals("mine 0", ((MyCommentList) adapter.getItem(11)).content);

        postComment("1", "mine 12");
        refresh(list);
        waitFor(() -> shows(list, "mine 12"));
        // Newest first, mine 12 down to mine 3 fill indexes 0 to 9, so index 9 must be mine 3 once
        // the refresh has loaded the new comment.
        assertEquals("mine 3", contents(list).get(9));
    }

    /** Long press -> confirm deletes the comment; after a removal, a press on a row deletes that row's comment. */
    @Test
    public void deleteAfterDeleteRemovesThePressedComment() throws Exception {
        signIn();
        for (int i = 0; i < 20; i++) {
            postComment("1", "row " + i);
        }
        MyCommentActivity activity = start(MyCommentActivity.class, openFromMe(R.id.tvComment));
        SuperRecyclerView list = (SuperRecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        longPressAndConfirm(list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 19);
        // After the first removal the row at position 0 must show row 18, the next newest; its
        // text is kept to check that the second press deletes exactly it.
        String pressed = ((TextView) row(list.getRecyclerView(), 0).findViewById(R.id.tvComment)).getText().toString();
        assertEquals("row 18", pressed);
        longPressAndConfirm(list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 18);
        refresh(list);
        // 20 minus row 19 and row 18 leaves row 17 down to row 0, so index 9 after the refresh is
        // row 8 (17 − 9).
        waitFor(() -> contents(list).size() >= 10 && contents(list).get(9).equals("row 8"));
        assertFalse(contents(list).contains("row 19"));
        // The server no longer has the pressed row, so the second delete used the row under the
        // press, not a position left over from before the removal.
        assertFalse(pressed, contents(list).contains(pressed));
    }

    /** Leaving the screen while its list request is out: the late reply touches no unbound view. */
    @Test
    public void leavingWhileLoadingRaisesNothing() throws Exception {
        signIn();
        synchronized (server) { // the server answers nothing until the screen is gone
            Robolectric.buildActivity(MyCommentActivity.class, openFromMe(R.id.tvComment)).setup().pause().stop().destroy();
        }
        Thread.sleep(500); // the cancelled first page reaches the main looper
        // Running the main looper delivers the late reply after the activity is destroyed; the
        // test passes as long as handling it throws nothing.
        idle();
    }

    /** System messages by page; a push while shown reloads the list. */
    @Test
    public void sysMessagesPageAndReloadOnPush() throws Exception {
        signIn();
        for (int i = 0; i < 10; i++) {
            server.addMessage("notice " + i, "text " + i);
        }
        SysMessageActivity activity = start(SysMessageActivity.class, openFromMe(R.id.tvMessage));
        SuperRecyclerView list = (SuperRecyclerView) activity.findViewById(R.id.recyclerView);
        // The first page holds ten messages, exactly the ones added; scrolling to index 9 then
        // asks for more.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.getRecyclerView().scrollToPosition(9);
        waitFor(() -> list.getAdapter().getItemCount() > 10);
        list.getRecyclerView().scrollToPosition(list.getAdapter().getItemCount() - 1);
        // 欢迎使用 is expected only past the ten added messages, so seeing it means the later page was
        // bound.
        waitFor(() -> shows(list, "欢迎使用"));

        server.addMessage("pushed", "new message");
        activity.sendBroadcast(new Intent(PushBroadcastReceiver.ACTION_PUSH));
        list.getRecyclerView().scrollToPosition(0);
        // After the push the count is back to 10 with the new message shown, so the list was
        // reloaded from page 1 rather than appended to.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && shows(list, "pushed") && shows(list, "new message"));
    }

    /** Check for update downloads the apk and opens its install screen; sign out. */
    @Test
    public void settingsInstallsUpdateAndSignsOut() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        wifi(true);
        // Launching MainActivity on wifi starts the launcher's own update service.
        Intent intent = openFromMe(R.id.tvSetting);
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // Clearing that service means the next peek sees only the one started by the update tap.
        shadowOf(app).clearStartedServices();
        SettingActivity activity = start(SettingActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        assertTrue(shows(root, "有新版本"));

        File apk = apkFile();
        // Deleting the apk first means a non-empty file afterwards can only come from this
        // download.
        apk.delete();
        click(activity.findViewById(R.id.layoutUpdate));
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        // Settings asks for auto-install, unlike the launcher's check, whose extra must be false.
        assertTrue(service.getBooleanExtra(AppConstants.AUTO_INSTALL_KEY, false));
        runService(service);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertTrue(apk.length() > 0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install screen gets a content uri from the app's FileProvider authority, the apk
        // MIME type and a read grant, so the installer can open the downloaded file.
        assertEquals("com.britezo.moviemanager.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/" + apk.getName()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        click(activity.findViewById(R.id.btnLogout));
        assertFalse(UserSession.INSTANCE.isLoggedIn(app));
        // Sign-out clears the session and closes Settings.
        assertTrue(activity.isFinishing());
    }

    /** The launcher's check downloads only on wifi and never installs. */
    @Test
    public void launcherCheckDownloadsOnWifiWithoutInstalling() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = apkFile();
        apk.delete();
        launch();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        // The default passed here is true, so false can only come from the intent itself.
        assertFalse(service.getBooleanExtra(AppConstants.AUTO_INSTALL_KEY, true));

        wifi(false);
        runService(service);
        Thread.sleep(300);
        // On a mobile network the service writes no file, even after 300 ms.
        assertFalse(apk.exists());

        wifi(true);
        runService(service);
        waitFor(apk::exists);
        Thread.sleep(300);
        idle();
        // On wifi the apk is downloaded, yet no install activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** An up-to-date app starts no download and Settings says so. */
    @Test
    public void upToDateAppStartsNoDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Raising the installed versionCode to 2 makes the check report no newer version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        Intent intent = openFromMe(R.id.tvSetting);
        waitFor(() -> PreferenceUtil.containsKey(app, PreferenceUtil.SHARE_DATA_NAME, AppConstants.IS_UPDATE_KEY));
        assertFalse((Boolean) PreferenceUtil.getValue(app, PreferenceUtil.SHARE_DATA_NAME, AppConstants.IS_UPDATE_KEY, true));
        SettingActivity activity = start(SettingActivity.class, intent);
        assertTrue(shows(activity.getWindow().getDecorView(), "已是最新版本"));
        // Logout is hidden because no one signed in for this test.
        assertEquals(View.GONE, activity.findViewById(R.id.btnLogout).getVisibility());
        // Removing the flag means its return after the tap proves the tap ran a fresh check; the
        // null service below shows that check started no download.
        PreferenceUtil.removeValue(app, PreferenceUtil.SHARE_DATA_NAME, AppConstants.IS_UPDATE_KEY);
        click(activity.findViewById(R.id.layoutUpdate));
        waitFor(() -> PreferenceUtil.containsKey(app, PreferenceUtil.SHARE_DATA_NAME, AppConstants.IS_UPDATE_KEY));
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Empty feedback is refused; content goes with phone model, system, app version, network. */
    @Test
    public void feedbackSendsContentWithDeviceDetails() throws Exception {
        wifi(true);
        FeedbackActivity activity = start(FeedbackActivity.class, openFromMe(R.id.tvFeedback));
        EditText content = (EditText) activity.findViewById(R.id.etContent);
        // The count before lets the empty send be checked as adding nothing.
        int before = server.feedback().size();
        click(activity.findViewById(R.id.btnSend));
        // An empty send puts an error on the field, and 300 ms later still nothing has reached the
        // server.
        assertNotNull(content.getError());
        Thread.sleep(300);
        assertEquals(before, server.feedback().size());

        // newPhone makes the text distinct, so the loop can pick this submission out of feedback
        // stored by other tests; the last match wins.
        String text = "feedback " + newPhone();
        content.setText(text);
        click(activity.findViewById(R.id.btnSend));
        waitFor(activity::isFinishing);
        Map<String, String> sent = null;
        for (Map<String, String> f : server.feedback()) {
            if (text.equals(f.get("content"))) {
                sent = f;
            }
        }
        assertNotNull(sent);
        assertEquals(Build.MODEL, sent.get("mobile_model"));
        assertEquals(Build.VERSION.RELEASE, sent.get("sys_version"));
        assertEquals("1.0", sent.get("app_version"));
        // The network is reported as wifi because wifi(true) ran before the screen opened.
        assertEquals("wifi", sent.get("network"));
    }

    /** The app version, and the user protocol opened in WebActivity. */
    @Test
    public void aboutShowsVersionAndOpensProtocol() throws Exception {
        AboutActivity activity = start(AboutActivity.class, openFromMe(R.id.tvAbout));
        assertTrue(shows(activity.getWindow().getDecorView(), "版本 1.0"));
        click(activity.findViewById(R.id.tvProtocol));
        Intent web = nextStarted(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity page = start(WebActivity.class, web);
        ShadowWebView webView = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView));
        // The protocol page opens the url from AppConstants.USER_PROTOCOL_URL, not one taken from
        // the server.
        assertEquals(AppConstants.USER_PROTOCOL_URL, webView.getLastLoadedUrl());
    }

    // ---- helpers ----

    /** Launches the app, goes to the Me page, taps the entry and returns the intent it started. */
    private static Intent openFromMe(int entryId) {
        MainActivity main = launch();
        click(mePage(main).findViewById(entryId));
        // Returns the intent instead of starting the screen, so callers can check it or start the
        // target activity with it.
        return nextStarted(main);
    }

    /** The comment texts the list holds, top first. */
    private static List<String> contents(SuperRecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Reads the adapter's items, not the views, so rows that are off screen are counted too.
        for (Object item : ((MyCommentAdapter) list.getAdapter()).getItems()) {
            texts.add(((MyCommentList) item).content);
        }
        return texts;
    }

    private static void longPressAndConfirm(SuperRecyclerView list, int position) {
        // Each idle lets the previous step's posted work run: the long press shows the dialog, and
        // the confirm starts the delete.
        idle();
        row(list.getRecyclerView(), position).performLongClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is the confirm; a dialog with another button layout would be pressed
        // wrongly.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Pull to refresh: SwipeRefreshLayout calls its listener when the user pulls. */
    private static void refresh(SuperRecyclerView list) throws Exception {
        // Reads SwipeRefreshLayout's private listener field and calls onRefresh directly, as a
        // pull gesture would, so this depends on the support library keeping that field name.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(list.getSwipeToRefresh())).onRefresh();
    }

    private static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is a connected wifi or mobile network, which is what the update
        // service and the feedback's network field read.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Robolectric does not run started services: runs the IntentService's work for the intent. */
    private static void runService(Intent intent) throws Exception {
        // The service is built and created through Robolectric so it has a context, and
        // onHandleIntent, which is protected, is then called by reflection on the test thread.
        AppUpdateIntentService service = Robolectric.buildService(AppUpdateIntentService.class, intent).create().get();
        Method handle = AppUpdateIntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
    }

    private static File apkFile() {
        // The apk is named from app_name_en plus _1.1.apk in StorageUtil.getUpdateDir(); the tests
        // rely on the service writing to this same path.
        return new File(StorageUtil.getUpdateDir(), RuntimeEnvironment.getApplication().getString(R.string.app_name_en) + "_1.1.apk");
    }
}
