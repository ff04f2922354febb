/*
 * Exercises the movie detail screen against the test server's seed films, mainly films 1 and 10.
 * It covers header content, summary folding, comment paging, the signed-in actions that the server
 * must persist, sharing, the big poster viewer, the web page and the signed-out redirects to
 * login. Detail screens are started either from a launcher row via openFirstInTheaters or directly
 * with an id or douban_id extra. They are inspected through helpers that locate a RecyclerView by
 * its adapter type and scroll the comment list row by row. State is created on the server through
 * AppTestBase's signIn and postComment. Because the server and its comments are shared by all
 * tests, a comment may end up on a later page.
 */
package com.britezo.moviemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.britezo.moviemanager.activity.BigImageActivity;
import com.britezo.moviemanager.activity.MainActivity;
import com.britezo.moviemanager.activity.MovieDetailActivity;
import com.britezo.moviemanager.activity.WebActivity;
import com.britezo.moviemanager.activity.user.LoginActivity;
import com.britezo.moviemanager.adapter.HotMovieRecyclerViewAdapter;
import com.britezo.moviemanager.adapter.MovieDetailRecyclerAdapter;
import com.britezo.moviemanager.adapter.PostersRecyclerViewAdapter;
import com.britezo.moviemanager.api.MovieDetailApi;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.MovieDetail;
import com.britezo.moviemanager.net.model.MyCommentList;
import com.britezo.moviemanager.util.UserSession;
import com.britezo.moviemanager.view.MovieDetailHeaderView;
import com.kennyc.bottomsheet.BottomSheet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class DetailTest extends AppTestBase {

    /** A launcher in-theaters row opens the detail by "id": header, poster strip and the first comments. */
    @Test
    public void detailFromLauncherRowShowsHeaderAndComments() throws Exception {
        // The header fields are filled only after the detail request returns, hence the wait
        // before any assertion.
        MovieDetailActivity detail = openFirstInTheaters();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> shows(root, "星河守望者") && shows(root, "科幻/冒险"));
        assertTrue(shows(root, "美国|128分钟") && shows(root, "艾伦·卡特") && shows(root, "米娅·霍尔/杰克·林奇"));
        assertTrue(shows(root, "想看") && shows(root, "评分"));
        // Only the start of the summary is compared, because the full text is long and its folding
        // is tested separately.
        assertTrue(((TextView) detail.findViewById(R.id.tvSummary)).getText().toString().startsWith("在银河边缘的空间站上"));
        // The poster strip is a separate RecyclerView inside the header, found by its adapter
        // type.
        assertEquals(3, recycler(root, PostersRecyclerViewAdapter.class).getAdapter().getItemCount());
        // other tests may have pushed this seed comment to a later page: scrolling pages on
        waitFor(() -> commentRow(detail, "特效很震撼，结尾有点仓促。") != null);
    }

    /** A score written without a decimal point, such as "8", shows in the header as it is. */
    @Test
    public void wholeNumberScoreShows() throws Exception {
        // The screen only provides a context and a parent view; the header under test is built
        // separately below.
        MovieDetailActivity detail = start(MovieDetailActivity.class, new Intent().putExtra("id", "1"));
        final MovieDetail[] movie = new MovieDetail[1];
        new MovieDetailApi().loadMovieDetail(detail, "1", null, new DefaultCallback<BaseModel<MovieDetail>>() {
            @Override
            public void onSuccess(BaseModel<MovieDetail> result) {
                movie[0] = result.data;
            }
        });
        waitFor(() -> movie[0] != null);
        // The star field is overwritten locally after loading, so this checks formatting of a
        // whole-number score without changing the server's data.
        movie[0].star = "8";
        // A fresh header bound to the altered film, so nothing the screen rendered earlier
        // interferes.
        MovieDetailHeaderView header = new MovieDetailHeaderView(detail, (ViewGroup) detail.findViewById(R.id.recyclerView));
        header.bind(movie[0], detail);
        assertEquals("8", ((TextView) header.getView().findViewById(R.id.tvMarks)).getText().toString());
    }

    /** The summary toggle: shown for a summary over three lines, it expands and folds back; hidden for a short one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void summaryToggleOnlyForLongSummary() throws Exception {
        MovieDetailActivity detail = start(MovieDetailActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> shows(detail.getWindow().getDecorView(), "星河守望者"));
        TextView summary = (TextView) detail.findViewById(R.id.tvSummary);
        CheckBox more = (CheckBox) detail.findViewById(R.id.tvMore);
        // Film 1's summary has to exceed three lines for the toggle to appear; folded, it is
        // capped at three.
        assertTrue(summary.getLineCount() > 3);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(3, summary.getMaxLines());
        click(more);
        // Expanded, the cap equals the real line count, and a second click restores the cap of
        // three.
        assertEquals(summary.getLineCount(), summary.getMaxLines());
        click(more);
        assertEquals(3, summary.getMaxLines());

        MovieDetailActivity shortOne = start(MovieDetailActivity.class, new Intent().putExtra("id", "10"));
        waitFor(() -> shows(shortOne.getWindow().getDecorView(), "老城故事"));
        // One more idle lets the post-layout check that hides the toggle run.
        idle();
        assertEquals(View.GONE, shortOne.findViewById(R.id.tvMore).getVisibility());
    }

    /** Comments past the first page arrive when the list is scrolled to its end. */
    @Test
    public void commentsPageOnScroll() throws Exception {
        String phone = signIn();
        List<String> texts = new ArrayList<>();
        // Eleven comments, one more than a page of ten, so the last can only arrive on the second
        // page.
        for (int i = 1; i <= 11; i++) {
            String text = "第" + i + "条 " + phone;
            // Each text includes the user's phone number, keeping it unique among comments other
            // tests post to film 10.
            postComment("10", text);
            texts.add(text);
        }
        MovieDetailActivity detail = start(MovieDetailActivity.class, new Intent().putExtra("id", "10"));
        waitFor(() -> shows(detail.getWindow().getDecorView(), "老城故事"));
        RecyclerView list = recycler(detail.getWindow().getDecorView(), MovieDetailRecyclerAdapter.class);
        // the detail brings one page of ten; the end of the list asks for the next
        assertEquals(1 + 10, list.getAdapter().getItemCount());
        // Scrolling to the last comment row is what triggers the next page request.
        list.scrollToPosition(10);
        waitFor(() -> list.getAdapter().getItemCount() > 1 + 10);
        for (String text : texts) {
            // commentRow scrolls the whole list, which also reaches rows from the second page.
            assertNotNull(text, commentRow(detail, text));
        }
    }

    /** Signed in: want, mark with a chosen star, post a comment and like it; the server keeps all four. */
    @Test
    public void signedInWantMarkCommentAndLike() throws Exception {
        String phone = signIn();
        MovieDetailActivity detail = openFirstInTheaters();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> shows(root, "星河守望者"));
        View want = detail.findViewById(R.id.layoutWant);
        View mark = detail.findViewById(R.id.layoutMark);

        click(want);
        // The label changes only after the server confirms, so the wait covers the round trip.
        waitFor(() -> shows(want, "已想看"));

        click(mark);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RatingBar stars = find(dialog.getWindow().getDecorView(), RatingBar.class);
        // Four stars are chosen in the dialog's RatingBar before confirming; the label flips once
        // the server accepts the score.
        stars.setRating(4);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> shows(mark, "已评分"));

        String text = "好看 " + phone;
        EditText input = (EditText) detail.findViewById(R.id.etComment);
        input.setText(text);
        click(detail.findViewById(R.id.tvSend));
        waitFor(() -> commentRow(detail, text) != null);
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());
        // The like count of a new comment starts at zero, and one like by this user raises it to
        // one.
        TextView like = (TextView) commentRow(detail, text).findViewById(R.id.tvLike);
        assertEquals("0", like.getText().toString());
        click(like);
        waitFor(() -> "1".equals(((TextView) commentRow(detail, text).findViewById(R.id.tvLike)).getText().toString()));

        // A second detail screen reloads everything from the server, proving want, mark, the
        // comment and its like were persisted rather than only shown.
        MovieDetailActivity again = start(MovieDetailActivity.class, new Intent().putExtra("id", "1"));
        View againRoot = again.getWindow().getDecorView();
        waitFor(() -> shows(againRoot, "已想看") && shows(againRoot, "已评分"));
        waitFor(() -> commentRow(again, text) != null);
        assertEquals("1", ((TextView) commentRow(again, text).findViewById(R.id.tvLike)).getText().toString());
    }

    /** Share: the toolbar share opens the share sheet; a platform shares and closes it. */
    @Test
    public void shareOpensShareSheet() throws Exception {
        MovieDetailActivity detail = start(MovieDetailActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> shows(detail.getWindow().getDecorView(), "星河守望者"));
        click(detail.findViewById(R.id.tvShare));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Tapping share is expected to show a BottomSheet dialog with both platform entries.
        assertTrue(sheet instanceof BottomSheet && sheet.isShowing());
        View body = sheet.getWindow().getDecorView();
        assertTrue(shows(body, "微信") && shows(body, "微博"));
        click(sheet.findViewById(R.id.textView_weibo));
        // Picking a platform dismisses the sheet.
        assertFalse(sheet.isShowing());
    }

    /** A poster in the detail's strip opens the big images at that poster; a double tap zooms it. */
    @Test
    public void posterOpensBigImageAtItsPositionAndDoubleTapZooms() throws Exception {
        MovieDetailActivity detail = start(MovieDetailActivity.class, new Intent().putExtra("id", "1"));
        View root = detail.getWindow().getDecorView();
        waitFor(() -> shows(root, "星河守望者"));
        RecyclerView strip = recycler(root, PostersRecyclerViewAdapter.class);
        // The strip fills only after the detail loads, so the wait is for row 1 to be laid out.
        waitFor(() -> row(strip, 1) != null);
        click(row(strip, 1));
        Intent intent = nextStarted(detail);
        assertEquals(BigImageActivity.class.getName(), intent.getComponent().getClassName());
        // The full list of three posters is passed along, not just the tapped one.
        assertEquals(3, intent.getStringArrayListExtra("img_list").size());

        BigImageActivity big = start(BigImageActivity.class, intent);
        ViewPager pager = (ViewPager) big.findViewById(R.id.viewPager);
        // The pager opens on the tapped poster's position, here 1.
        assertEquals(1, pager.getCurrentItem());
        ImageView page = (ImageView) shownPage(pager);
        // the image arrives from the server before it can be zoomed
        waitFor(() -> page.getDrawable() != null && page.getDrawable().getIntrinsicWidth() > 0);
        // mapRadius(1f) measures the image matrix's scale. For example, a starting value of 0.5
        // would need more than 0.75 after the double tap.
        float before = page.getImageMatrix().mapRadius(1f);
        doubleTap(page);
        // Lets the zoom animation run to completion before the matrix is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.getImageMatrix().mapRadius(1f) > before * 1.5f);
    }

    /** The web page a banner link opens (HomeTest) loads its "url"; the up arrow closes it. */
    @Test
    public void webPageLoadsUrlAndUpArrowCloses() throws Exception {
        // Built from this sandbox's server URL, so it matches what the page would load in the app.
        String url = server.baseUrl() + "index.php?r=page/movie&id=2";
        WebActivity web = start(WebActivity.class, new Intent().putExtra("url", url));
        WebView webView = (WebView) web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(web.isFinishing());
    }

    /** Signed out, want, mark, like and send each open login and send nothing. */
    @Test
    public void signedOutActionsOpenLogin() throws Exception {
        // Signed out explicitly, since an earlier test in this sandbox may have left a user signed
        // in.
        UserSession.INSTANCE.logout(RuntimeEnvironment.getApplication());
        MovieDetailActivity detail = start(MovieDetailActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> shows(detail.getWindow().getDecorView(), "星河守望者"));
        ((EditText) detail.findViewById(R.id.etComment)).setText("不登录也想说");
        List<View> actions = new ArrayList<>();
        actions.add(detail.findViewById(R.id.layoutWant));
        actions.add(detail.findViewById(R.id.layoutMark));
        actions.add(detail.findViewById(R.id.tvSend));
        RecyclerView comments = recycler(detail.getWindow().getDecorView(), MovieDetailRecyclerAdapter.class);
        // Position 1 is the first comment row, as position 0 is the header; scrolling lays it out
        // so its like view exists.
        comments.scrollToPosition(1);
        idle();
        TextView like = (TextView) row(comments, 1).findViewById(R.id.tvLike);
        String likes = like.getText().toString();
        actions.add(like);
        for (View action : actions) {
            click(action);
            // Every action must start LoginActivity; each iteration consumes its own intent, so
            // one missed redirect fails at its own step.
            Intent intent = nextStarted(detail);
            assertNotNull(intent);
            assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        }
        // Neither the mark dialog nor any other dialog was shown.
        assertNull(ShadowDialog.getLatestDialog());
        // The like count and the want label stay as they were, so nothing reached the server.
        assertEquals(likes, like.getText().toString());
        assertTrue(shows(detail.getWindow().getDecorView(), "想看"));
    }

    /** Signed in, a blank comment is refused with the field error and never reaches the server. */
    @Test
    public void emptyCommentRefused() throws Exception {
        signIn();
        MovieDetailActivity detail = start(MovieDetailActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> shows(detail.getWindow().getDecorView(), "星河守望者"));
        EditText input = (EditText) detail.findViewById(R.id.etComment);
        // Whitespace alone counts as blank.
        input.setText("   ");
        click(detail.findViewById(R.id.tvSend));
        assertEquals("请输入短评内容", String.valueOf(input.getError()));
        // No login redirect either, since the user is signed in.
        assertNull(nextStarted(detail));
        final List<MyCommentList>[] mine = new List[1];
        // The new user's comments on film 1 are read back from the server; an empty list proves
        // the blank comment was never posted.
        new UserApi().loadMyComments(detail, "1", new DefaultCallback<BaseModelList<MyCommentList>>() {
            @Override
            public void onSuccess(BaseModelList<MyCommentList> result) {
                mine[0] = result.data;
            }
        });
        waitFor(() -> mine[0] != null);
        assertTrue(mine[0].isEmpty());
    }

    /** The detail opened by "douban_id" (as a search result does) uses the film's id for its actions. */
    @Test
    public void detailByDoubanId() throws Exception {
        signIn();
        // Opened by its douban_id alone; the want action must still reach the server with the
        // film's own id, or the label never flips.
        MovieDetailActivity detail = start(MovieDetailActivity.class, new Intent().putExtra("douban_id", "30000009"));
        View root = detail.getWindow().getDecorView();
        waitFor(() -> shows(root, "雾都侦探"));
        View want = detail.findViewById(R.id.layoutWant);
        click(want);
        waitFor(() -> shows(want, "已想看"));
    }

    // ---- helpers ----

    /** Launcher, first in-theaters row (the newest release, film 1), then the detail it starts. */
    private static MovieDetailActivity openFirstInTheaters() throws Exception {
        MainActivity main = launch();
        RecyclerView list = recycler(main.getWindow().getDecorView(), HotMovieRecyclerViewAdapter.class);
        // The list fills after the launcher's request returns; the row at adapter position 1 is
        // expected to open film 1.
        waitFor(() -> row(list, 1) != null);
        click(row(list, 1));
        Intent intent = nextStarted(main);
        assertEquals(MovieDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail is opened with the film's id extra, not the douban_id.
        assertEquals("1", intent.getStringExtra("id"));
        return start(MovieDetailActivity.class, intent);
    }

    /** The shown comment row holding the text, after scrolling the comments into view; null if none. */
    private static View commentRow(MovieDetailActivity detail, String text) {
        RecyclerView list = recycler(detail.getWindow().getDecorView(), MovieDetailRecyclerAdapter.class);
        // Starts at 1 to skip the header. The bound is re-read on every pass, so pages loaded by
        // scrolling to the end are searched as well.
        for (int position = 1; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            // Scrolling then idling lays out the row, so row() finds its holder; rows far from the
            // scroll point are otherwise not bound.
            idle();
            View row = row(list, position);
            // Only the comment text view is matched, so the same text appearing elsewhere in the
            // row does not count.
            if (row != null && shows(row.findViewById(R.id.tvComment), text)) {
                return row;
            }
        }
        return null;
    }

    /** The pager's child laid out where the pager is scrolled to. */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's current horizontal
            // scroll.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Both taps land at the view's center.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        // Down and up at 0 and 50 ms, then down and up at 150 and 200 ms, close enough to be read
        // as one double tap.
        long[] times = {t, t + 50, t + 150, t + 200};
        for (int i = 0; i < actions.length; i++) {
            // Each tap's events share that tap's down time, t for the first and t + 150 for the
            // second, as MotionEvent.obtain expects.
            view.dispatchTouchEvent(MotionEvent.obtain(i < 2 ? t : t + 150, times[i], actions[i], x, y, 0));
        }
    }

    private static RecyclerView recycler(View view, Class<?> adapterType) {
        // Matched by adapter type, because the screen holds more than one RecyclerView, such as
        // the comment list and the poster strip in its header.
        if (view instanceof RecyclerView && adapterType.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i), adapterType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
