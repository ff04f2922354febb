/*
 * Builds the lower part of the movie detail header as a horizontal poster strip. onViewCreated
 * sets up the layout manager and adapter. bindMovieDetail later fills the adapter and makes each
 * poster start BigImageActivity at that poster's position. When the detail has no posters object,
 * the strip is left unchanged.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.activity.BigImageActivity;
import com.britezo.moviemanager.adapter.PostersRecyclerViewAdapter;
import com.britezo.moviemanager.base.BaseRecyclerAdapter;
import com.britezo.moviemanager.net.model.MovieDetail;

import java.util.ArrayList;

/**
 * Description:电影详情中要的详情头部的底部View
 * <p>
 */

public class MovieDetailHeaderBottomView extends BaseView {

    @BindView(R.id.textViewTop)
    TextView textViewTop;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.textViewBottom)
    TextView textViewBottom;

    /**
     * Created in onViewCreated; bindMovieDetail assumes that has already happened.
     */
    private PostersRecyclerViewAdapter posterAdapter;

    public MovieDetailHeaderBottomView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected View createViewInGroup(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_movie_detail_header_bottom, parent, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        posterAdapter = new PostersRecyclerViewAdapter();
        recyclerView.setAdapter(posterAdapter);
    }

    public void bindMovieDetail(final MovieDetail movieDetail) {
        if (movieDetail.posters != null) {
            // Large posters are preferred, and the small list is used when the large one is null
            // or empty. Example: 0 large and 4 small posters shows the 4 small ones.
            posterAdapter.setItems(movieDetail.posters.poster_large == null || movieDetail.posters.poster_large.size() == 0 ? movieDetail.posters.poster_small : movieDetail.posters.poster_large);
            // Set again on every bind, replacing the previous listener and its captured
            // movieDetail.
            posterAdapter.setItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
                @Override
                public void onItemClick(View view, int position, String item) {
                    Intent intent = new Intent(view.getContext(), BigImageActivity.class);
                    // Repeats the same choice as above so the list passed on matches what the
                    // strip shows. It is copied into an ArrayList so it can go into the intent as
                    // a Serializable extra, and position is the tapped index in that list.
                    intent.putExtra("img_list", new ArrayList<>((movieDetail.posters.poster_large == null || movieDetail.posters.poster_large.size() == 0 ? movieDetail.posters.poster_small : movieDetail.posters.poster_large)));
                    intent.putExtra("position", position);
                    view.getContext().startActivity(intent);
                }
            });
        }
    }

}
