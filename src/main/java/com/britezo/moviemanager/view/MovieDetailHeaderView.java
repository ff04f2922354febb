/*
 * Builds the whole movie detail header from three stacked containers, filled by a top, a middle
 * and a bottom sub-view. During the BaseView constructor the layout is inflated and bound, and
 * then onViewCreated creates the three sub-views and adds the root of each to its container. bind
 * passes one MovieDetail to all three sub-views, and the click listener to the top one only.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.net.model.MovieDetail;

public class MovieDetailHeaderView extends BaseView {
    @BindView(R.id.laoutContainerTop)
    FrameLayout laoutContainerTop;
    @BindView(R.id.laoutContainerMiddle)
    FrameLayout laoutContainerMiddle;
    @BindView(R.id.laoutContainerBottom)
    FrameLayout laoutContainerBottom;

    private MovieDetailHeaderTopView topView;
    private MovieDetailHeaderMiddleView middleView;
    private MovieDetailHeaderBottomView bottomView;

    public MovieDetailHeaderView(Context context, ViewGroup parentViewGroup) {
        super(context, parentViewGroup);
    }


    @Override
    protected View createViewInGroup(LayoutInflater inflater, ViewGroup parentViewGroup) {
        View view = inflater.inflate(R.layout.view_movie_detail_header, parentViewGroup, false);
        // Must run before returning, because onViewCreated, which the base constructor calls next,
        // uses the containers.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // The top view inflates without attaching to its parent, so addView is what puts it on
        // screen. The three sub-view fields have no initializers, so these assignments survive the
        // subclass initialization that follows.
        topView = new MovieDetailHeaderTopView(context, laoutContainerTop);
        laoutContainerTop.addView(topView.getView());
        middleView = new MovieDetailHeaderMiddleView(context, laoutContainerMiddle);
        laoutContainerMiddle.addView(middleView.getView());
        bottomView = new MovieDetailHeaderBottomView(context, laoutContainerBottom);
        laoutContainerBottom.addView(bottomView.getView());
    }

    public void bind(MovieDetail detail, View.OnClickListener listener) {

        topView.bind(detail, listener);
        middleView.bindMovieDetail(detail);
        bottomView.bindMovieDetail(detail);
    }

}
