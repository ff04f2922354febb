/*
 * Finds each view of a MovieSearchResultRecyclerViewAdapter.MovieSearchResultViewHolder by
 * resource id and stores it in the same-named field. tvWatch is bound as well as the card views.
 * Every lookup is required, so a missing id or a view of the wrong type makes the constructor
 * throw, and the quoted description names the failing field. unbind releases the holder and nulls
 * every field.
 */
package com.britezo.moviemanager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.britezo.moviemanager.R;

public class MovieSearchResultRecyclerViewAdapter$MovieSearchResultViewHolder_ViewBinding implements Unbinder {
    private MovieSearchResultRecyclerViewAdapter.MovieSearchResultViewHolder target;

    @UiThread
    public MovieSearchResultRecyclerViewAdapter$MovieSearchResultViewHolder_ViewBinding(MovieSearchResultRecyclerViewAdapter.MovieSearchResultViewHolder target,
                                                                                        View source) {
        // The target is kept so that unbind can clear the same holder's fields later.
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMarks = Utils.findRequiredViewAsType(source, R.id.tvMarks, "field 'tvMarks'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvActors = Utils.findRequiredViewAsType(source, R.id.tvActors, "field 'tvActors'", TextView.class);
        target.tvWatch = Utils.findRequiredViewAsType(source, R.id.tvWatch, "field 'tvWatch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MovieSearchResultRecyclerViewAdapter.MovieSearchResultViewHolder target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.tvTitle = null;
        target.tvMarks = null;
        target.tvDescription = null;
        target.tvType = null;
        target.tvTime = null;
        target.tvActors = null;
        target.tvWatch = null;
    }
}
