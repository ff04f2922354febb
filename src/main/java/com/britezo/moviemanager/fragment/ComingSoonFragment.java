/*
 * Coming-soon list page: supplies MoviePageFragment with the ComingSoonApi, the adapter, the
 * request for one page, and the item id and "wanted" mark for this bean type.
 */
package com.britezo.moviemanager.fragment;

import com.britezo.moviemanager.adapter.BaseHeaderFooterAdapter;
import com.britezo.moviemanager.adapter.ComingSoonRecyclerViewAdapter;
import com.britezo.moviemanager.api.ComingSoonApi;
import com.britezo.moviemanager.net.model.BaseModel;
import com.britezo.moviemanager.net.model.ComingSoon;

/**
 * 即将上映
 */
public class ComingSoonFragment extends MoviePageFragment<ComingSoon.ComingSoonBean, ComingSoonApi> {

    public ComingSoonFragment() {
        // The base class keeps this API as pageApi and cancels it in onDestroyView.
        super(new ComingSoonApi());
    }

    @Override
    protected BaseHeaderFooterAdapter<ComingSoon.ComingSoonBean> createAdapter() {
        ComingSoonRecyclerViewAdapter comingAdapter = new ComingSoonRecyclerViewAdapter();
        // Row "want" clicks go to the base class's onWantClick, which ends in wantMovie.
        comingAdapter.setOnItemClickListener(onWantClick);
        return comingAdapter;
    }

    @Override
    protected void loadPage(final int page) {
        pageApi.loadComingSoon(activity, String.valueOf(page),
            new PageCallback<BaseModel<ComingSoon>>() {
                @Override
                public void onSuccess(BaseModel<ComingSoon> result) {
                    // Hands the page number back so the base class can tell a first page (replace)
                    // from later pages (append). The ad list becomes the header banner on page 1.
                    onPageLoaded(page, result.data.coming_soon, result.data.ad);
                }
            });
    }

    @Override
    protected String getId(ComingSoon.ComingSoonBean item) {
        return item.id;
    }

    @Override
    protected void setWanted(ComingSoon.ComingSoonBean item) {
        // Called by the base class only after a successful subscribe. A value of 1 is what the
        // adapter reads as already wanted.
        item.is_subscribe = 1;
    }
}
