/*
 * Robolectric tests for the two personal film lists behind MainActivity: the want list, grouped by
 * release month in an ExpandableListView, and the saw list in a RecyclerView. Each test marks
 * films for the user through the app's UserApi, launches MainActivity, then drives the lists with
 * taps, drags and activity results, and waits for the shown texts to change. The helpers at the
 * end subscribe films, fake drags, count rows, and climb from a shown title to its row or to its
 * 看过 control. Films are subscribed before the screen loads or before a reload is triggered,
 * because a list shows only what its next request returns.
 */
package com.britezo.moviemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.britezo.moviemanager.activity.MainActivity;
import com.britezo.moviemanager.activity.MovieDetailActivity;
import com.britezo.moviemanager.activity.user.LoginActivity;
import com.britezo.moviemanager.adapter.MovieListSawAdapter;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.fragment.MovieListSawFragment;
import com.britezo.moviemanager.fragment.MovieListWantToSeeFragment;
import com.britezo.moviemanager.fragment.MyMoviesFragment;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.CollectList;
import com.britezo.moviemanager.net.model.Subscribe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

public class MyMoviesTest extends AppTestBase {

    /** The want list groups the user's films by release month; "看过" moves a film to the saw list. */
    @Test
    public void wantListGroupsFilmsAndSawMovesOne() throws Exception {
        signIn();
        // Both ids are marked with type "1", the want type, so both films are expected in the want
        // list.
        subscribe("1", "1");
        subscribe("9", "1");
        // setup() runs the activity through create, start and resume, so both list fragments
        // already have views to inspect.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View want = fragment(activity, MovieListWantToSeeFragment.class).getView();
        waitFor(() -> shows(want, "雾都侦探"));
        assertTrue(shows(want, "2012年05月") && shows(want, "星河守望者"));

        // 雾都侦探 is the only film under 2012年05月, so once it moves that header goes too, while 星河守望者
        // keeps its own group.
        click(sawControlOf(want, "雾都侦探"));
        waitFor(() -> !shows(want, "雾都侦探"));
        assertTrue(shows(want, "星河守望者") && !shows(want, "2012年05月"));

        View saw = fragment(activity, MovieListSawFragment.class).getView();
        // The saw list does not reload by itself after the move: it still shows its empty text
        // until the empty view's R.id.btnLogin button asks again.
        assertTrue(shows(saw, "这里还没有电影"));
        click(saw.findViewById(R.id.btnLogin));
        waitFor(() -> shows(saw, "雾都侦探"));
    }

    /** Signed out: both lists ask to log in; the want list's button opens login and loads on RESULT_OK. */
    @Test
    public void signedOutListsOpenLoginAndLoadOnReturn() throws Exception {
        MainActivity activity = launch();
        View want = fragment(activity, MovieListWantToSeeFragment.class).getView();
        View saw = fragment(activity, MovieListSawFragment.class).getView();
        // With no session, both fragments show the same prompt and 去登录 button instead of a list.
        assertTrue(shows(want, "登录后查看你的电影") && shows(want, "去登录"));
        assertTrue(shows(saw, "登录后查看你的电影") && shows(saw, "去登录"));

        click(want.findViewById(R.id.btnLogin));
        Intent login = nextStarted(activity);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The session and the wish are set up while login is still open, so the reload that
        // RESULT_OK triggers finds 午夜追击.
        signIn();
        subscribe("3", "1");
        // receiveResult hands the result to the activity as if LoginActivity had finished with
        // RESULT_OK; the want list then loads with no further tap.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());
        waitFor(() -> shows(want, "午夜追击"));
    }

    /** The 看过 tab shows the saw list; a row tap opens the detail of that film by "id". */
    @Test
    public void sawListOpensDetail() throws Exception {
        signIn();
        subscribe("2", "2");
        subscribe("4", "2");
        MainActivity activity = launch();
        View myMovies = fragment(activity, MyMoviesFragment.class).getView();
        ViewPager pager = (ViewPager) myMovies.findViewById(R.id.viewPager);
        // The first child of the TabLayout is the strip that holds the tab views; the strip's
        // child 1 is the second tab, the saw page.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) myMovies.findViewById(R.id.tabLayout)).getChildAt(0);
        click(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());

        View saw = fragment(activity, MovieListSawFragment.class).getView();
        waitFor(() -> shows(saw, "长街旧梦") && shows(saw, "小熊的奇幻旅程"));
        // rowOf climbs from the title text to its RecyclerView item view, and that item view is
        // what gets tapped.
        click(rowOf(shown(saw, "长街旧梦")));
        Intent detail = nextStarted(activity);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra carries the film id passed to subscribe, "2", not the row position.
        assertEquals("2", detail.getStringExtra("id"));
    }

