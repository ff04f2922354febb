/*
 * Renders a single-choice list of CustomType options as CheckableTextView rows. onCreateViewHolder
 * and onBindViewHolder hand off to createHolder and bindHolder. bindHolder shows the item's text
 * and checked flag and installs a click handler. Clicking an unchecked row makes it the only
 * checked item, redraws the list and notifies itemClickListener. Clicking the checked row leaves
 * the selection unchanged.
 */
package com.britezo.moviemanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.britezo.moviemanager.R;
import com.britezo.moviemanager.adapter.holder.CustomType;
import com.britezo.moviemanager.base.BaseRecyclerAdapter;
import com.britezo.moviemanager.view.CheckableTextView;

public class SearchItemAdapter extends BaseRecyclerAdapter {

    // Binds the row at the given position
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder returns only SearchItemHolder instances,
        // through createHolder.
        bindHolder((SearchItemHolder) holder, position);
    }

    // Creates the holder for a new row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SearchItemHolder createHolder(ViewGroup parent, int viewType) {
        // The root of the item_search_item layout must be a CheckableTextView for this cast to
        // succeed.
        CheckableTextView view = (CheckableTextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_item, parent, false);
        return new SearchItemHolder(view);
    }

    public void bindHolder(final SearchItemHolder holder, final int position) {
        final CustomType item = (CustomType) getItem(position);
        final CheckableTextView textView = (CheckableTextView) holder.itemView;
        textView.setText(item.text);
        textView.setChecked(item.checked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row re-applies its state instead of toggling it, so tapping
                // a chosen option cannot uncheck it.
                if (item.checked) {
                    textView.setChecked(item.checked);
                } else {
                    // Only the clicked item stays checked
                    for (int i = 0; i < getItemCount(); i++) {
                        // The flags are set on the data objects themselves: for example, clicking
                        // row 2 of 4 leaves only item 2 with checked true.
                        CustomType each = (CustomType) getItems().get(i);
                        if (i == position) {
                            each.checked = true;
                        } else {
                            each.checked = false;
                        }
                    }
                    // The list is refreshed in full because the previously checked row may be
                    // anywhere in it.
                    notifyDataSetChanged();
                    if (SearchItemAdapter.this.itemClickListener != null) {
                        SearchItemAdapter.this.itemClickListener.onItemClick(v, position, getItem(position));
                    }
                }
            }
        });
    }

    static class SearchItemHolder extends RecyclerView.ViewHolder {

        public SearchItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
