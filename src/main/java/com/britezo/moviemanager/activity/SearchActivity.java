/*
 * Keyword search screen that first shows saved search history, then switches the same recycler
 * view to a results adapter once a search runs. A search starts from the keyboard's search action
 * or from tapping a history entry. Both paths reset the page to 1, set the key on the shared
 * SearchApi and load with loadMore false, but only the keyboard path saves the key to history. The
 * more-listener is installed when a request finishes, so paging only becomes possible after the
 * first search.
 */
package com.britezo.moviemanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.britezo.moviemanager.R;
import com.britezo.moviemanager.db.SearchHistoryManager;
import com.britezo.moviemanager.db.model.SearchHistory;
import com.britezo.moviemanager.adapter.BaseHeaderFooterAdapter;
import com.britezo.moviemanager.adapter.MovieSearchResultRecyclerViewAdapter;
import com.britezo.moviemanager.adapter.SearchHistoryAdapter;
import com.britezo.moviemanager.api.SearchApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.base.BaseRecyclerAdapter;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.Search;
import com.britezo.moviemanager.util.AppConstants;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import java.util.List;

public class SearchActivity extends BaseActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;
    @BindView(R.id.tvSearch)
    EditText tvSearch;
    @BindView(R.id.tvCancle)
    TextView tvCancle;

    private MovieSearchResultRecyclerViewAdapter resultAdapter;
    private SearchHistoryAdapter historyAdapter;
    private SearchApi searchRequest;
    /**
     * Next results page to request; it starts at 1 and rises after each non-empty response.
     */
    private int page = 1;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);
        activity = this;
        searchRequest = new SearchApi();
        registerApi(searchRequest);
        // This screen passes "1" here, while MovieTypeSearchActivity passes "0".
        searchRequest.setEmptySearchByDouban("1");
        setupViews();
    }

    private void loadSearchResults(final boolean loadMore) {
        searchRequest.searchMoviesByParams(activity, searchRequest.getParams(), new DefaultCallback<BaseModelList<Search>>() {
            @Override
            public void onStart() {
                super.onStart();
                // Shown at the start of every request, both a new search and a next page.
                recyclerView.showProgress();
            }

            @Override
            public void onSuccess(BaseModelList<Search> result) {
                if (result.data != null && result.data.size() > 0) {
                    page++;
                    if (!loadMore) {
                        // Swapping in resultAdapter replaces the history list with the results.
                        // It goes in before the items, so that their change reaches the list and
                        // ends the more-loading the history list left on.
                        recyclerView.setAdapter(resultAdapter);
                        resultAdapter.setItems(result.data);
                    } else {
                        resultAdapter.addItems(result.data);
                    }
                } else {
                    // The screen also switches to results when nothing is found, so history is
                    // hidden after any search; a new search with no match empties the list.
                    if (!loadMore) {
                        resultAdapter.setItems(result.data);
                    }
                    recyclerView.setAdapter(resultAdapter);
                }
                // This runs for an empty answer too, leaving page unchanged, so the next
                // more-request repeats that page.
                searchRequest.setPage(String.valueOf(page));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showMessage(activity, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (recyclerView != null) {
                    recyclerView.hideProgress();
                    recyclerView.hideMoreProgress();
                }
                // Each finished request sets the more-listener again. The first one enables
                // paging, which stays off while history is shown.
                setupLoadMore();
            }
        });
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        resultAdapter = new MovieSearchResultRecyclerViewAdapter();
        historyAdapter = new SearchHistoryAdapter();
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        resultAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Search>() {
            @Override
            public void onItemClick(View view, int position, Search item) {
                Intent intent = new Intent(view.getContext(), MovieDetailActivity.class);
                // Results are opened by douban_id under DOUBAN_ID_KEY.
                intent.putExtra(AppConstants.DOUBAN_ID_KEY, ((Search) resultAdapter.getItem(position)).douban_id);
                startActivity(intent);
            }
        });
        historyAdapter.setOnItemClickListener(new BaseHeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String key = historyAdapter.getItem(position).getSearchKey();
                KeyboardUtils.hideSoftInput(activity);
                page = 1;
                searchRequest.setPage(String.valueOf(page));
                searchRequest.setKey(key);
                loadSearchResults(false);
                // The text is filled in after the request is sent, so the field shows the key that
                // was tapped.
                tvSearch.setText(key);
            }
        });
        historyAdapter.setListener(new SearchHistoryAdapter.OnClearListener() {
            @Override
            public void onClear() {
                // After the history is cleared, the empty results adapter is shown in place of the
                // history list.
                SearchHistoryManager.INSTANCE.clearHistory();
                recyclerView.setAdapter(resultAdapter);
            }
        });
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String key = v.getText().toString();
                // Only the search action with non-empty text starts a search; for example,
                // pressing search on an empty field does nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(key)) {
                    KeyboardUtils.hideSoftInput(activity);
                    page = 1;
                    searchRequest.setPage(String.valueOf(page));
                    searchRequest.setKey(key);
                    loadSearchResults(false);
                    // The key is saved after the request is sent. Tapping a history entry does not
                    // save it again.
                    SearchHistoryManager.INSTANCE.saveSearchKey(key);
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        List<SearchHistory> histories = SearchHistoryManager.INSTANCE.getHistory();
        // With no saved history, historyAdapter is still set but has no data.
        if (histories.size() > 0) {
            historyAdapter.setData(histories);
        }
        recyclerView.setAdapter(historyAdapter);
    }

    @OnClick(R.id.tvCancle)
    public void onClick() {
        // The cancel view closes the screen without a search.
        finish();
    }

    private void setupLoadMore() {
        recyclerView.setOnMoreListener(new com.malinskiy.superrecyclerview.OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                searchRequest.setPage(String.valueOf(page));
                loadSearchResults(true);
            }
        });
    }
}
