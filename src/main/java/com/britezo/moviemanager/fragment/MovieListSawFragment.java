/*
 * Shows the signed-in user's collected films in a pull-to-refresh list, and shows child 0 of a
 * ViewSwitcher when signed out or when the list is empty. updateLoginState runs from
 * onViewCreated, onResume and an OK activity result. It fetches through UserApi only when it
 * switches the ViewSwitcher to child 1, and loadCollects' onFinish then picks the child by whether
 * the adapter holds any items. Tapping a row opens MovieDetailActivity with that film's id, and
 * tapping noLoginView either reloads or starts LoginActivity.
 */
package com.britezo.moviemanager.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.activity.MovieDetailActivity;
import com.britezo.moviemanager.activity.user.LoginActivity;
import com.britezo.moviemanager.adapter.MovieListSawAdapter;
import com.britezo.moviemanager.api.UserApi;
import com.britezo.moviemanager.base.BaseFragment;
import com.britezo.moviemanager.base.BaseRecyclerAdapter;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.CollectList;
import com.britezo.moviemanager.util.AppConstants;
import com.britezo.moviemanager.util.Callback2;
import com.britezo.moviemanager.util.UserSession;
import com.britezo.moviemanager.view.NoLoginView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * 看过电影列表
 */
public class MovieListSawFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;

    @BindView(R.id.viewSwitcher)
    ViewSwitcher viewSwitcher;

    @BindView(R.id.noLoginView)
    NoLoginView noLoginView;

    /**
     * A new adapter is built in each onViewCreated, so rows do not outlive the view; each
     * successful load replaces its whole item set.
     */
    private MovieListSawAdapter adapter;
    private UserApi userApi;
    private Callback2 loginListener;
    /**
     * Cached in onCreate and passed to every UserApi call, toast and UserSession check, including
     * callbacks that arrive after the view is gone.
     */
    private Activity activity;

    public MovieListSawFragment() {
    }

    /**
     * Attaches an empty argument Bundle, so getArguments() in onCreate is non-null.
     */
    public static MovieListSawFragment newInstance() {
        MovieListSawFragment fragment = new MovieListSawFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Made once per fragment rather than per view, so it serves every load for the fragment's
        // life; onDestroyView calls execute on it.
        userApi = new UserApi();
        // A logged-in tap on noLoginView reloads the list.
        setLoginListener(this::loadCollects);

        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_movie_list_saw, container, false);

        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new MovieListSawAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCollects();
            }
        });
        recyclerView.setLoadingMore(true);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CollectList>() {
            @Override
            public void onItemClick(View itemView, int position, CollectList data) {
                Intent intent = new Intent(itemView.getContext(), MovieDetailActivity.class);
                // The id is read from the adapter item at the tapped position, cast to
                // CollectList, and is sent under AppConstants.ID_KEY; the data argument is not
                // used.
                intent.putExtra(AppConstants.ID_KEY, ((CollectList) adapter.getItem(position)).id);
                startActivity(intent);
            }
        });

        // Runs before onResume's own call, and that second call finds child 1 already shown, so
        // opening the tab while logged in fetches once.
        updateLoginState();

        // When signed out, the tap opens LoginActivity with request code 10, and onActivityResult
        // reacts to its OK result.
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

    public void setLoginListener(Callback2 callback) {
        this.loginListener = callback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        userApi.execute();
    }

    @Override
    public void onResume() {
        super.onResume();

        updateLoginState();
    }

    /**
     * Any request code with RESULT_OK re-checks the session, so a successful login started from
     * noLoginView switches to the list and loads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            updateLoginState();
        }
    }

    /**
     * Loads only on the switch into child 1. Example: logged in with child 0 shown, this shows
     * child 1 and calls loadCollects; a later onResume finds child 1 already shown and fetches
     * nothing. If that load comes back empty, onFinish returns to child 0, and the next call here
     * fetches again.
     */
    private void updateLoginState() {
        if (UserSession.INSTANCE.isLoggedIn(activity)) {
            if (viewSwitcher.getDisplayedChild() != 1) {
                viewSwitcher.setDisplayedChild(1);
                loadCollects();
            }
        }
        else {
            viewSwitcher.setDisplayedChild(0);
        }

        // Set on every call in either branch, so noLoginView follows the session even while it is
        // not the shown child.
        noLoginView.setLoginState(UserSession.INSTANCE.isLoggedIn(activity));
        noLoginView.showLoginButton();
    }

    /**
     * Always passes the same "1" argument, and onSuccess replaces the adapter's items with
     * result.data, so each call re-reads the list instead of appending to it.
     */
    private void loadCollects() {
        userApi.loadCollections(
                activity,
                "1",
                new DefaultCallback<BaseModelList<CollectList>>() {
                    @Override
                    public void onSuccess(BaseModelList<CollectList> result) {
                        com.orhanobut.logger.Logger.d("onSuccess");

                        // Runs before onFinish, so onFinish's item count already reflects this
                        // result.
                        adapter.setItems(result.data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        showShortToast(activity, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The views are gone once the bindings are cleared. onDestroyView cancels
                        // only the UserApi's last call, so an earlier one still reports here.
                        if (viewSwitcher == null) {
                            return;
                        }
                        // This runs after success and after error alike, and stops the refresh
                        // spinner. A failed refresh keeps showing the earlier items if there are
                        // any, and falls back to child 0 only when the adapter is empty.
                        recyclerView.setRefreshing(false);
                        if (adapter.getItemCount() > 0) {
                            viewSwitcher.setDisplayedChild(1);
                        }
                        else {
                            viewSwitcher.setDisplayedChild(0);
                        }
                    }
                }
        );
    }
}