    /** A score with no decimal point, such as "8", is shown as it is. */
    @Test
    public void sawListShowsWholeScore() throws Exception {
        signIn();
        subscribe("2", "2");
        View saw = fragment(launch(), MovieListSawFragment.class).getView();
        waitFor(() -> shows(saw, "长街旧梦"));
        // The adapter's first item is the only film, id 2; its star is overwritten in place, and
        // refresh() plus idle() let the list redraw it, so the check sees how a score without a
        // dot is shown.
        MovieListSawAdapter adapter = (MovieListSawAdapter) find(saw, RecyclerView.class).getAdapter();
        ((CollectList) adapter.getItem(0)).star = "8";
        adapter.refresh();
        idle();
        assertTrue(shows(saw, "8"));
    }

    /** A user without wishes sees the empty view, also after the last wish moved to the saw list. */
    @Test
    public void emptyWishPageKeepsEmptyView() throws Exception {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View want = fragment(controller.get(), MovieListWantToSeeFragment.class).getView();
        // A signed-in user with no wishes gets the empty text, not the signed-out prompt.
        waitFor(() -> shows(want, "这里还没有电影"));

        subscribe("3", "1");
        // Pausing and resuming the activity makes the want list fetch again here, so the new wish
        // shows.
        controller.pause().resume();
        waitFor(() -> shows(want, "午夜追击"));
        click(sawControlOf(want, "午夜追击"));
        waitFor(() -> shows(want, "这里还没有电影"));

        // A second resume reloads an empty server list; the empty view must still be shown, not a
        // stale row.
        controller.pause().resume();
        waitFor(() -> shows(want, "这里还没有电影"));
    }

    /** Pull-to-refresh reloads the want list from page 1; scrolling to the end pages without repeating rows. */
    @Test
    public void refreshReloadsAndPagingAddsNoRepeats() throws Exception {
        signIn();
        subscribe("1", "1");
        MainActivity activity = launch();
        View want = fragment(activity, MovieListWantToSeeFragment.class).getView();
        waitFor(() -> shows(want, "星河守望者"));
        // Nine more wishes make ten in all; the first load showed only id 1.
        for (int id = 2; id <= 10; id++) {
            subscribe(String.valueOf(id), "1");
        }
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) want.findViewById(R.id.refreshLayout);
        // Direction 1 drags down on the refresh layout, which reloads page 1; films counts rows
        // across month groups, so 10 means every wish came back.
        pull(refresh, 1);
        ExpandableListView list = (ExpandableListView) want.findViewById(R.id.listView);
        waitFor(() -> films(list) == 10);

