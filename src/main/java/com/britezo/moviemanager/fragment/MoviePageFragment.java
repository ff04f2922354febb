/*
 * Shared base for the home movie lists. onCreateView builds the RecyclerView and the adapter, then
 * loads page 1. Scrolling to the last row loads the next page while loading is false and hasMore
 * is true. A subclass's loadPage sends the request, and its PageCallback calls onPageLoaded and
 * clears loading. Row clicks open the detail page. "Want" clicks go through a one-time guide and a
 * login check, then subscribe and mark the item with setWanted.
 */
package com.britezo.moviemanager.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.activity.MovieDetailActivity;
import com.britezo.moviemanager.activity.user.LoginActivity;
import com.britezo.moviemanager.adapter.BaseHeaderFooterAdapter;
import com.britezo.moviemanager.adapter.OnItemClickListener;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.ApiCallHolder;
import com.britezo.moviemanager.base.BaseFragment;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.AdBean;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.Subscribe;
import com.britezo.moviemanager.util.AppConstants;
import com.britezo.moviemanager.util.PreferenceUtil;
import com.britezo.moviemanager.util.UserSession;
import com.britezo.moviemanager.view.BannerView;
import com.britezo.moviemanager.view.GuideDialogView;

import java.util.List;

/**
 * 首页的电影列表页：广告做头部，滚到底加载下一页，空页停止翻页；
 * 行点击进详情，"想看"登录后订阅，未登录去登录，第一次点击先显示引导
 */
public abstract class MoviePageFragment<T, A extends ApiCallHolder> extends BaseFragment {

    /**
     * Set at the start of onCreateView and used as the Context for requests, toasts and intents.
     */
    protected Activity activity;
    protected BaseHeaderFooterAdapter<T> adapter;
    /**
     * Supplied by the subclass constructor and cancelled in onDestroyView.
     */
    protected final A pageApi;
    private BannerView bannerView;
    private final UserApi userApi = new UserApi();
    /**
     * Next page to request: starts at 1 and becomes page + 1 after each page is loaded.
     */
    private int page = 1;
    /**
     * True from load until PageCallback.onFinish, so scroll events do not start a second request.
     */
    private boolean loading;
    /**
     * Set false by an empty or null page, which stops scroll loading. load(1) sets it back to
     * true.
     */
    private boolean hasMore = true;

    /**
     * 行上"想看"的点击，交给各列表的 adapter
     */
    protected final OnItemClickListener onWantClick = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String id) {
            // The adapter reports the movie id and the row position; wantMovie later uses the
            // position to find the item to mark.
            wantMovie(id, position);
        }
    };

    protected MoviePageFragment(A pageApi) {
        // The API is fixed at construction and cannot be replaced afterwards.
        this.pageApi = pageApi;
    }

    /**
     * Called once per onCreateView; the returned adapter is the one the scroll and click logic
     * uses.
     */
    protected abstract BaseHeaderFooterAdapter<T> createAdapter();

    /**
     * Must send the request for this page and report it through a PageCallback that calls
     * onPageLoaded.
     */
    protected abstract void loadPage(int page);

    /**
     * Returns the movie id sent to MovieDetailActivity.
     */
    protected abstract String getId(T item);

    /**
     * Marks the item as wanted after a successful subscribe; notifyDataSetChanged follows.
     */
    protected abstract void setWanted(T item);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_movie_page, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        // The banner is built against the RecyclerView, but it is only attached as a header once a
        // first page brings ads.
        bannerView = new BannerView(activity, recyclerView);
        adapter.setOnItemClickListener(new BaseHeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(view.getContext(), MovieDetailActivity.class);
                intent.putExtra(AppConstants.ID_KEY, getId(adapter.getItem(position)));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last visible position reaches the last adapter position. Example:
                // with 21 items, once position 20 is visible, load(page) runs, unless a request is
                // pending or the last page was empty.
                if (!loading && hasMore
                    && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    load(page);
                }
            }
        });
        // Each new view starts again from page 1, whatever was loaded before.
        load(1);
        return view;
    }

    protected void load(int page) {
        // Set before the request so scroll events that arrive while it is in flight are ignored.
        loading = true;
        if (page == 1) {
            // A fresh first load may page again even if an earlier list ran out.
            hasMore = true;
        }
        loadPage(page);
    }

    /**
     * 一页数据到达：第一页替换列表和广告，之后追加；空页表示没有更多
     */
    protected void onPageLoaded(int page, List<T> items, List<AdBean> ads) {
        // Page 1 replaces the whole list; later pages only append. The banner header is set only
        // when the ads are non-empty.
        if (page == 1) {
            adapter.setData(items);
            if (ads != null && !ads.isEmpty()) {
                bannerView.setItems(ads);
                adapter.setHeaderView(bannerView.getView());
            }
        } else if (items != null) {
            adapter.addData(items);
        }
        // Any null or empty page stops paging, including page 1.
        hasMore = items != null && !items.isEmpty();
        // Example: once page 2 arrives, the next scroll requests page 3.
        this.page = page + 1;
    }

    /**
     * 一页请求的回调：出错时提示，结束后允许加载下一页
     */
    protected abstract class PageCallback<R> extends DefaultCallback<R> {
        @Override
        public void onError(int code, String msg) {
            // After the superclass error handling, the server's message is shown as a short toast.
            super.onError(code, msg);
            showShortToast(activity, msg);
        }

        @Override
        public void onFinish() {
            // Clears the in-flight flag so scrolling can request the next page. A failed page
            // leaves the page field unchanged, so the same page is tried again.
            loading = false;
        }
    }

    /**
     * 点击"想看"；第一次点击先显示引导，确认后继续；订阅成功后该行显示已想看
     */
    private void wantMovie(final String id, final int position) {
        // The flag defaults to true, so the guide is shown on the first click ever.
        if ((Boolean) PreferenceUtil.getValue(activity, PreferenceUtil.SHARE_DATA_NAME,
            AppConstants.FIRST_CLICK_KEY, true)) {
            // The flag is stored before the dialog opens, so the guide is shown once even if the
            // dialog is dismissed without confirming.
            PreferenceUtil.putValue(activity, PreferenceUtil.SHARE_DATA_NAME, AppConstants.FIRST_CLICK_KEY, false);
            final Dialog dialog = new Dialog(activity);
            GuideDialogView guideView = new GuideDialogView(activity, null);
            guideView.setConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Runs again with the flag now false, so this call goes on to the login check.
                    wantMovie(id, position);
                }
            });
            dialog.setContentView(guideView.getView());
            dialog.show();
            return;
        }
        // A user who is not logged in is sent to the login screen and nothing is subscribed; the
        // click must be repeated afterwards.
        if (!UserSession.INSTANCE.isLoggedIn(activity)) {
            startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        userApi.subscribeMovie(activity, id, "1", new DefaultCallback<BaseModel<Subscribe>>() {
            @Override
            public void onSuccess(BaseModel<Subscribe> result) {
                // Marks the item at the position captured when the row was clicked, then redraws
                // the list.
                setWanted(adapter.getItem(position));
                adapter.notifyDataSetChanged();
                showShortToast(activity, result.msg);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                showShortToast(activity, msg);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending subscribe and page requests so their callbacks do not touch a
        // destroyed view.
        userApi.execute();
        pageApi.execute();
    }
}
