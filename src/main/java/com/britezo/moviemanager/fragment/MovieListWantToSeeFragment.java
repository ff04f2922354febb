/*
 * Shows the signed-in user's want-to-see films as expandable groups with floating headers, loaded
 * page by page through UserApi. A pull at the top of the list, a login tap, or the first switch
 * into child 1 reloads from page 1 and replaces the groups, while each time scrolling settles the
 * next page is appended. The page field advances only on non-empty replies, and the loading flag
 * holds back a second paging request until onFinish. Tapping a film sends subscribeMovie and, on
 * success, drops that film and any group it empties from the list.
 */
package com.britezo.moviemanager.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.activity.user.LoginActivity;
import com.britezo.moviemanager.adapter.WishListAdapter;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseFragment;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.Subscribe;
import com.britezo.moviemanager.net.model.WishList;
import com.britezo.moviemanager.util.Callback2;
import com.britezo.moviemanager.util.UserSession;
import com.britezo.moviemanager.view.FloatingGroupHelper;
import com.britezo.moviemanager.view.NoLoginView;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;

/**
 * 想要看电影列表
 */
public class MovieListWantToSeeFragment extends BaseFragment {
    private Activity activity;
    /**
     * Next page to ask for: reset to 1 before every reload and raised by one only when a reply
     * holds groups.
     */
    private int page = 1;
    private WishListAdapter wishAdapter;
    /**
     * Set by loadNextPage and cleared in onFinish; reloads from page 1 neither test nor set it.
     */
    private boolean loading = false;
    private UserApi userApi;
    private WrapperExpandableListAdapter expandableAdapter;
    /**
     * These three mirror the latest scroll callbacks, so loadNextPage can test them whichever
     * callback calls it.
     */
    private int visibleItemCount;
    private int scrollState;
    private int firstVisibleItem;
    private FloatingGroupHelper floatingHelper;
    private Callback2 loginListener;

    @BindView(R.id.listView)
    FloatingGroupExpandableListView listView;

    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;

    @BindView(R.id.noLoginView)
    NoLoginView noLoginView;

    public MovieListWantToSeeFragment() {
    }