        // page 2 is empty; its reply, like every reply, ends by stopping the refresh spinner
        refresh.setRefreshing(true);
        // Direction -1 pushes the list content up to its end, which asks for page 2.
        pull(list, -1);
        waitFor(() -> !refresh.isRefreshing());
        // Still ten: the empty page appended no rows and did not repeat page 1.
        assertEquals(10, films(list));
    }

    /** A second "看过" tap on a row before the first reply takes that film once; the other film stays. */
    @Test
    public void sawTappedTwiceRemovesOneFilm() throws Exception {
        signIn();
        subscribe("1", "1");
        subscribe("9", "1");
        View want = fragment(launch(), MovieListWantToSeeFragment.class).getView();
        waitFor(() -> shows(want, "星河守望者") && shows(want, "雾都侦探"));
        View saw = sawControlOf(want, "星河守望者");
        // performClick runs the listener directly, and nothing here runs the looper between the
        // two taps.
        saw.performClick();
        saw.performClick(); // the first reply has not reached the main looper yet
        // Each reply shows a toast, so two toasts mean both replies have arrived.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        // Only 星河守望者 was tapped, so 雾都侦探 must remain: the second reply removed no other row.
        assertEquals(1, films((ExpandableListView) want.findViewById(R.id.listView)));
    }

    /** Leaving while a list's UserApi has two calls out raises nothing; it cancels only the last. */
    @Test
    public void leavingWithTwoCallsOutRaisesNothing() throws Exception {
        signIn();
        subscribe("1", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View want = fragment(controller.get(), MovieListWantToSeeFragment.class).getView();
        View saw = fragment(controller.get(), MovieListSawFragment.class).getView();
        waitFor(() -> shows(want, "星河守望者") && shows(saw, "这里还没有电影"));
        synchronized (server) { // the server answers nothing until the screen is gone
            // Inside the block the want list's UserApi gets two calls, the refresh and 看过, and the
            // saw list's gets two, one per button tap.
            pull((SwipeRefreshLayout) want.findViewById(R.id.refreshLayout), 1);
            click(sawControlOf(want, "星河守望者"));
            click(saw.findViewById(R.id.btnLogin));
            click(saw.findViewById(R.id.btnLogin));
            controller.pause().stop().destroy();
        }
        Thread.sleep(1000); // the first calls' replies reach the main looper
        // idle() delivers the earlier calls' replies after the screen is destroyed; the test
        // passes as long as nothing is thrown.
        idle();
    }

    // ---- helpers ----

    /** Marks a film for the signed-in user through the app's UserApi ("1" want, "2" saw). */
    private static void subscribe(String id, String type) throws Exception {
        // A one-element array lets the anonymous callback set a flag that the waiting lambda
        // reads, since both may use only effectively final locals.
        final boolean[] done = new boolean[1];
        // Only onSuccess is overridden, so a failed request leaves done false.
        new UserApi().subscribeMovie(RuntimeEnvironment.getApplication(), id, type, new DefaultCallback<BaseModel<Subscribe>>() {
            @Override
            public void onSuccess(BaseModel<Subscribe> result) {
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
    }

    /** A drag on the view: direction 1 pulls down, -1 pushes the content up; no fling. */
    private static void pull(View view, int direction) throws Exception {
        // Every event shares the down time t, and event times count up from it, so the views see
        // one continuous gesture.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // Starting at 20% of the height for a pull down and at 80% for a push up leaves room for
        // the 400 px of travel; in a 1000 px view, a pull goes from y 200 to y 600.
        float y = direction > 0 ? view.getHeight() * 0.2f : view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 20 px, 50 ms apart, carry the finger 400 px over one second.
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + direction * i * 20, 0));
        }
        // The last move stays at the same point two seconds later, so the velocity at the lift is
        // about zero and no fling follows.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_MOVE, x, y + direction * 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 3100, MotionEvent.ACTION_UP, x, y + direction * 400, 0));
        idle();
        if (view instanceof SwipeRefreshLayout) {
            // Robolectric draws nothing, so the spinner's end of animation, which starts the refresh, is called here.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // The spinner child is matched by its class's simple name, not by its type.
                if (child.getClass().getSimpleName().equals("CircleImageView")) {
                    // onAnimationEnd is a protected method declared on View, so it is looked up on
                    // View and made accessible before it is invoked on the child.
                    Method end = View.class.getDeclaredMethod("onAnimationEnd");
                    end.setAccessible(true);
                    end.invoke(child);
                }
            }
            idle();
        }
    }

    /** The number of film rows the want list holds over all its groups. */
    private static int films(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int n = 0;
        // Children are counted in every group, expanded or not; wishes split 1 and 9 across two
        // months give 10.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            n += adapter.getChildrenCount(g);
        }
        return n;
    }

    /** The list row (a direct child of a RecyclerView) holding the view. */
    private static View rowOf(View view) {
        // The view must sit inside a RecyclerView; the climb returns the ancestor whose parent is
        // the RecyclerView, that is, the item view itself.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The "看过" control in the want-list row of the film with this title. */
    private static View sawControlOf(View want, String title) {
        View row = shown(want, title);
        // findViewById also searches descendants, so the first ancestor that finds a tvSaw is the
        // row holding this title; climbing further could reach a view that holds other rows'
        // controls.
        while (row.findViewById(R.id.tvSaw) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.tvSaw);
    }
}
