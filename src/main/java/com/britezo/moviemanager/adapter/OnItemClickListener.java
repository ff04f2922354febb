package com.britezo.moviemanager.adapter;

import android.view.View;

public interface OnItemClickListener {
    /**
     * Gives the clicked view, its position and the item's id, not the item object.
     */
    void onItemClick(View view, int position, String id);
}
