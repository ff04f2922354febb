package com.britezo.moviemanager.fragment;

import android.view.View;

import com.britezo.moviemanager.adapter.BaseHeaderFooterAdapter;
import com.britezo.moviemanager.adapter.ComingSoonRecyclerViewAdapter;
import com.britezo.moviemanager.adapter.OnItemClickListener;
import com.britezo.moviemanager.api.ComingSoonApi;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.ComingSoon;

/**
 * 即将上映
 */
public class ComingSoonFragment extends MoviePageFragment<ComingSoon.ComingSoonBean> {

    private final ComingSoonApi comingSoonApi = new ComingSoonApi();

    @Override
    protected BaseHeaderFooterAdapter<ComingSoon.ComingSoonBean> createAdapter() {
        ComingSoonRecyclerViewAdapter comingAdapter = new ComingSoonRecyclerViewAdapter();
        comingAdapter.setOnItemClickListener(new OnItemClickListener() {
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
        return comingAdapter;
    }

    @Override
    protected void loadPage(final int page) {
        comingSoonApi.loadComingSoon(activity, String.valueOf(page),
            new PageCallback<BaseModel<ComingSoon>>() {
                @Override
                public void onSuccess(BaseModel<ComingSoon> result) {
                    onPageLoaded(page, result.data.coming_soon, result.data.ad);
                }
            });
    }

    @Override
    protected String getId(ComingSoon.ComingSoonBean item) {
        return item.id;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        comingSoonApi.execute();
    }
}