    public static MovieListWantToSeeFragment newInstance() {
        MovieListWantToSeeFragment fragment = new MovieListWantToSeeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setLoginListener(Callback2 callback) {
        this.loginListener = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        userApi = new UserApi();
        // Run by a noLoginView tap while logged in: restarts paging at 1 and replaces the groups.
        setLoginListener(() -> {
            page = 1;
            loadWishes("1", false);
        });

        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_movie_list_want_to_see, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userApi.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The adapter goes with the fragment; onViewCreated builds a new one for each view.
        if (wishAdapter != null) {
            wishAdapter = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        wishAdapter = new WishListAdapter();
        // wishAdapter holds the groups and is wrapped by expandableAdapter, which is what the list
        // view is given; loadWishes notifies the wrapper, the subscribe reply notifies
        // wishAdapter.
        floatingHelper = new FloatingGroupHelper(activity, listView);
        expandableAdapter = new WrapperExpandableListAdapter(wishAdapter);
        listView.setAdapter(expandableAdapter);
        listView.setGroupIndicator(null);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                MovieListWantToSeeFragment.this.firstVisibleItem = firstVisibleItem;
                MovieListWantToSeeFragment.this.visibleItemCount = visibleItemCount;

                // Pull-to-refresh is enabled only while the first row is visible, so a downward
                // drag further into the list scrolls instead of refreshing.
                if (firstVisibleItem == 0) {
                    refreshLayout.setEnabled(true);
                }
                else {
                    refreshLayout.setEnabled(false);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                MovieListWantToSeeFragment.this.scrollState = scrollState;
                // Called on every scroll-state change, but loadNextPage acts only when the new
                // state is idle.
                loadNextPage();
            }

            // Asks for the next page whenever scrolling settles with rows on screen, wherever in
            // the list that is. Example: after page 1 loads, page is 2; stopping the scroll sends
            // loadWishes("2", true), which appends; an empty reply leaves page at 2, so the next
            // stop asks for page 2 again.
            private void loadNextPage() {
                if (visibleItemCount > 0
                        && scrollState == SCROLL_STATE_IDLE
                        && !loading) {
                    // Set before the request so that another idle state before onFinish does not
                    // send a second one.
                    loading = true;
                    loadWishes(String.valueOf(page), true);
                }
            }
        });
        wishAdapter.setListener(new WishListAdapter.OnWishItemClickListener() {
            @Override
            public void onItemClick(View itemView, String id, final int groupPosition, final int childPosition) {
                // The row's group and film are taken now: an earlier tap's reply may move the
                // positions before this one's arrives.
                final WishList group = wishAdapter.getWishGroup(groupPosition);
                final WishList.ListBean item = wishAdapter.getWishItem(groupPosition, childPosition);
                // Only a successful reply changes the list; an error just shows its message.
                userApi.subscribeMovie(
                        activity,
                        id,
                        "2",
                        new DefaultCallback<BaseModel<Subscribe>>() {
                            @Override
                            public void onSuccess(BaseModel<Subscribe> result) {
                                showShortToast(activity, result.msg);
                                // update UI, unless the view is gone (onDestroyView cancels only
                                // the UserApi's last call)
                                if (viewSwitcher == null) {
                                    return;
                                }
                                // Removal uses the captured objects through List.remove(Object),
                                // not the tapped positions, so removals that shifted positions in
                                // between cannot hit the wrong row.
                                group.list.remove(item);
                                if (group.list.size() == 0) {
                                    wishAdapter.getGroups().remove(group);
                                }
                                // When the last group is gone, the view falls back to child 0, as
                                // an empty first page does.
                                if (wishAdapter.getGroups().size() == 0) {
                                    viewSwitcher.setDisplayedChild(0);
                                }
                                wishAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                                showShortToast(activity, msg);
                            }
                        }
                );
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over: page goes back to 1 and loadMore is false, so the reply
                // replaces the groups instead of appending to them.
                page = 1;
                loadWishes(String.valueOf(page), false);
            }
        });

        // Runs before onResume's own call, which then finds child 1 already shown and fetches
        // nothing more.
        updateLoginState();

        noLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserSession.INSTANCE.isLoggedIn(activity)) {
                    if (loginListener != null) loginListener.execute();
                }
                else {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivityForResult(intent, 10);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        updateLoginState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            updateLoginState();
        }
    }

    /**
     * Reloads only on the switch into child 1, with page reset to 1; while child 1 is already
     * shown, onResume and OK login results fetch nothing.
     */
    private void updateLoginState() {
        if (UserSession.INSTANCE.isLoggedIn(activity)) {
            if (viewSwitcher.getDisplayedChild() != 1) {
                viewSwitcher.setDisplayedChild(1);
                page = 1;
                loadWishes("1", false);
            }
        }
        else {
            viewSwitcher.setDisplayedChild(0);
        }

        noLoginView.setLoginState(UserSession.INSTANCE.isLoggedIn(activity));
        noLoginView.showLoginButton();
    }

    /**
     * The page parameter shadows the page field, which is why the reply code writes
     * MovieListWantToSeeFragment.this.page; loadMore chooses between appending and replacing.
     */
    private void loadWishes(String page, final boolean loadMore) {
        userApi.loadWishList(
                activity,
                page,
                new DefaultCallback<BaseModelList<WishList>>() {
                    @Override
                    public void onSuccess(BaseModelList<WishList> result) {
                        com.orhanobut.logger.Logger.d("onSuccess");
                        // The views and wishAdapter are gone with the fragment's view.
                        // onDestroyView cancels only the UserApi's last call, so an earlier one
                        // still reports here.
                        if (viewSwitcher == null) {
                            return;
                        }

                        // A reply with groups raises page by one, replaces or appends the groups
                        // and shows child 1. Example: a refresh sets page to 1, and a reply with
                        // three groups sets page to 2 and replaces the list.
                        if (result.data != null && result.data.size() != 0) {
                            MovieListWantToSeeFragment.this.page++;
                            if (!loadMore) {
                                wishAdapter.setGroups(result.data);
                            }
                            else {
                                wishAdapter.addGroups(result.data);
                            }
                            expandableAdapter.notifyDataSetChanged();
                            viewSwitcher.setDisplayedChild(1);
                        }
                        else if (result.data != null && result.data.size() == 0 && MovieListWantToSeeFragment.this.page == 1){
                            viewSwitcher.setDisplayedChild(0);
                        }
                        else if (result.data == null && MovieListWantToSeeFragment.this.page == 1) {
                            viewSwitcher.setDisplayedChild(0);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // On error page does not advance, so the next scroll stop asks for the
                        // same page again.
                        super.onError(code, msg);
                        com.orhanobut.logger.Logger.d("onFailure");
                        showShortToast(activity, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This always runs, so both the paging guard and the refresh spinner (while
                        // the view exists) are released even after an error.
                        loading = false;
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                }
        );
    }
}
