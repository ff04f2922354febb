/*
 * Shared Robolectric harness for the app's UI tests. It starts one StubApiServer per sandbox,
 * points the app at it through a system property, and gives subclasses small helpers that click,
 * type, pump the main looper and search view trees for text, lists, rows, errors and fragments.
 * Network replies arrive on other threads, so every helper that waits goes through waitFor, which
 * idles the main looper between checks. signIn and postComment call the app's UserApi directly to
 * set up server state without driving screens. Before each test the property is re-pointed and
 * FileProvider's cached roots are cleared, because both outlive a single test.
 */
package com.britezo.moviemanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britezo.moviemanager.activity.MainActivity;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.fragment.PersonalFragment;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.UserResult;
import com.britezo.moviemanager.util.UserSession;
import com.britezo.moviemanager.stubserver.StubApiServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs each job test against one stand-in API server on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Initialised once per loading of this class; under Robolectric each sandbox loads it
     * separately and so gets its own server.
     */
    protected static final StubApiServer server = startServer();

    private static StubApiServer startServer() {
        try {
            // Port 0 lets the server pick a free port; the resulting base URL is published for the
            // app to read. A start failure aborts class loading with IllegalStateException.
            StubApiServer started = StubApiServer.start(0);
            System.setProperty("moviemanager.baseUrl", started.baseUrl());
            return started;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each Robolectric sandbox has its own server: point the app at this sandbox's one. */
    @Before
    public void pointAtServer() {
        // System properties are JVM-wide, so another sandbox's server may have overwritten the
        // value since this class was loaded.
        System.setProperty("moviemanager.baseUrl", server.baseUrl());
    }

    /** Each test has its own external storage: drop the FileProvider roots an earlier test cached. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // FileProvider keeps its resolved roots in a private static map; it is cleared by
        // reflection so paths from a previous test's storage are not reused. A renamed field makes
        // this setup fail with NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Counter shared by every newPhone call; it separates numbers drawn within the same
     * microsecond.
     */
    private static int users;

    /** A phone number no test has used yet. */
    protected static String newPhone() {
        // Microseconds plus the counter, reduced modulo 10^8 and zero-padded to eight digits,
        // after 139. Example: 123456789012 µs with users at 3 gives 123456789015, which becomes
        // 56789015 and then 13956789015.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + users++) % 100000000);
    }

    /** Registers a new user on the server through the app's UserApi and leaves it signed in. */
    protected static String signIn() throws Exception {
        final String phone = newPhone();
        final UserApi userApi = new UserApi();
        // The SMS code is taken straight from the server, so sign-up skips the screen flow. The
        // password is always secret, which tests rely on when logging in again.
        userApi.signUpByMobile(RuntimeEnvironment.getApplication(), phone, server.issueSmsCode(phone), "secret",
            new DefaultCallback<BaseModel<UserResult>>() {
                @Override
                public void onSuccess(BaseModel<UserResult> result) {
                    // The user info request needs the fresh token from sign-up, so it is only
                    // issued from the success callback. It has no callback of its own.
                    userApi.fetchUserInfo(RuntimeEnvironment.getApplication(), result.data.token, null);
                }
            });
        // Returns only once a profile is in UserSession, which means both requests completed; a
        // failure in either leads waitFor to time out.
        waitFor(() -> UserSession.INSTANCE.getUserInfo(RuntimeEnvironment.getApplication()) != null);
        return phone;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A ten-second deadline for the whole wait, measured from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs any replies already posted back, so a condition that is already
            // true returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked only after a failed condition, so a late success still
            // passes; otherwise the test fails with timed out.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible, so its views are
        // laid out when it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected static MainActivity launch() {
        // Built without an intent, so MainActivity starts as the launcher would.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks a view and lets the main looper run, so ButterKnife's debounce resets. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** The intent the activity started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        // Each call takes the next recorded intent off the queue, so a second call returns a later
        // intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first view of the type at or below the view, or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, in child order, checking the view itself before its children; the first
        // match wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the activity's text field. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** True when a shown TextView below the view holds the text. */
    public static boolean shows(View view, String text) {
        return shown(view, text) != null;
    }

    /** The shown TextView below the view holding the text, or null. */
    protected static TextView shown(View view, String text) {
        // A hidden view hides its whole subtree, so text under an invisible or gone parent is
        // never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only an exact match of the whole displayed text counts, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shown(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown row of the list that holds the text, or null. */
    protected static View row(RecyclerView list, String text) {
        // Only rows currently attached to the list are searched, so a row scrolled out of view
        // yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row laid out for the adapter position, or null. */
    protected static View row(RecyclerView list, int position) {
        // Null when that position has not been laid out, for instance before the adapter has data
        // or when it is off screen.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The error a TextInputLayout or a text field shows, or null. */
    protected static String error(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Any id that is neither a TextInputLayout nor a TextView fails here with
        // ClassCastException.
        CharSequence error = view instanceof TextInputLayout ? ((TextInputLayout) view).getError() : ((TextView) view).getError();
        return error == null ? null : error.toString();
    }

    /** Posts a comment on the film as the signed-in user through the app's UserApi. */
    protected static void postComment(String filmId, String text) throws Exception {
        // A one-element array lets the anonymous callback set a flag that the waiting lambda can
        // read.
        final boolean[] done = new boolean[1];
        new UserApi().postComment(RuntimeEnvironment.getApplication(), filmId, text, new DefaultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel result) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        Thread.sleep(5);
    }

    /** The fragment of the type in the activity, also among the fragments' children. */
    protected static <T extends Fragment> T fragment(MainActivity activity, Class<T> type) {
        T found = fragment(activity.getSupportFragmentManager(), type);
        // Fails the test with the type's simple name instead of returning null.
        assertTrue("no " + type.getSimpleName(), found != null);
        return found;
    }

    private static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            // Nested fragments are searched depth-first before moving on to the next sibling.
            T inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Taps the launcher's 我 tab and returns the page it shows. */
    protected static View mePage(MainActivity main) {
        // The click runs the tab switch on the main looper before PersonalFragment is looked up.
        click(main.findViewById(R.id.tvMe));
        return fragment(main, PersonalFragment.class).getView();
    }
}
