/*
 * Abstract RecyclerView.ViewHolder with no members of its own; subclasses supply the item view.
 */
package com.britezo.moviemanager.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class SimpleViewHolder extends RecyclerView.ViewHolder {

    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

}
