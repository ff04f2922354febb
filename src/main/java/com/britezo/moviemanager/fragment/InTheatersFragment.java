package com.britezo.moviemanager.fragment;

import android.view.View;

import com.britezo.moviemanager.activity.CityActivity;
import com.britezo.moviemanager.adapter.BaseHeaderFooterAdapter;
import com.britezo.moviemanager.adapter.HotMovieRecyclerViewAdapter;
import com.britezo.moviemanager.adapter.OnItemClickListener;
import com.britezo.moviemanager.api.InTheatersApi;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.InTheaters;

/**
 * 近期热映：按所选城市分页加载
 */
public class InTheatersFragment extends MoviePageFragment<InTheaters.InTheatersBean> {

    private final InTheatersApi inTheatersApi = new InTheatersApi();
    private String city;

    @Override
    protected BaseHeaderFooterAdapter<InTheaters.InTheatersBean> createAdapter() {
        HotMovieRecyclerViewAdapter hotAdapter = new HotMovieRecyclerViewAdapter();
        hotAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, String id) {
                onWatchClick(id, new Runnable() {
                    @Override
                    public void run() {
                        adapter.getItem(position).is_subscribe = 1;
                    }
                });
            }
        });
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
        city = CityActivity.getCity(activity);
        inTheatersApi.loadInTheaters(activity, city, String.valueOf(page),
            new PageCallback<BaseModel<InTheaters>>() {
                @Override
                public void onSuccess(BaseModel<InTheaters> result) {
                    onPageLoaded(page, result.data.in_theaters, result.data.ad);
                }
            });
    }

    @Override
    protected String getId(InTheaters.InTheatersBean item) {
        return item.id;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        inTheatersApi.execute();
    }
}
