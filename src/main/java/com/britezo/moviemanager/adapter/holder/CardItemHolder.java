package com.britezo.moviemanager.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Abstract base with no members; SearchHistoryHolder extends it and holds only the view.
 */
public abstract class CardItemHolder extends RecyclerView.ViewHolder {

    public CardItemHolder(View itemView) {
        super(itemView);
    }

}
