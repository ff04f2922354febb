package com.britezo.moviemanager.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Abstract base with no members; BaseHeaderFooterAdapter binds only rows whose holder extends it.
 */
public abstract class CardItemHolder extends RecyclerView.ViewHolder {

    public CardItemHolder(View itemView) {
        super(itemView);
    }

}
