/*
 * Shows a paged list of search results filtered by genre, area, year and sort order, with the
 * starting genre and area taken from saved state or the launching intent. One SearchApi instance
 * holds every filter and page parameter. Each filter row's click handler writes one parameter,
 * resets the page to 1 and reloads with loadMore false. The recycler's more-listener reuses the
 * current page and appends. setupViews has to run before the first loadSearchResults, because the
 * response callback writes into resultAdapter, which setupViews creates.
 */
package com.britezo.moviemanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.adapter.MovieSearchResultRecyclerViewAdapter;
import com.britezo.moviemanager.adapter.holder.CustomType;
import com.britezo.moviemanager.api.SearchApi;
import com.britezo.moviemanager.base.BaseActivity;
import com.britezo.moviemanager.base.BaseRecyclerAdapter;
import com.britezo.moviemanager.net.DefaultCallback;
import com.britezo.moviemanager.net.model.BaseModelList;
import com.britezo.moviemanager.net.model.Search;
import com.britezo.moviemanager.util.AppConstants;
import com.britezo.moviemanager.view.CustomTypeView;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class MovieTypeSearchActivity extends BaseActivity{

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layoutContainer)
    LinearLayout layoutContainer;
    @BindView(R.id.recyclerView)
    SuperRecyclerView recyclerView;

    private MovieSearchResultRecyclerViewAdapter resultAdapter;
    private SearchApi searchRequest;
    private Activity activity;
    /**
     * Next page to request. It starts at 1, rises after each non-empty response and goes back to 1
     * in resetPage.
     */
    private int page = 1;
    /**
     * Genre and area chosen before this screen opened, or null when none was passed. They are
     * saved across recreation so the same entries can be preselected again.
     */
    private CustomType typeCategory, typeArea;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing them here lets onCreate restore them from the bundle instead of reading the
        // intent again.
        outState.putParcelable(AppConstants.TYPE_CATEGORY_KEY, typeCategory);
        outState.putParcelable(AppConstants.TYPE_AREA_KEY, typeArea);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_type_search);
        activity = this;
        unbinder = ButterKnife.bind(activity);
        searchRequest = new SearchApi();
        registerApi(searchRequest);
        // Saved state takes precedence over the intent, so a recreated activity keeps the picks it
        // was started with.
        if (savedInstanceState != null) {
            typeCategory = savedInstanceState.getParcelable(AppConstants.TYPE_CATEGORY_KEY);
            typeArea = savedInstanceState.getParcelable(AppConstants.TYPE_AREA_KEY);
        } else {
            typeCategory = getIntent().getParcelableExtra(AppConstants.TYPE_CATEGORY_KEY);
            typeArea = getIntent().getParcelableExtra(AppConstants.TYPE_AREA_KEY);
        }

        // This screen passes "0" here, while SearchActivity passes "1".
        searchRequest.setEmptySearchByDouban("0");
        // "1" matches the first sort entry, which createSortView marks as checked: the sort click
        // maps position p to p+1, so position 0 gives "1".
        searchRequest.setType("1");
        // Genres and countries are only set when a value was passed; otherwise the first request
        // goes out without them.
        if (typeCategory != null) {
            searchRequest.setGenres(typeCategory.text);
        }
        if (typeArea != null) {
            searchRequest.setCountries(typeArea.text);
        }
        setupViews();
        loadSearchResults(false);
    }

    /**
     * With loadMore false the adapter contents are replaced; with true the new page is appended.
     */
    private void loadSearchResults(final boolean loadMore) {
        searchRequest.searchMoviesByParams(activity, searchRequest.getParams(), new DefaultCallback<BaseModelList<Search>>() {

            @Override
            public void onSuccess(BaseModelList<Search> result) {
                if (result.data != null) {
                    if (result.data.size() > 0) {
                        // For example, a non-empty answer for page 1 makes page 2, and the request
                        // is given page 2 below, so the next more-request fetches the second page.
                        page++;
                        if (!loadMore) {
                            resultAdapter.setItems(result.data);
                        } else {
                            resultAdapter.addItems(result.data);
                        }
                    } else {
                        // Appending an empty list leaves the shown items unchanged; a changed
                        // filter with no match empties the list.
                        if (loadMore) {
                            resultAdapter.addItems(result.data);
                        } else {
                            resultAdapter.setItems(result.data);
                        }
                    }
                    // This also runs for an empty answer, which leaves the page number unchanged,
                    // so the same page is asked for again on the next more-request.
                    searchRequest.setPage(String.valueOf(page));
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                showMessage(activity, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // recyclerView is set to null when the view bindings are cleared, so a callback
                // that arrives after that skips the progress calls.
                if (recyclerView != null) {
                    recyclerView.hideProgress();
                    recyclerView.hideMoreProgress();
                }
            }
        });
    }

    private void setupViews() {
        tvTitle.setText(getString(R.string.search_type_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The filter rows are stacked in this order: genre, area, year, sort.
        layoutContainer.addView(createTypeView());
        layoutContainer.addView(createAreaView());
        layoutContainer.addView(createYearView());
        layoutContainer.addView(createSortView());
        resultAdapter = new MovieSearchResultRecyclerViewAdapter();
        resultAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Search>() {
            @Override
            public void onItemClick(View view, int position, Search item) {
                Intent intent = new Intent(view.getContext(), MovieDetailActivity.class);
                // The detail screen gets the result's id under ID_KEY, whereas SearchActivity
                // sends douban_id under DOUBAN_ID_KEY.
                intent.putExtra(AppConstants.ID_KEY, ((Search) resultAdapter.getItem(position)).id);
                startActivity(intent);
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setOnMoreListener(new com.malinskiy.superrecyclerview.OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                // page already holds the number after the last loaded page, so this requests the
                // next one.
                searchRequest.setPage(String.valueOf(page));
                loadSearchResults(true);
            }
        });
        recyclerView.setAdapter(resultAdapter);
    }

    private View createSortView() {
        CustomTypeView view = new CustomTypeView(activity, layoutContainer);
        // Only the sort row calls hideAllButton. Its first entry is checked by hand to match the
        // type "1" set in onCreate.
        view.hideAllButton();
        view.setTypes(getResources().getStringArray(R.array.search_sort));
        ((CustomType) view.getAdapter().getItem(0)).checked = true;
        view.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CustomType>() {
            @Override
            public void onItemClick(View view, int position, CustomType item) {
                // Position -1 sends an empty type; otherwise entries are numbered from 1, for
                // example position 2 gives "3".
                searchRequest.setType(position == -1 ? "" : String.valueOf(position + 1));
                resetPage();
                loadSearchResults(false);
            }
        });
        return view.getView();
    }

    private View createYearView() {
        CustomTypeView view = new CustomTypeView(activity, layoutContainer);
        view.setTypes(getResources().getStringArray(R.array.search_year));
        view.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CustomType>() {
            @Override
            public void onItemClick(View view, int position, CustomType item) {
                // The year entry's text is sent as the years parameter unchanged.
                searchRequest.setYears(item.text);
                resetPage();
                loadSearchResults(false);
            }
        });
        return view.getView();
    }

    private View createAreaView() {
        CustomTypeView view = new CustomTypeView(activity, layoutContainer);
        view.setTypes(getResources().getStringArray(R.array.search_area));
        view.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CustomType>() {
            @Override
            public void onItemClick(View view, int position, CustomType item) {
                searchRequest.setCountries(item.text);
                resetPage();
                loadSearchResults(false);
            }
        });
        if (typeArea != null) {
            // Preselects the entry matching the area passed in, so the row agrees with the
            // countries parameter already set in onCreate.
            view.selectType(typeArea);
        }
        return view.getView();
    }

    private View createTypeView() {
        CustomTypeView view = new CustomTypeView(activity, layoutContainer);
        view.setTypes(getResources().getStringArray(R.array.search_type));
        view.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CustomType>() {
            @Override
            public void onItemClick(View view, int position, CustomType item) {
                searchRequest.setGenres(item.text);
                resetPage();
                loadSearchResults(false);
            }
        });
        if (typeCategory != null) {
            // Preselects the entry matching the genre passed in, mirroring the genres parameter
            // set in onCreate.
            view.selectType(typeCategory);
        }
        return view.getView();
    }

    /**
     * Every filter click calls this before reloading, so a changed filter always starts from page
     * 1 rather than the page reached under the old filter.
     */
    private void resetPage() {
        page = 1;
        searchRequest.setPage(String.valueOf(page));
    }
}
