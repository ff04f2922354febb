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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.britezo.moviemanager.activity.CityActivity;
import com.britezo.moviemanager.activity.MainActivity;
import com.britezo.moviemanager.activity.MovieDetailActivity;
import com.britezo.moviemanager.activity.WebActivity;
import com.britezo.moviemanager.activity.user.LoginActivity;
import com.britezo.moviemanager.fragment.ComingSoonFragment;
import com.britezo.moviemanager.fragment.HomeFragment;
import com.britezo.moviemanager.fragment.InTheatersFragment;
import com.britezo.moviemanager.net.model.AdBean;
import com.britezo.moviemanager.stubserver.StubApiServer;
import com.britezo.moviemanager.view.BannerView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HomeTest extends AppTestBase {

    /** Query strings of the data/GetInTheaters requests the server answered, in order. */
    private static final List<String> inTheatersRequests = recordInTheatersRequests();

    @Before
    public void forgetRequests() {
        inTheatersRequests.clear();
    }

    /** J1: in theaters under the banner for the default city; a row opens its detail, an ad its page. */
    @Test
    public void inTheatersListsFilmsUnderBannerAndOpensDetailAndAd() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = list(activity, InTheatersFragment.class);
        waitFor(() -> row(list, "星河守望者") != null);
        assertTrue(list.getChildAt(0) instanceof ConvenientBanner);

        click(row(list, "星河守望者"));
        Intent detail = nextStarted(activity);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        MovieDetailActivity detailActivity = start(MovieDetailActivity.class, detail);
        waitFor(() -> shows(detailActivity.getWindow().getDecorView(), "星河守望者"));

        click(bannerPager(list).getChildAt(0));
        Intent web = nextStarted(activity);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "index.php?r=page/movie&id=2", web.getStringExtra("url"));
    }

    /** J1 paging: scrolling to the end asks for the next page; an empty page stops paging and keeps the rows. */
    @Test
    public void scrollLoadsNextPageUntilAnEmptyPage() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = list(activity, InTheatersFragment.class);
        waitFor(() -> row(list, "星河守望者") != null);
        assertEquals(1, count("page=1"));
        assertEquals(0, count("page=2"));

        scrollToEnd(list);
        waitFor(() -> count("page=2") == 1);
        settle();
        scrollToEnd(list);
        settle();
        assertEquals(0, count("page=3"));
        assertEquals(1, count("page=2"));
        assertTrue(row(list, "午夜追击") != null);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /** J2: the 即将上映 tab shows coming soon under its banner; pager swipes and tabs stay in step. */
    @Test
    public void comingSoonTabAndPagerStayInStep() throws Exception {
        MainActivity activity = launch();
        View root = activity.getWindow().getDecorView();
        ViewPager pager = (ViewPager) home(activity).getView().findViewById(R.id.viewPager);
        TextView tab1 = (TextView) root.findViewById(R.id.tvTab1);
        TextView tab2 = (TextView) root.findViewById(R.id.tvTab2);

        click(tab2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.WHITE, tab2.getCurrentTextColor());
        assertTrue(Color.WHITE != tab1.getCurrentTextColor());
        RecyclerView list = list(activity, ComingSoonFragment.class);
        waitFor(() -> row(list, "深海之歌") != null);
        assertTrue(list.getChildAt(0) instanceof ConvenientBanner);

        pager.setCurrentItem(0);
        idle();
        assertEquals(Color.WHITE, tab1.getCurrentTextColor());
        assertTrue(Color.WHITE != tab2.getCurrentTextColor());
    }

    /** J3 signed in: the first tap shows the guide; its confirm goes on to want the film, kept by the server. */
    @Test
    public void wantToWatchSubscribesAfterGuide() throws Exception {
        signIn();
        MainActivity activity = launch();
        RecyclerView list = list(activity, InTheatersFragment.class);
        waitFor(() -> row(list, "星河守望者") != null);
        assertTrue(shows(row(list, "星河守望者"), "想看"));

        click(row(list, "星河守望者").findViewById(R.id.tvWatch));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        click(guide.findViewById(R.id.tvConfirm));
        assertFalse(guide.isShowing());
        waitFor(() -> shows(row(list, "星河守望者"), "已想看"));

        MainActivity again = launch();
        RecyclerView reloaded = list(again, InTheatersFragment.class);
        waitFor(() -> row(reloaded, "星河守望者") != null);
        assertTrue(shows(row(reloaded, "星河守望者"), "已想看"));
    }

    /** J3 signed out: the guide shows on the first tap only, then each tap opens login. */
    @Test
    public void wantToWatchSignedOutOpensLoginAndGuideShowsOnce() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = list(activity, InTheatersFragment.class);
        waitFor(() -> row(list, "星河守望者") != null);
        View watch = row(list, "星河守望者").findViewById(R.id.tvWatch);

        click(watch);
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertNull(nextStarted(activity));
        click(guide.findViewById(R.id.tvConfirm));
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        click(watch);
        assertTrue(ShadowDialog.getLatestDialog() == guide && !guide.isShowing());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /** J4: the title shows the default city; the chosen city is kept, shown and used by the next load. */
    @Test
    public void chosenCityIsShownAndReloadsInTheaters() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView list = list(activity, InTheatersFragment.class);
        waitFor(() -> row(list, "星河守望者") != null);
        TextView title = (TextView) activity.findViewById(R.id.tvTitle);
        assertEquals("北京", title.getText().toString());
        assertEquals(1, count("city=北京"));

        click(title);
        CityActivity city = start(CityActivity.class, nextStarted(activity));
        ListView cities = (ListView) city.findViewById(R.id.listView);
        cities.performItemClick(cities.getChildAt(2), 2, 2);
        assertTrue(city.isFinishing());

        controller.pause().resume();
        assertEquals("广州", title.getText().toString());
        waitFor(() -> {
            scrollToEnd(list);
            return row(list, "小熊的奇幻旅程") != null;
        });
        waitFor(() -> count("city=广州") == 2);
        assertEquals(1, count("city=北京"));
        assertEquals("广州", ((TextView) launch().findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The banner pages through two ads every 3000 ms with its indicator; one ad stays still without one. */
    @Test
    public void bannerTurnsWithTwoAdsButNotWithOne() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = list(activity, InTheatersFragment.class);
        waitFor(() -> row(list, "星河守望者") != null);
        ConvenientBanner banner = (ConvenientBanner) list.getChildAt(0);
        ViewPager pager = bannerPager(list);
        LinearLayout dots = (LinearLayout) banner.getChildAt(1);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.shape_indicator_selected, dot(dots, 0));
        assertEquals(R.drawable.shape_indicator_normal, dot(dots, 1));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.shape_indicator_normal, dot(dots, 0));
        assertEquals(R.drawable.shape_indicator_selected, dot(dots, 1));
        click(pager.getChildAt(1));
        Intent detail = nextStarted(activity);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("id"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, pager.getCurrentItem());

        BannerView single = new BannerView(activity, list);
        AdBean ad = new AdBean();
        ad.movie_detail_id = "5";
        List<AdBean> ads = new ArrayList<>();
        ads.add(ad);
        single.setItems(ads);
        ConvenientBanner still = (ConvenientBanner) single.getView();
        assertEquals(0, ((LinearLayout) still.getChildAt(1)).getChildCount());
    }

    private static HomeFragment home(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home page");
    }

    private static RecyclerView list(MainActivity activity, Class<? extends Fragment> type) {
        for (Fragment child : home(activity).getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return (RecyclerView) child.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static ViewPager bannerPager(RecyclerView list) {
        return (ViewPager) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    private static int dot(LinearLayout dots, int index) {
        return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
    }

    /** Lets late replies arrive and be handled. */
    private static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private static int count(String part) {
        int n = 0;
        synchronized (inTheatersRequests) {
            for (String query : inTheatersRequests) {
                if (query.contains("&" + part + "&") || query.endsWith("&" + part)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Wraps the stand-in server's handler to note each in-theaters query once it is answered. */
    private static List<String> recordInTheatersRequests() {
        List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        try {
            Field field = StubApiServer.class.getDeclaredField("http");
            field.setAccessible(true);
            HttpServer http = (HttpServer) field.get(server);
            Method handle = StubApiServer.class.getDeclaredMethod("handle", HttpExchange.class);
            handle.setAccessible(true);
            http.removeContext("/");
            http.createContext("/", exchange -> {
                String query = exchange.getRequestURI().getQuery();
                try {
                    handle.invoke(server, exchange);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                if (query != null && query.contains("r=data/GetInTheaters")) {
                    requests.add(query);
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return requests;
    }
}
