/*
 * Shows a movie's summary, director and artists, with a check box that expands or collapses the
 * summary. bindMovieDetail sets the texts and then waits for one layout pass to learn how many
 * lines the summary takes. That count decides whether the check box is shown and how far checking
 * it expands the text.
 */
package com.britezo.moviemanager.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.net.model.MovieDetail;

/**
 * Description:电影详情头中间的View
 * <p>
 */

public class MovieDetailHeaderMiddleView extends BaseView {

    @BindView(R.id.tvSummary)
    TextView tvSummary;

    @BindView(R.id.tvDirector)
    TextView tvDirector;

    @BindView(R.id.tvArtist)
    TextView tvArtist;

    @BindView(R.id.tvMore)
    CheckBox tvMore;

    private MovieDetail movieDetail;

    /**
     * Filled in by the layout listener; it stays 0 until the first layout after bindMovieDetail.
     */
    private int summaryLineCount;

    public MovieDetailHeaderMiddleView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected View createViewInGroup(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_movie_detail_header_middle, parent, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void bindMovieDetail(MovieDetail movieDetail) {
        this.movieDetail = movieDetail;

        tvSummary.setText(movieDetail.summary);
        tvSummary.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the count is taken only on the first layout, not on every
                // later one.
                tvSummary.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                summaryLineCount = tvSummary.getLineCount();
                // Up to three lines already fit in the collapsed height, so the expand control is
                // hidden.
                if (summaryLineCount <= 3) {
                    tvMore.setVisibility(View.GONE);
                }
            }
        });

        tvDirector.setText(movieDetail.director_name);
        tvArtist.setText(movieDetail.artist_names);

        tvMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Example: a summary laid out in 7 lines shows all 7 when checked and 3 when
                    // unchecked.
                    tvSummary.setMaxLines(summaryLineCount);
                } else {
                    tvSummary.setMaxLines(3);
                }
            }
        });
    }
}
