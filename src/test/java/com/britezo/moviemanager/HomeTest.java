/*
 * Drives the launcher's home tab under Robolectric against the server's data. Each test launches
 * MainActivity and finds the in-theaters or coming-soon RecyclerView through its fragment. It
 * waits until a known film's row is bound, then taps, scrolls, rebinds or replaces rows and checks
 * started intents, adapter counts, tab colours and shown texts. The helpers at the bottom reach
 * into the view tree by position: the banner is taken as child 0 of the list and its ViewPager as
 * child 0 of the banner, so a layout change there breaks several tests at once. Replies come in
 * asynchronously and are applied only when the main looper runs, so the tests wait through
 * waitFor, idle and settle.
 */
package com.britezo.moviemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.britezo.moviemanager.activity.CityActivity;
import com.britezo.moviemanager.activity.MainActivity;
import com.britezo.moviemanager.activity.MovieDetailActivity;
import com.britezo.moviemanager.activity.WebActivity;
import com.britezo.moviemanager.activity.user.LoginActivity;
import com.britezo.moviemanager.adapter.BannerRecyclerViewAdapter;
import com.britezo.moviemanager.adapter.HotMovieRecyclerViewAdapter;
import com.britezo.moviemanager.fragment.ComingSoonFragment;
import com.britezo.moviemanager.fragment.HomeFragment;
import com.britezo.moviemanager.fragment.InTheatersFragment;
import com.britezo.moviemanager.net.model.AdBean;
import com.britezo.moviemanager.view.BannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class HomeTest extends AppTestBase {

    /** In theaters under the banner for the default city; a row opens its detail, an ad its page. */
    @Test
    public void inTheatersListsFilmsUnderBannerAndOpensDetailAndAd() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = list(activity, InTheatersFragment.class);
        // Waiting for a known title rather than a count means the first page has both arrived and
        // been bound.
        waitFor(() -> row(list, "星河守望者") != null);
        // The banner holds adapter position 0, so films start at position 1 and every item count
        // below includes the banner.
        assertTrue(list.getChildAt(0) instanceof ConvenientBanner);

        click(row(list, "星河守望者"));
        // The intent is fed to a real MovieDetailActivity, so its extras alone must be enough for
        // the detail screen to load and show the same film.
        Intent detail = nextStarted(activity);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        MovieDetailActivity detailActivity = start(MovieDetailActivity.class, detail);
        waitFor(() -> shows(detailActivity.getWindow().getDecorView(), "星河守望者"));

        // Child 0 of the banner's pager is the first ad page; its url must equal the server base
        // plus this route with id 2, so the ad link is resolved against server.baseUrl().
        click(bannerPager(list).getChildAt(0));
        Intent web = nextStarted(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "index.php?r=page/movie&id=2", web.getStringExtra("url"));
    }

    /** In-theaters paging: scrolling to the end asks for the next page; an empty page stops paging and keeps the rows. */
    @Test
    public void scrollLoadsNextPageUntilAnEmptyPage() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = list(activity, InTheatersFragment.class);
        // a later page's reply appends after the rows (the banner goes in at 0)
        final int[] laterPages = new int[1];
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                // Inserts at position 0 are not counted; the test expects exactly one insert after
                // position 0 across both scrolls to the end.
                if (start > 0) {
                    laterPages[0]++;
                }
            }
        });
        waitFor(() -> row(list, "星河守望者") != null);

        // Bringing the last adapter position on screen is what makes the list ask for the next
        // page.
        scrollToEnd(list);
        waitFor(() -> laterPages[0] == 1);
        // settle instead of waitFor: the later check is that nothing more arrives, so any further
        // reply must first be given time to land.
        settle();
        // up and back to the end: the empty page stopped the paging
        list.scrollToPosition(0);
        idle();
        scrollToEnd(list);
        settle();
        // A second scroll to the end must not add rows, because the empty page ended paging.
        assertEquals(1, laterPages[0]);
        assertTrue(row(list, "午夜追击") != null);
        // 4 is the banner plus three film rows; the empty reply removed none of them.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** The 即将上映 tab shows coming soon under its banner; pager swipes and tabs stay in step. */
    @Test
    public void comingSoonTabAndPagerStayInStep() throws Exception {
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        // The pager belongs to HomeFragment's view, while the tab labels are found from the
        // activity's window.
        ViewPager pager = (ViewPager) fragment(activity, HomeFragment.class).getView().findViewById(R.id.viewPager);
        TextView tab1 = (TextView) root.findViewById(R.id.tvTab1);
        TextView tab2 = (TextView) root.findViewById(R.id.tvTab2);

        click(tab2);
        // A tab tap moves the pager to that page, and the selected tab is the one drawn white.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.WHITE, tab2.getCurrentTextColor());
        assertTrue(Color.WHITE != tab1.getCurrentTextColor());
        RecyclerView list = list(activity, ComingSoonFragment.class);
        waitFor(() -> row(list, "深海之歌") != null);
        assertTrue(list.getChildAt(0) instanceof ConvenientBanner);

        // Setting the page directly must recolour the tabs too, so the colours follow page changes
        // and not only clicks; idle runs the posted callbacks first.
        pager.setCurrentItem(0);
        idle();
        assertEquals(Color.WHITE, tab1.getCurrentTextColor());
        assertTrue(Color.WHITE != tab2.getCurrentTextColor());
    }

    /** A row that showed a brief, bound again to a film without one (as a reused row is), shows none. */
    @Test
    public void comingSoonRowReboundToFilmWithoutBriefShowsNone() throws Exception {
        MainActivity activity = launch();
        click(activity.findViewById(R.id.tvTab2));
        RecyclerView list = list(activity, ComingSoonFragment.class);
        waitFor(() -> row(list, "深海之歌") != null);
        // Position 2 is 最后的信使, which has a brief; scrolling there makes its row exist before its
        // holder is taken.
        list.scrollToPosition(2);
        idle();
        RecyclerView.ViewHolder holder = list.getChildViewHolder(row(list, "最后的信使"));
        assertTrue(shows(holder.itemView, "每一封信都是一道谜题"));
        // Binding position 1 (深海之歌, no brief) into the same holder imitates recycling, so the old
        // brief must be cleared, not left from the earlier bind.
        list.getAdapter().bindViewHolder(holder, 1);
        assertTrue(shows(holder.itemView, "深海之歌"));
        assertFalse(shows(holder.itemView, "每一封信都是一道谜题"));
    }

    /** The in-theaters rows replaced by one film lay out as the banner and that film. */
    @Test
    public void inTheatersRowsReplacedByFewer() throws Exception {
        RecyclerView list = list(launch(), InTheatersFragment.class);
        waitFor(() -> row(list, "星河守望者") != null);
        HotMovieRecyclerViewAdapter adapter = (HotMovieRecyclerViewAdapter) list.getAdapter();
        // Position 2 is 长街旧梦 because the banner is at 0; the single item is wrapped in a mutable
        // ArrayList because singletonList cannot be changed.
        adapter.replaceData(new ArrayList<>(Collections.singletonList(adapter.getItem(2))));
        idle();
        // Two children, the banner and the one film, show that the dropped rows were removed from
        // the layout and not left stale.
        assertEquals(2, list.getChildCount());
        assertTrue(row(list, "长街旧梦") != null && row(list, "星河守望者") == null);
    }

    /** The string-list adapter announces every appended row and, on a replace, the rows it drops. */
    @Test
    public void bannerAdapterAnnouncesAppendedAndDroppedRows() throws Exception {
        RecyclerView list = list(launch(), InTheatersFragment.class);
        waitFor(() -> row(list, "星河守望者") != null);
        // The list's adapter is swapped for a BannerRecyclerViewAdapter of four strings, so its
        // notices are tested on a live RecyclerView.
        final BannerRecyclerViewAdapter strings = new BannerRecyclerViewAdapter();
        strings.setItems(new ArrayList<>(Arrays.asList("a", "b", "c", "d")));
        list.setAdapter(strings);
        idle();
        // announced starts at the real count and then changes only through insert and remove
        // notices, so it matches getItemCount only if every change was announced.
        final int[] announced = {strings.getItemCount()};
        strings.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                announced[0] += count;
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                announced[0] -= count;
            }
        });
        strings.appendItems(Arrays.asList("e", "f"));
        // 4 existing rows plus 2 announced inserts gives 6.
        assertEquals(6, announced[0]);
        strings.replaceItems(Collections.singletonList("x"));
        idle();
        // Going from 6 rows to 1 must announce 5 removed; a change notice for the kept row leaves
        // the count alone. The single laid-out child shows that RecyclerView followed those
        // notices.
        assertEquals(1, announced[0]);
        assertEquals(1, list.getChildCount());
    }

    /** Want tap signed in: the first tap shows the guide; its confirm goes on to want the film, kept by the server. */
    @Test
    public void wantToWatchSubscribesAfterGuide() throws Exception {
        signIn();
        MainActivity activity = launch();
        RecyclerView list = list(activity, InTheatersFragment.class);
        waitFor(() -> row(list, "星河守望者") != null);
        // Before the tap the row offers 想看, the not-yet-wanted label.
        assertTrue(shows(row(list, "星河守望者"), "想看"));

        click(row(list, "星河守望者").findViewById(R.id.tvWatch));
        // The tap opens the guide dialog; the want itself waits for its confirm.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        click(guide.findViewById(R.id.tvConfirm));
        assertFalse(guide.isShowing());
        // The label changes to 已想看 only after the server has answered the want.
        waitFor(() -> shows(row(list, "星河守望者"), "已想看"));

        // A fresh launch reloads the list from the server, so 已想看 there proves the want was stored
        // by the server, not only set on the row.
        MainActivity again = launch();
        RecyclerView reloaded = list(again, InTheatersFragment.class);
        waitFor(() -> row(reloaded, "星河守望者") != null);
        assertTrue(shows(row(reloaded, "星河守望者"), "已想看"));
    }

    /** Want tap signed out: the guide shows on the first tap only, then each tap opens login. */
    @Test
    public void wantToWatchSignedOutOpensLoginAndGuideShowsOnce() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = list(activity, InTheatersFragment.class);
        waitFor(() -> row(list, "星河守望者") != null);
        View watch = row(list, "星河守望者").findViewById(R.id.tvWatch);

        click(watch);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // While the guide is up nothing has been started; login comes only after the confirm.
        assertNull(nextStarted(activity));
        click(guide.findViewById(R.id.tvConfirm));
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        click(watch);
        // The second tap opens no new dialog (the latest is still the dismissed first guide), so
        // the guide having been seen is remembered.
        assertTrue(ShadowDialog.getLatestDialog() == guide && !guide.isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** The title shows the default city; the chosen city is kept, shown and used by the next load. */
    @Test
    public void chosenCityIsShownAndReloadsInTheaters() throws Exception {
        // The controller is built here instead of through launch() so this same activity can be
        // paused and resumed after the city is chosen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView list = list(activity, InTheatersFragment.class);
        waitFor(() -> row(list, "星河守望者") != null);
        TextView title = (TextView) activity.findViewById(R.id.tvTitle);
        assertEquals("北京", title.getText().toString());
        list.scrollToPosition(2);
        idle();
        // Before the switch, position 2 is 长街旧梦, which 广州 does not have.
        assertTrue(shows(row(list, 2), "长街旧梦"));

        click(title);
        CityActivity city = start(CityActivity.class, nextStarted(activity));
        ListView cities = (ListView) city.findViewById(R.id.listView);
        // Item 2 of the city list is 广州, as the title check below shows; choosing it finishes
        // CityActivity.
        cities.performItemClick(cities.getChildAt(2), 2, 2);
        assertTrue(city.isFinishing());

        // Pause and resume make MainActivity read the kept city again and reload its list.
        controller.pause().resume();
        assertEquals("广州", title.getText().toString());
        // 广州's films replace 北京's: the banner, 星河守望者, 午夜追击 and 小熊的奇幻旅程, no 长街旧梦
        waitFor(() -> {
            // The scroll sits inside the polled condition because the reload arrives
            // asynchronously; each poll brings the last row on screen so it can be bound.
            scrollToEnd(list);
            return row(list, "小熊的奇幻旅程") != null;
        });
        assertEquals(4, list.getAdapter().getItemCount());
        // A new launch also shows 广州, so the choice outlives the activity.
        assertEquals("广州", ((TextView) launch().findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The banner turns through two ads every 3000 ms and a tap opens the shown ad's film; one ad takes no swipe. */
    @Test
    public void bannerTurnsWithTwoAdsButNotWithOne() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = list(activity, InTheatersFragment.class);
        waitFor(() -> row(list, "星河守望者") != null);
        ViewPager pager = bannerPager(list);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // idleFor moves the main looper's clock: still page 0 at 2900 ms and page 1 at 3000 ms,
        // which pins the turn interval to 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, pager.getCurrentItem());
        click(pager.getChildAt(1));
        Intent detail = nextStarted(activity);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The second ad page's tap sends that ad's film id "5" as the detail extra.
        assertEquals("5", detail.getStringExtra("id"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // A further 3000 ms wraps back from the last page to page 0.
        assertEquals(0, pager.getCurrentItem());

        // A detached BannerView with a single ad is built here only to compare its pager's touch
        // handling with the two-ad pager.
        BannerView single = new BannerView(activity, list);
        AdBean ad = new AdBean();
        ad.movie_detail_id = "5";
        single.setItems(Collections.singletonList(ad));
        ViewPager still = (ViewPager) ((ViewGroup) single.getView()).getChildAt(0);
        // two ads take a swipe, one does not
        assertTrue(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        assertFalse(still.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
    }

    private static RecyclerView list(MainActivity activity, Class<? extends Fragment> type) {
        // The fragment's root view is the RecyclerView itself, so the cast holds only while the
        // fragment layouts have the list as their root.
        return (RecyclerView) fragment(activity, type).getView();
    }

    private static ViewPager bannerPager(RecyclerView list) {
        // Valid only while adapter position 0 is attached, i.e. while the list is scrolled near
        // its top.
        return (ViewPager) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    private static void scrollToEnd(RecyclerView list) {
        // The last position includes the banner's slot; idle lets layout run and any load started
        // by reaching the end be posted.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** Lets late replies arrive and be handled. */
    private static void settle() throws Exception {
        // 25 rounds of 20 ms sleep, about 500 ms in all, with an idle after each so replies posted
        // during the sleep get handled.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
