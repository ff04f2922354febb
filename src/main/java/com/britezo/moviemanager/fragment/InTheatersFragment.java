/*
 * In-theaters list page. Each page request sends the currently stored city, and the city is
 * remembered so that onResume can reload from page 1 when it has changed since the last request.
 */
package com.britezo.moviemanager.fragment;

import com.britezo.moviemanager.activity.CityActivity;
import com.britezo.moviemanager.adapter.BaseHeaderFooterAdapter;
import com.britezo.moviemanager.adapter.HotMovieRecyclerViewAdapter;
import com.britezo.moviemanager.api.InTheatersApi;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.InTheaters;

/**
 * 近期热映：按所选城市分页加载
 */
public class InTheatersFragment extends MoviePageFragment<InTheaters.InTheatersBean, InTheatersApi> {

    /**
     * City sent with the latest page request; null until the first loadPage.
     */
    private String city;

    public InTheatersFragment() {
        super(new InTheatersApi());
    }

    @Override
    protected BaseHeaderFooterAdapter<InTheaters.InTheatersBean> createAdapter() {
        HotMovieRecyclerViewAdapter hotAdapter = new HotMovieRecyclerViewAdapter();
        hotAdapter.setOnItemClickListener(onWantClick);
        return hotAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 城市变了就从第一页重新加载
        if (city != null && !city.equals(CityActivity.getCity(activity))) {
            load(1);
        }
    }

    @Override
    protected void loadPage(final int page) {
        // Stored before the request so the next onResume compares against the city that was
        // actually requested.
        city = CityActivity.getCity(activity);
        pageApi.loadInTheaters(activity, city, String.valueOf(page),
            new PageCallback<BaseModel<InTheaters>>() {
                @Override
                public void onSuccess(BaseModel<InTheaters> result) {
                    // Same hand-off as other list pages: the page number decides whether to
                    // replace or append, and ads go to the banner.
                    onPageLoaded(page, result.data.in_theaters, result.data.ad);
                }
            });
    }

    @Override
    protected String getId(InTheaters.InTheatersBean item) {
        return item.id;
    }

    @Override
    protected void setWanted(InTheaters.InTheatersBean item) {
        // Set only after subscribeMovie succeeds; the adapter shows a value of 1 as already
        // wanted.
        item.is_subscribe = 1;
    }
}
