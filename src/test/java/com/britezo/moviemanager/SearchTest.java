/*
 * Robolectric tests for keyword search and category browsing. SearchActivity lists the saved
 * history from SearchHistoryManager until the IME search action shows results, and a result or
 * history row leads on. MovieTypeActivity shows tags whose tap starts MovieTypeSearchActivity,
 * whose four filter rows reload the results from page 1. Tests read result titles from the list's
 * BaseRecyclerAdapter rather than from views, so rows off screen count too, and read history keys
 * straight from the manager. Paging is checked by waiting for the reply to the next-page request
 * and asserting that no title repeats.
 */
package com.britezo.moviemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.britezo.moviemanager.activity.MainActivity;
import com.britezo.moviemanager.activity.MovieDetailActivity;
import com.britezo.moviemanager.activity.MovieTypeActivity;
import com.britezo.moviemanager.activity.MovieTypeSearchActivity;
import com.britezo.moviemanager.activity.SearchActivity;
import com.britezo.moviemanager.adapter.SearchHistoryAdapter;
import com.britezo.moviemanager.adapter.holder.CustomType;
import com.britezo.moviemanager.base.BaseRecyclerAdapter;
import com.britezo.moviemanager.db.SearchHistoryManager;
import com.britezo.moviemanager.db.model.SearchHistory;
import com.britezo.moviemanager.net.model.Search;
import com.britezo.moviemanager.view.CheckableTextView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public class SearchTest extends AppTestBase {

    /** The toolbar's search opens the search screen; an IME search shows results, keeps the key, pages on, and a result opens the detail by douban id. */
    @Test
    public void keywordSearchFromToolbar() throws Exception {
        // A key saved before the screen opens gives the history rows that show before any search.
        SearchHistoryManager.INSTANCE.saveSearchKey("侦探");
        MainActivity main = launch();
        click(main.findViewById(R.id.tvSearch));
        Intent intent = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity activity = start(SearchActivity.class, intent);
        SuperRecyclerView list = activity.findViewById(R.id.recyclerView);
        stepUntil(() -> list.getRecyclerView().getChildCount() > 0);

        // after the history rows, the results' shown end asks for the next page (the more-progress
        // shows, then hides on the reply), which adds nothing twice
        View more = list.findViewById(R.id.more_progress);
        EditText edit = activity.findViewById(R.id.tvSearch);
        edit.setText("星河");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The more-progress view shows only until the reply runs, so stepUntil checks after every
        // single task to catch it, and a plain wait then sees it hidden.
        stepUntil(() -> more.getVisibility() == View.VISIBLE);
        waitFor(() -> more.getVisibility() == View.GONE);
        awaitTitles(list, "星河守望者");
        // Newest key first: 星河 was just saved ahead of 侦探.
        assertEquals(Arrays.asList("星河", "侦探"), keys());

        click(row(list.getRecyclerView(), "星河守望者"));
        Intent detail = nextStarted(activity);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A search result opens the detail by douban_id, while the category list passes id.
        assertEquals("30000001", detail.getStringExtra("douban_id"));

        // a later search that finds nothing empties the list instead of keeping the last results
        search(activity, "无此电影");
        awaitTitles(list);
        // A search with no hits still saves its key at the front.
        assertEquals(Arrays.asList("无此电影", "星河", "侦探"), keys());

        click(activity.findViewById(R.id.tvCancle));
        assertTrue(activity.isFinishing());
    }

    /** Search rules: one history row per key, newest first; empty text starts nothing; a history row searches again without saving; the footer clears. */
    @Test
    public void historyRules() throws Exception {
        SearchActivity first = start(SearchActivity.class, new Intent());
        SuperRecyclerView firstList = first.findViewById(R.id.recyclerView);
        search(first, "星河");
        awaitTitles(firstList, "星河守望者");
        search(first, "侦探");
        awaitTitles(firstList, "雾都侦探");
        // 星河 is searched a second time; the history must keep it once.
        search(first, "星河");
        awaitTitles(firstList, "星河守望者");

        SearchActivity activity = start(SearchActivity.class, new Intent());
        SuperRecyclerView list = activity.findViewById(R.id.recyclerView);
        idle();
        // The header, then the keys newest first (the second search moved 星河 ahead of 侦探), then
        // the clear footer.
        assertEquals(Arrays.asList("搜索记录", "星河", "侦探", "清除搜索记录"), texts(list.getRecyclerView()));

        search(activity, "");
        // An empty key is submitted and time is left for any request it might start; the adapter
        // must still be the history one, and no key is stored.
        Thread.sleep(300);
        idle();
        assertTrue(list.getAdapter() instanceof SearchHistoryAdapter);
        assertEquals(Arrays.asList("星河", "侦探"), keys());

        click(row(list.getRecyclerView(), "侦探"));
        awaitTitles(list, "雾都侦探");
        assertEquals("侦探", ((EditText) activity.findViewById(R.id.tvSearch)).getText().toString());
        // The history row filled the box and searched, but the key order is unchanged and 侦探 did
        // not move to the front, so the key was not saved again.
        assertEquals(Arrays.asList("星河", "侦探"), keys());

        SearchActivity again = start(SearchActivity.class, new Intent());
        SuperRecyclerView againList = again.findViewById(R.id.recyclerView);
        idle();
        // the footer's text takes the click, not its full-width frame
        click(find(row(againList.getRecyclerView(), "清除搜索记录"), TextView.class));
        // After clearing, even the header and footer go, and a new screen shows no rows, so the
        // clear reached the database.
        assertEquals(0, againList.getRecyclerView().getChildCount());
        assertEquals(0, keys().size());
        SearchActivity cleared = start(SearchActivity.class, new Intent());
        idle();
        assertEquals(0, ((SuperRecyclerView) cleared.findViewById(R.id.recyclerView)).getRecyclerView().getChildCount());
    }

    /** The category icon opens the tags; a tag opens the filtered list, which pages on and opens the detail by id. */
    @Test
    public void categoryBrowseFromToolbar() throws Exception {
        MainActivity main = launch();
        click(main.findViewById(R.id.imgCategory));
        Intent intent = nextStarted(main);
        assertEquals(MovieTypeActivity.class.getName(), intent.getComponent().getClassName());
        MovieTypeActivity types = start(MovieTypeActivity.class, intent);
        ViewGroup tagType = types.findViewById(R.id.tagType);
        ViewGroup tagArea = types.findViewById(R.id.tagArea);
        assertTrue(shows(tagType, "剧情") && shows(tagType, "纪录片"));
        assertTrue(shows(tagArea, "中国大陆") && shows(tagArea, "法国"));

        // Child 1 of the area tags is 美国; its CustomType carries the text and its index, 1.
        click(tagArea.getChildAt(1));
        Intent byArea = nextStarted(types);
        assertEquals(MovieTypeSearchActivity.class.getName(), byArea.getComponent().getClassName());
        CustomType area = byArea.getParcelableExtra("type_area");
        assertEquals("美国", area.text);
        assertEquals(1, area.index);

        click(tagType.getChildAt(0));
        Intent byType = nextStarted(types);
        CustomType type = byType.getParcelableExtra("type_category");
        assertEquals("剧情", type.text);
        // A type tag passes only type_category; no area extra is set.
        assertNull(byType.getParcelableExtra("type_area"));

        MovieTypeSearchActivity activity = start(MovieTypeSearchActivity.class, byType);
        // the filter rows hold recyclerViews too: take the results list by its type
        SuperRecyclerView list = find(activity.getWindow().getDecorView(), SuperRecyclerView.class);
        awaitTitles(list, "老城故事", "长街旧梦");
        // Row 0 checks the tapped type, and row 3's sort starts on 按热度.
        assertTrue(filterItem(activity, 0, "剧情").isChecked());
        assertTrue(filterItem(activity, 3, "按热度").isChecked());

        // "all" types: the ten films fill page 1; scrolling asks page 2, which adds nothing twice
        final int[] changes = new int[1];
        // Only changes after which the list holds at least ten titles are counted, so the first
        // count is page 1 with every type and the second is the page-2 reply.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (titles(list).size() >= 10) {
                    changes[0]++;
                }
            }
        });
        // tvAll on the type row drops the 剧情 filter.
        click(filterRow(activity, 0).findViewById(R.id.tvAll));
        waitFor(() -> changes[0] >= 1);
        // Scrolling by 2000 px reaches the list's end and asks for page 2.
        list.getRecyclerView().scrollBy(0, 2000);
        waitFor(() -> changes[0] >= 2);
        List<String> all = titles(list);
        assertEquals(10, all.size());
        // A set of the same size shows that the page-2 reply repeated no title.
        assertEquals(10, new HashSet<>(all).size());

        list.getRecyclerView().scrollToPosition(0);
        idle();
        click(row(list.getRecyclerView(), all.get(0)));
        Intent detail = nextStarted(activity);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the first item's id as the "id" extra.
        assertEquals(((Search) ((BaseRecyclerAdapter<?>) list.getAdapter()).getItem(0)).id, detail.getStringExtra("id"));
    }

    /** Category filter rules: each filter row restarts from page 1 with its value; sort position -1 clears the sort type. */
    @Test
    public void filterRowsRestartFromFirstPage() throws Exception {
        CustomType usa = new CustomType();
        usa.text = "美国";
        usa.index = 1;
        // Started directly with only an area, as MovieTypeActivity passes it for 美国.
        MovieTypeSearchActivity activity = start(MovieTypeSearchActivity.class,
            new Intent().putExtra("type_area", usa));
        SuperRecyclerView list = find(activity.getWindow().getDecorView(), SuperRecyclerView.class);
        // popularity is the default sort
        awaitTitles(list, "荒原之王", "星河守望者", "最后的信使");
        assertTrue(filterItem(activity, 1, "美国").isChecked());

        clickFilter(activity, 3, "按评分");
        // Sorted by rating, the same three films come in another order, so the sort value reached
        // the server.
        awaitTitles(list, "星河守望者", "荒原之王", "最后的信使");
        // the sort row hides its "all" button; position -1 drops the type, back to the server's default
        click(filterRow(activity, 3).findViewById(R.id.tvAll));
        // Back to the popularity order, which the server gives when no sort type is sent.
        awaitTitles(list, "荒原之王", "星河守望者", "最后的信使");

        clickFilter(activity, 0, "科幻");
        // 科幻 narrows the 美国 results to one film.
        awaitTitles(list, "星河守望者");
        click(filterRow(activity, 0).findViewById(R.id.tvAll));
        awaitTitles(list, "荒原之王", "星河守望者", "最后的信使");
        // The area changes from 美国 to 英国 while the type is back to all.
        clickFilter(activity, 1, "英国");
        awaitTitles(list, "雾都侦探", "最后的信使");
        clickFilter(activity, 2, "2012");
        // With 英国 still set, 2012 leaves only 雾都侦探.
        awaitTitles(list, "雾都侦探");
        // a change that matches nothing empties the list
        clickFilter(activity, 1, "法国");
        awaitTitles(list);
    }

    private static void search(SearchActivity activity, String key) {
        // Sets the box and fires IME_ACTION_SEARCH as the keyboard's search key would, then runs
        // the looper so the search starts.
        EditText edit = activity.findViewById(R.id.tvSearch);
        edit.setText(key);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /** Runs the main looper one task at a time until the condition holds, so a state that lasts only until the next task is seen. */
    private static void stepUntil(Callable<Boolean> condition) throws Exception {
        // A 10-second deadline; runOneTask runs one queued main-looper task, and the 1 ms sleep
        // gives background threads time to post their replies.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
    }

    /**
     * Keys come in the order SearchHistoryManager returns them, which the tests expect to be
     * newest first.
     */
    private static List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (SearchHistory history : SearchHistoryManager.INSTANCE.getHistory()) {
            keys.add(history.getSearchKey());
        }
        return keys;
    }

    private static List<String> titles(SuperRecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Titles come from every item in the adapter, shown or not; an adapter that is not a
        // BaseRecyclerAdapter gives an empty list.
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter instanceof BaseRecyclerAdapter) {
            for (Object item : ((BaseRecyclerAdapter<?>) adapter).getItems()) {
                titles.add(((Search) item).title);
            }
        }
        return titles;
    }

    /** Waits until the list holds exactly these titles, in this order. */
    private static void awaitTitles(SuperRecyclerView list, String... expected) throws Exception {
        final List<String> want = Arrays.asList(expected);
        // If the wait fails, assertEquals repeats the check so the failure shows the expected and
        // actual lists; with no titles given, an empty list is awaited.
        try {
            waitFor(() -> want.equals(titles(list)));
        } catch (AssertionError e) {
            assertEquals(want, titles(list));
        }
    }

    /** The texts of the list's shown rows, in order. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Depth first, so a row's texts come in view order; subclasses such as EditText and Button
        // count as TextView and are read too.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Filter row: 0 type, 1 area, 2 year, 3 sort. */
    private static View filterRow(MovieTypeSearchActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.layoutContainer)).getChildAt(index);
    }

    /** The shown item of a filter row, scrolled into view. */
    private static CheckableTextView filterItem(MovieTypeSearchActivity activity, int index, String text) {
        RecyclerView items = filterRow(activity, index).findViewById(R.id.recyclerView);
        List<?> types = ((BaseRecyclerAdapter<?>) items.getAdapter()).getItems();
        // Each match scrolls the filter row so the item's view is laid out before row looks it up
        // by text; the cast expects that view to be the CheckableTextView itself.
        for (int i = 0; i < types.size(); i++) {
            if (text.equals(((CustomType) types.get(i)).text)) {
                items.scrollToPosition(i);
                idle();
            }
        }
        return (CheckableTextView) row(items, text);
    }

    private static void clickFilter(MovieTypeSearchActivity activity, int index, String text) {
        click(filterItem(activity, index, text));
    }
}
